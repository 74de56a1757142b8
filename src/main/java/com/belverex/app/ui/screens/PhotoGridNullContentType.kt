package com.belverex.app.ui.screens

/**
 * Always returns null; as a lazy grid content type, it puts all items in one type.
 */
object PhotoGridNullContentType : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}
