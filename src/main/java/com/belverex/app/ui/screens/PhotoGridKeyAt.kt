/*
 * Maps a grid index to its photo's key; the index must lie within items.
 */
package com.belverex.app.ui.screens

import com.belverex.app.util.PhotoItem

class PhotoGridKeyAt(
    private val key: (PhotoItem) -> Any,
    private val items: List<PhotoItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
