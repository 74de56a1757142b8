/*
 * Wraps one file entry and the shared loading state as a no-argument callback. Invoking it hands
 * the entry's path to loadFiles, together with the scope, client, device address and state
 * holders.
 */
package com.belverex.app.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

class FileEntryClick(
    private val file: FileEntry,
    private val scope: CoroutineScope,
    private val isLoading: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val deviceIp: String,
    private val devicePort: Int,
    private val client: OkHttpClient,
    private val currentPath: MutableState<String>,
    private val parentPath: MutableState<String>,
    private val files: MutableState<List<FileEntry>>
) : () -> Unit {
    override fun invoke() {
        // The state holders are passed on unchanged, so whatever loadFiles writes to them is what
        // the holder's other readers see.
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
            file.path
        )
    }
}
