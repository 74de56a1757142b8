package com.belverex.app.ui.screens

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.FolderOpen
import androidx.compose.material.icons.filled.Upload
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.belverex.app.R
import com.belverex.app.model.TransferDirection
import com.belverex.app.model.TransferStatus
import com.belverex.app.model.TransferTask
import com.belverex.app.viewmodel.MainViewModel

@Composable
fun HomeScreen(viewModel: MainViewModel) {
    val context = LocalContext.current
    val localDevice = viewModel.localDevice.collectAsState()
    val networkStatus = viewModel.networkStatus.collectAsState()
    val transferHistory = viewModel.transferHistory.collectAsState()
    val devices by viewModel.devices.collectAsState()
    val historyFilter = remember { mutableIntStateOf(0) }
    val previewTask = remember { mutableStateOf<TransferTask?>(null) }
    var pickedUris by remember { mutableStateOf<List<Uri>>(emptyList()) }
    var showPhotos by remember { mutableStateOf(false) }
    val filePickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { pickedUris = it }

    if (showPhotos) {
        PhotoGridView(viewModel) { showPhotos = false }
        return
    }
    val filtered = when (historyFilter.intValue) {
        0 -> transferHistory.value
        1 -> transferHistory.value.filter { it.direction == TransferDirection.SENDING }
        else -> transferHistory.value.filter { it.direction == TransferDirection.RECEIVING }
    }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item { HomeScreenDeviceCardItem(localDevice, networkStatus)(this) }
        if (!networkStatus.value.isConnected) item {
            Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer)) {
                Column(Modifier.padding(16.dp)) {
                    Text(stringResource(R.string.wifi_not_connected), fontWeight = FontWeight.SemiBold)
                    Text(stringResource(R.string.wifi_not_connected_desc), style = MaterialTheme.typography.bodySmall)
                }
            }
        }
        item {
            Text(
                stringResource(R.string.file_server_running, localDevice.value?.port ?: 0),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.primary
            )
        }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = HomeScreenFilePickerAction(filePickerLauncher)) { Text(stringResource(R.string.send_files)) }
                OutlinedButton(onClick = { showPhotos = true }) { Text("发送照片") }
            }
        }
        item { HistoryItemContent(transferHistory, viewModel, historyFilter, listOf("全部", "发送", "接收"))(this) }
        if (filtered.isEmpty()) item { EmptyHistoryItem(historyFilter)(this) }
        else items(filtered, key = TaskIdKey) { TransferRow(it, context, previewTask) }
    }
    if (pickedUris.isNotEmpty()) {
        DeviceDialog(stringResource(R.string.select_device), devices, onDismiss = { pickedUris = emptyList() }) {
            viewModel.sendFiles(pickedUris, it)
            pickedUris = emptyList()
        }
    }
    previewTask.value?.let { PreviewDialog(it) { previewTask.value = null } }
}

@Composable
private fun TransferRow(task: TransferTask, context: Context, previewTask: MutableState<TransferTask?>) {
    val sending = task.direction == TransferDirection.SENDING
    val status = when (task.status) {
        TransferStatus.TRANSFERRING -> R.string.transferring
        TransferStatus.COMPLETED -> R.string.transfer_complete
        TransferStatus.FAILED -> R.string.transfer_failed
    }
    ListItem(
        headlineContent = { Text(task.fileName, maxLines = 1, overflow = TextOverflow.Ellipsis) },
        overlineContent = { Text(stringResource(status)) },
        supportingContent = {
            Text("${stringResource(if (sending) R.string.send_files else R.string.receive_files)} · ${task.device.name} · ${FormatSize(task.fileSize)}")
        },
        leadingContent = { Icon(if (sending) Icons.Filled.Upload else Icons.Filled.Download, contentDescription = null) },
        trailingContent = if (!sending && task.status == TransferStatus.COMPLETED) {
            { IconButton(onClick = OpenFolderAction(task, context)) { Icon(Icons.Filled.FolderOpen, contentDescription = "打开文件夹") } }
        } else null,
        modifier = Modifier.clickable(onClick = TaskTapAction(task, context, previewTask))
    )
}

/** The in-app preview of a file that no other app opens: the image itself, else its size and type. */
@Composable
private fun PreviewDialog(task: TransferTask, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(task.fileName) },
        text = {
            if (task.mimeType.startsWith("image/")) {
                AsyncImage(model = task.filePath, contentDescription = task.fileName, modifier = Modifier.fillMaxWidth().heightIn(max = 360.dp))
            } else {
                Text("${FormatSize(task.fileSize)} · ${task.mimeType}")
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text("关闭") } }
    )
}
