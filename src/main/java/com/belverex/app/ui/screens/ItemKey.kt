/*
 * Turns a per-entry key function into a lookup by index into items.
 */
package com.belverex.app.ui.screens

class ItemKey(
    private val key: (item: FileEntry) -> Any,
    private val items: List<FileEntry>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
