package com.belverex.app.util

import android.net.Uri

/** One image of this device; album is the name of the folder that holds it. */
data class PhotoItem(
    val uri: Uri,
    val name: String,
    val album: String
)
