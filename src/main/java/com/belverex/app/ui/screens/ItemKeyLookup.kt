/*
 * Turns a per-item key function into an index lookup; the index must be within items.
 */
package com.belverex.app.ui.screens

class ItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = key(items[index])
}
