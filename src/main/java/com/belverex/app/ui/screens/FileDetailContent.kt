/*
 * Renders a small detail label for one file entry, using the size formatter the caller supplies.
 */
package com.belverex.app.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class FileDetailContent(
    private val file: FileEntry,
    private val formatSize: (Long) -> String
) {
    @Composable
    operator fun invoke() {
        // Directories show a fixed label and never call formatSize; files pass their size through
        // it.
        Text(
            text = if (file.isDirectory) "文件夹" else formatSize(file.size),
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
