/*
 * Turns a per-photo content-type function into an index lookup; the index must lie within items.
 */
package com.belverex.app.ui.screens

import com.belverex.app.util.PhotoItem

class PhotoGridContentTypeAt(
    private val contentType: (PhotoItem) -> Any?,
    private val items: List<PhotoItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
