/*
 * Click handler that forwards the bound photo's uri to onToggle each time it is invoked.
 */
package com.belverex.app.ui.screens

import android.net.Uri
import com.belverex.app.util.PhotoItem

internal class PhotoToggleClick(
    private val onToggle: (Uri) -> Unit,
    private val photo: PhotoItem
) : () -> Unit {
    override fun invoke() {
        onToggle(photo.uri)
    }
}
