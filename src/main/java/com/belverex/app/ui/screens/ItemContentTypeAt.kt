package com.belverex.app.ui.screens

class ItemContentTypeAt(private val contentType: Function1<FileEntry?,Boolean?>, private val items: List<FileEntry?>) : Function1<Int,Any?> {
    override operator fun invoke(index: Int): Any? {
        // Throws IndexOutOfBoundsException for an index outside items.
        return contentType.invoke((items.get(index)))
    }
}
