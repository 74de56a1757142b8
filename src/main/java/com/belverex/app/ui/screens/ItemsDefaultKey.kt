/*
 * Key function that ignores its argument and always returns null.
 */
package com.belverex.app.ui.screens

object ItemsDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
