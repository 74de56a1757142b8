/*
 * Renders one row of a remote file listing inside a lazy list. Directory rows are clickable and
 * pass the shared path, file list, loading and error states to FileEntryClick. File rows instead
 * get a trailing button. That button downloads the file over HTTP from the device into the local
 * receive directory, records a completed receiving transfer in the view model's history, and
 * reports the result with a toast.
 */
package com.belverex.app.ui.screens

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.belverex.app.model.Device
import com.belverex.app.model.TransferDirection
import com.belverex.app.model.TransferStatus
import com.belverex.app.model.TransferTask
import com.belverex.app.util.FileUtils
import com.belverex.app.viewmodel.MainViewModel
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

@Composable
fun LazyItemScope.FileBrowserItemContent(
    items: List<FileEntry>, index: Int, scope: CoroutineScope, isLoading: MutableState<Boolean>, error: MutableState<String?>, deviceIp: String, devicePort: Int, client: OkHttpClient, currentPath: MutableState<String>, parentPath: MutableState<String>, files: MutableState<List<FileEntry>>, formatSize: (Long) -> String, context: Context, viewModel: MainViewModel, deviceName: String
) {
    // Indexing throws if index is outside items, so the caller must pass an index the list
    // actually holds.
    val file = items[index]
    // Only directories get a click modifier; plain files are not navigable and are pulled through
    // the trailing button instead.
    ListItem(headlineContent = { FileNameContent(file)() }, modifier = if (file.isDirectory) { Modifier.clickable(onClick = FileEntryClick(
            file,
            scope,
            isLoading,
            error,
            deviceIp,
            devicePort,
            client,
            currentPath,
            parentPath,
            files
        )) } else { Modifier }, supportingContent = { FileDetailContent(
        file,
        formatSize
    )() }, leadingContent = { FileIcon(file)() }, trailingContent = { if (!file.isDirectory) {
        TextButton(onClick = { scope.launch {
            try {
                // The remote path is URL-encoded as a query value, while host and port are
                // inserted exactly as passed in.
                val remoteUrl = "http://$deviceIp:$devicePort/files/download?path=${Uri.encode(file.path)}"
                val saveDir = FileUtils.getReceiveDirectory(context)
                // Taking only the last name segment drops any directory parts, so "a/b/c.txt"
                // becomes "c.txt" and the file lands directly in saveDir.
                val localName = File(file.name).name
                if (localName.isEmpty() || localName == "." || localName == "..") {
                    // Empty and dot names are rejected; the exception message is the entry name,
                    // which the failure toast then shows.
                    throw Exception(file.name)
                }
                // Opening an output stream on an existing file of the same name overwrites it.
                val outputFile = File(saveDir, localName)
                // Download the remote file into the receive directory off the main thread
                withContext(Dispatchers.IO) {
                    val request = Request.Builder().url(remoteUrl).get().build()
                    client.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) {
                            // A non-success status aborts the pull, with only the numeric code as
                            // the message.
                            throw Exception("${response.code}")
                        }
                        val body = response.body ?: throw Exception("empty")
                        // The use blocks close both the response and the output stream even if the
                        // copy throws.
                        outputFile.outputStream().use { output -> body.byteStream().copyTo(output) }
                    }
                }
                // This runs only after the copy finishes, so a failed pull adds no history entry;
                // the size is read from the written file.
                viewModel.addTransferToHistory(TransferTask(id = UUID.randomUUID().toString(), fileName = file.name, filePath = outputFile.absolutePath, fileSize = outputFile.length(), mimeType = FileUtils.getMimeType(file.name), device = Device(deviceIp, deviceName, deviceIp, devicePort), direction = TransferDirection.RECEIVING, status = TransferStatus.COMPLETED))
                Toast.makeText(context, "已拉取: " + file.name, Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                // Every failure above, including HTTP errors and a missing body, ends here as a
                // toast and is not rethrown.
                Toast.makeText(context, "拉取失败: " + e.message, Toast.LENGTH_SHORT).show()
            }
        } }) { Text("拉取") } } })
}
