package com.belverex.app.ui.screens

/**
 * Maps a list index to the key of the item at that index.
 */

internal class HomeScreenItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Index must lie within items, or the lookup throws. The key function must return non-null.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
