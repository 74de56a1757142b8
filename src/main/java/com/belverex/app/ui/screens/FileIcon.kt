/*
 * Draws a 24 dp icon for a file entry. Whether the entry is a directory decides both the icon
 * (folder or generic file) and its tint.
 */
package com.belverex.app.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.InsertDriveFile
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belverex.app.ui.theme.primary

class FileIcon(
    private val file: FileEntry
) {
    @Composable
    operator fun invoke() {
        val icon = if (file.isDirectory) Icons.Default.Folder else Icons.Default.InsertDriveFile
        // A null content description gives accessibility services no label for the icon.
        // Directories use the theme primary colour and files the muted variant.
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = if (file.isDirectory) primary else MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
