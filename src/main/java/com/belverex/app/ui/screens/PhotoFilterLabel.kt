/*
 * Renders a filter caption as the label plus its count in parentheses, weighted by comparing the
 * shared filter state to this index.
 */
package com.belverex.app.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.font.FontWeight

// Bold label marks the currently selected filter
@Composable
internal fun PhotoFilterLabel(
    label: String,
    count: Int,
    index: Int,
    photoFilter: MutableIntState
) {
    // Label "All" with count 12 reads "All (12)".
    Text(
        text = "$label ($count)",
        fontWeight = if (photoFilter.intValue == index) FontWeight.SemiBold else FontWeight.Normal,
        style = MaterialTheme.typography.labelMedium
    )
}
