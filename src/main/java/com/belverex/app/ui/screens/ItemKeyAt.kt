package com.belverex.app.ui.screens

class ItemKeyAt(private val key: Function1<FileEntry?,String?>, private val items: List<FileEntry?>) : Function1<Int,String?> {
    override operator fun invoke(index: Int): String? {
        // Throws IndexOutOfBoundsException for an index outside items.
        return key.invoke((items.get(index)))
    }
}
