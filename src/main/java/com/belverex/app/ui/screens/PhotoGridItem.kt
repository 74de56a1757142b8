/*
 * Draws one square photo cell in a lazy grid: a cropped thumbnail fetched from the device over
 * HTTP, dimmed to half opacity with a check badge when its index is in the selected set. Tapping
 * the cell calls toggleSelection with the current selection flag, the index and the shared
 * selectedIndices state, which the next recomposition also reads to decide how the cell looks.
 */
package com.belverex.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

class PhotoGridItem(
    private val photos: MutableState<List<Map<String, Any>>>,
    private val selectedIndices: MutableState<Set<Int>>,
    private val deviceIp: String,
    private val devicePort: Int,
) {
    @Composable
    fun LazyGridItemScope.PhotoItem(idx: Int) {
        // Indexes the list directly, so idx must lie within photos.value or this throws.
        val photo = photos.value[idx]
        val sel = idx in selectedIndices.value
        Box(
            Modifier.aspectRatio(1f).clip(RoundedCornerShape(4.dp))
                .background(MaterialTheme.colorScheme.surfaceVariant)
                .clickable(onClick = remember(idx, sel) { toggleSelection(sel, idx, selectedIndices) }),
            contentAlignment = Alignment.TopStart
        ) {
            // A missing or non-String thumbUrl becomes empty, leaving just the plain background.
            val thumb = photo["thumbUrl"] as? String ?: ""
            if (thumb.isNotEmpty()) {
                AsyncImage(
                    model = "http://$deviceIp:$devicePort$thumb",
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    alpha = if (sel) 0.5f else 1f
                )
            }
            if (sel) {
                Box(
                    Modifier.align(Alignment.TopEnd).padding(2.dp).size(20.dp)
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.primary),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(Icons.Filled.Check, null, Modifier.size(14.dp), tint = MaterialTheme.colorScheme.onPrimary)
                }
            }
        }
    }
}
