package com.belverex.app.ui.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

/**
 * Opens the file picker accepting any file type.
 */

internal class HomeScreenFilePickerAction(
    private val filePickerLauncher: ManagedActivityResultLauncher<Array<String>, List<Uri>>
) : () -> Unit {
    override fun invoke() {
            // A single wildcard MIME filter makes every file type selectable. Picked Uris arrive
            // through the launcher's callback.
            filePickerLauncher.launch(arrayOf("*/*"))
    }
}
