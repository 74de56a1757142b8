/*
 * Stateless singleton function that gives a photo's uri as a string.
 */
package com.belverex.app.ui.screens

import com.belverex.app.util.PhotoItem

internal object PhotoUriToString : (PhotoItem) -> String {
    override fun invoke(it: PhotoItem) = it.uri.toString()
}
