package com.belverex.app.ui.screens

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.belverex.app.R
import com.belverex.app.util.FileUtils
import com.belverex.app.util.PhotoItem
import com.belverex.app.viewmodel.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** This device's photos, filtered by album; the selected ones are sent to a chosen device. */
@Composable
fun PhotoGridView(viewModel: MainViewModel, onClose: () -> Unit) {
    val photos by produceState(emptyList<PhotoItem>()) { value = withContext(Dispatchers.IO) { FileUtils.getLocalPhotos() } }
    val devices by viewModel.devices.collectAsState()
    val photoFilter = remember { mutableIntStateOf(0) }
    var selected by remember { mutableStateOf<Set<Uri>>(emptySet()) }
    var choosingDevice by remember { mutableStateOf(false) }
    val albums = photos.map { it.album }.distinct()
    val shown = if (photoFilter.intValue == 0) photos else photos.filter { it.album == albums.getOrNull(photoFilter.intValue - 1) }
    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onClose) { Icon(Icons.Filled.Close, contentDescription = "关闭") }
            Text("发送照片", style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
            Button(onClick = { choosingDevice = true }, enabled = selected.isNotEmpty(), modifier = Modifier.padding(8.dp)) { Text("发送 (${selected.size})") }
        }
        ScrollableTabRow(selectedTabIndex = photoFilter.intValue, edgePadding = 0.dp) {
            (listOf("全部" to photos.size) + albums.map { album -> album to photos.count { it.album == album } }).forEachIndexed { index, (label, count) ->
                Tab(
                    selected = photoFilter.intValue == index,
                    onClick = PhotoFilterOnClick(index, photoFilter),
                    text = { PhotoFilterLabel(label, count, index, photoFilter) }
                )
            }
        }
        LazyVerticalGrid(
            GridCells.Fixed(3),
            contentPadding = PaddingValues(4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            items(
                shown.size,
                key = PhotoGridKeyAt(PhotoUriToString, shown),
                span = PhotoGridSpanAt({ _, _ -> GridItemSpan(1) }, shown),
                contentType = PhotoGridContentTypeAt(PhotoGridNullContentType, shown)
            ) { index ->
                val photo = shown[index]
                val isSelected = photo.uri in selected
                Box(Modifier.aspectRatio(1f).clickable(onClick = PhotoToggleClick({ uri -> selected = if (uri in selected) selected - uri else selected + uri }, photo))) {
                    AsyncImage(
                        model = photo.uri,
                        contentDescription = photo.name,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                        alpha = if (isSelected) 0.5f else 1f
                    )
                    if (isSelected) {
                        Icon(Icons.Filled.CheckCircle, contentDescription = null, modifier = Modifier.align(Alignment.TopEnd).padding(4.dp), tint = MaterialTheme.colorScheme.primary)
                    }
                }
            }
        }
    }
    if (choosingDevice) {
        DeviceDialog(stringResource(R.string.select_device), devices, onDismiss = { choosingDevice = false }) {
            viewModel.sendFiles(selected.toList(), it)
            selected = emptySet()
            choosingDevice = false
        }
    }
}
