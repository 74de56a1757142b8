package com.belverex.app.ui.screens

/**
 * Always returns null; as a lazy grid key, items keep position-based identity.
 */
object PhotoGridNullKey : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}
