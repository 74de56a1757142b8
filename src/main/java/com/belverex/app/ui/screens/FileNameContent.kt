/*
 * Shows a file entry's name as a single line of body text.
 */
package com.belverex.app.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

class FileNameContent(
    private val file: FileEntry
) {
    @Composable
    operator fun invoke() {
        // Long names are cut at one line and end in an ellipsis, so they never wrap onto a second
        // line.
        Text(
            text = file.name,
            style = MaterialTheme.typography.bodyMedium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
