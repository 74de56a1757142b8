package com.belverex.app.ui.screens

/**
 * Maps a list index to the content type of the item at that index.
 */
internal class HomeScreenItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Index must lie within items, or the lookup throws. Null results are allowed here.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
