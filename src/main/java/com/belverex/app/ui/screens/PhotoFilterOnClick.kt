/*
 * Click handler that writes its index into the shared filter state, selecting that filter.
 */
package com.belverex.app.ui.screens

import androidx.compose.runtime.MutableIntState

internal class PhotoFilterOnClick(
    private val index: Int,
    private val photoFilter: MutableIntState
) : () -> Unit {
    override fun invoke() {
        photoFilter.intValue = index
    }
}
