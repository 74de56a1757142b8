package com.belverex.app.ui.screens

/**
 * Default content type for list items: always null.
 */

internal object HomeScreenItemKeyNull : (Any?) -> Any? {
    /**
     * Giving every item null puts them all in one content type, so any item's composition can be
     * reused for another.
     */
    override fun invoke(item: Any?): Any? = null

}
