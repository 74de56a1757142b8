package com.belverex.app.ui.screens

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Devices
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belverex.app.R
import com.belverex.app.model.Device
import com.belverex.app.viewmodel.MainViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Another device's storage: choose a found device, then browse its files or its photos. */
@Composable
fun FilesScreen(viewModel: MainViewModel) {
    val devices by viewModel.devices.collectAsState()
    var chosen by remember { mutableStateOf<Device?>(null) }
    var tab by remember { mutableIntStateOf(0) }
    val device = chosen
    if (device == null) {
        Column(Modifier.fillMaxSize()) {
            Text(stringResource(R.string.select_device), modifier = Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium)
            if (devices.isEmpty()) EmptyState(Icons.Filled.Devices, stringResource(R.string.no_devices), stringResource(R.string.scanning_devices))
            LazyColumn { items(devices, key = HomeScreenDeviceIdSelector) { DeviceListItem(it, onClick = { chosen = it }) } }
        }
        return
    }
    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { chosen = null }) { Icon(Icons.Filled.ArrowBack, contentDescription = "返回") }
            Text(device.name, style = MaterialTheme.typography.titleMedium)
        }
        TabRow(selectedTabIndex = tab) {
            listOf("文件", "照片").forEachIndexed { index, label -> Tab(selected = tab == index, onClick = { tab = index }, text = { Text(label) }) }
        }
        key(device.id) { if (tab == 0) RemoteFiles(viewModel, device) else RemotePhotos(viewModel, device) }
    }
}

@Composable
private fun RemoteFiles(viewModel: MainViewModel, device: Device) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val isLoading = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val currentPath = remember { mutableStateOf("") }
    val parentPath = remember { mutableStateOf("") }
    val files = remember { mutableStateOf<List<FileEntry>>(emptyList()) }
    LaunchedEffect(Unit) {
        loadFiles(scope, isLoading, error, device.ipAddress, device.port, viewModel.client, currentPath, parentPath, files, "")
    }
    if (isLoading.value) LinearProgressIndicator(Modifier.fillMaxWidth())
    error.value?.let { Text("加载失败: $it", modifier = Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) }
    val items = files.value
    LazyColumn {
        if (parentPath.value.isNotEmpty()) {
            item { ParentDirectoryItem(parentPath, scope, isLoading, error, viewModel.client, device.ipAddress, device.port, currentPath, files)(this) }
        }
        items(items.size, key = ItemKey(FileEntryPath, items), contentType = ItemContentType(NullContentType, items)) { index ->
            ItemContent(items, viewModel.client, device.ipAddress, device.port, device.name, viewModel, context, scope,
                isLoading, error, currentPath, parentPath, files)(this, index)
        }
    }
}

/** The device's photos, 60 a page; the selected ones download into the receive directory. */
@Composable
private fun RemotePhotos(viewModel: MainViewModel, device: Device) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val photos = remember { mutableStateOf<List<Map<String, Any>>>(emptyList()) }
    val selectedIndices = remember { mutableStateOf<Set<Int>>(emptySet()) }
    var hasMore by remember { mutableStateOf(false) }
    val loadPage: () -> Unit = {
        scope.launch {
            try {
                val page: List<Map<String, Any>> = withContext(Dispatchers.IO) {
                    Gson().fromJson(fetchPhotoList(viewModel.client, device.ipAddress, device.port, photos.value.size),
                        object : TypeToken<List<Map<String, Any>>>() {}.type)
                }
                photos.value = photos.value + page
                hasMore = page.size == 60
            } catch (e: Exception) {
                Toast.makeText(context, "加载失败: " + e.message, Toast.LENGTH_SHORT).show()
            }
        }
    }
    LaunchedEffect(Unit) { loadPage() }
    Column(Modifier.fillMaxSize()) {
        Button(
            onClick = {
                scope.launch {
                    savePhotos(selectedIndices.value.sorted(), context, viewModel, device.ipAddress, device.name, device.port, photos, viewModel.client, selectedIndices)
                }
            },
            enabled = selectedIndices.value.isNotEmpty(),
            modifier = Modifier.padding(8.dp)
        ) { Text("下载 (${selectedIndices.value.size})") }
        LazyVerticalGrid(
            GridCells.Fixed(3),
            contentPadding = PaddingValues(4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            items(photos.value.size) { idx -> with(PhotoGridItem(photos, selectedIndices, device.ipAddress, device.port)) { PhotoItem(idx) } }
            if (hasMore) item(span = { GridItemSpan(maxLineSpan) }) { TextButton(onClick = loadPage) { Text("更多") } }
        }
    }
}
