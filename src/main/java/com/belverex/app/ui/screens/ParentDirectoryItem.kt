/*
 * Renders a ".." list row that, when tapped, calls loadFiles with the value held in parentPath as
 * the path to open. The class carries the connection details and the shared mutable state holders,
 * and each click hands all of them to loadFiles together. It offers two renderings: an extension
 * on LazyItemScope with a back arrow, and an invoke operator with a folder icon.
 */
package com.belverex.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

class ParentDirectoryItem(
    private val parentPath: MutableState<String>,
    private val scope: CoroutineScope,
    private val isLoading: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val client: OkHttpClient,
    private val deviceIp: String,
    private val devicePort: Int,
    private val currentPath: MutableState<String>,
    private val files: MutableState<List<FileEntry>>,
) {
    @Composable
    fun LazyItemScope.ParentItem() {
        ListItem(
            headlineContent = { Text("..") },
            modifier = Modifier.clickable {
                // parentPath.value is read inside the click lambda, so the path in effect at tap
                // time is used, not the one seen at composition.
                loadFiles(scope, isLoading, error, deviceIp, devicePort, client, currentPath, parentPath, files, parentPath.value)
            },
            leadingContent = { Icon(Icons.Filled.ArrowBack, null) }
        )
    }

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        ListItem(
            headlineContent = { Text("..") },
            leadingContent = {
                Icon(Icons.Default.Folder, contentDescription = null)
            },
            modifier = Modifier.clickable {
                // Read on click, as in ParentItem; the two rows differ only in their icon.
                val newPath = parentPath.value
                loadFiles(
                    scope,
                    isLoading,
                    error,
                    deviceIp,
                    devicePort,
                    client,
                    currentPath,
                    parentPath,
                    files,
                    newPath
                )
            }
        )
    }
}
