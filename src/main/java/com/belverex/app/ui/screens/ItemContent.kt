/*
 * Bundles everything one file-browser row needs so that a lazy list can render a row from its
 * index alone. The constructor captures the listing, network client, device address and name, view
 * model, context and scope, plus the mutable states for loading, error, current path, parent path
 * and file list. invoke passes all of them, with FormatSize, to FileBrowserItemContent in the
 * given LazyItemScope.
 */
package com.belverex.app.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.belverex.app.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

class ItemContent(
    private val items: List<FileEntry>,
    private val client: OkHttpClient,
    private val deviceIp: String,
    private val devicePort: Int,
    private val deviceName: String,
    private val viewModel: MainViewModel,
    private val context: Context,
    private val scope: CoroutineScope,
    private val isLoading: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val currentPath: MutableState<String>,
    private val parentPath: MutableState<String>,
    private val files: MutableState<List<FileEntry>>
) {
    // Row for one file entry; opening a folder reloads the listing at the entry's path
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        lazyItemScope.FileBrowserItemContent(items, index, scope, isLoading, error, deviceIp, devicePort, client, currentPath, parentPath, files, FormatSize, context, viewModel, deviceName)
    }
}
