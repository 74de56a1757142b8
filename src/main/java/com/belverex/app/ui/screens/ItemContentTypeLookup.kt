/*
 * Turns a per-item content-type function into an index-based lookup over items.
 */
package com.belverex.app.ui.screens

class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
