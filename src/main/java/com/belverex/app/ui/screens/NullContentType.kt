/*
 * A content-type function that ignores its entry and always returns null.
 */
package com.belverex.app.ui.screens

object NullContentType : (FileEntry?) -> Nothing? {
    override fun invoke(item: FileEntry?): Nothing? {
        return null
    }
}
