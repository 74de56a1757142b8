/*
 * A key function that returns null for every item it is given.
 */
package com.belverex.app.ui.screens

object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}
