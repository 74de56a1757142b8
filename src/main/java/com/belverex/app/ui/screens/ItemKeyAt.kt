/*
 * Adapts a per-entry key function to an index lookup over a fixed list.
 */
package com.belverex.app.ui.screens

class ItemKeyAt(private val key: (FileEntry?) -> String?, private val items: List<FileEntry?>) : (Int) -> String? {
    override fun invoke(index: Int): String? {
        return key(items[index])
    }
}
