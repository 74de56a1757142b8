/*
 * Adapts a per-entry content-type function to an index lookup over a fixed list.
 */
package com.belverex.app.ui.screens

class ItemContentTypeAt(private val contentType: (FileEntry?) -> Boolean?, private val items: List<FileEntry?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
