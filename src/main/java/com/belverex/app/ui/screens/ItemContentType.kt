/*
 * Adapts a per-entry content-type function into a lookup by index into items.
 */
package com.belverex.app.ui.screens

class ItemContentType(
    private val contentType: (item: FileEntry) -> Any?,
    private val items: List<FileEntry>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
