package com.belverex.app.ui.screens

import androidx.compose.runtime.MutableState
import com.google.gson.Gson
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

/** One entry of another device's folder, as its /files/list gives it. */
data class FileEntry(val name: String, val path: String, val isDirectory: Boolean, val size: Long)

/**
 * Lists [path] of the device (an empty path is its storage root) into the states: the folder's own
 * path, its parent ("" at the root) and its entries. A failure leaves the listing and sets [error].
 */
fun loadFiles(
    scope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    error: MutableState<String?>,
    deviceIp: String,
    devicePort: Int,
    client: OkHttpClient,
    currentPath: MutableState<String>,
    parentPath: MutableState<String>,
    files: MutableState<List<FileEntry>>,
    path: String
) {
    scope.launch {
        isLoading.value = true
        error.value = null
        try {
            val listing = withContext(Dispatchers.IO) {
                JsonParser.parseString(fetchFileList(client, deviceIp, devicePort, path)).asJsonObject
            }
            currentPath.value = listing.get("path").asString
            parentPath.value = listing.get("parent")?.asString ?: ""
            files.value = Gson().fromJson(listing.get("files"), Array<FileEntry>::class.java).toList()
        } catch (e: Exception) {
            error.value = e.message ?: e.toString()
        } finally {
            isLoading.value = false
        }
    }
}
