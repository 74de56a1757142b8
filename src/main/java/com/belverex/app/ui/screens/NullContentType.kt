package com.belverex.app.ui.screens

/**
 * Gives every item the same null content type.
 */
object NullContentType: Function1<FileEntry?,Nothing?> {
    override operator fun invoke(item: FileEntry?): Nothing? {
        return null
    }
}
