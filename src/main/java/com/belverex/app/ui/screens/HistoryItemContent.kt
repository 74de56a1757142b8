/*
 * Draws the history section header. A title row comes first, and its clear button appears only
 * while the history list is non-empty. Below it sits a scrollable tab row with one tab per filter
 * label. Tapping a tab writes that tab's index into the shared filter state. That write recomposes
 * this header and anything else that reads the same state.
 */
package com.belverex.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belverex.app.model.TransferTask
import com.belverex.app.viewmodel.MainViewModel

class HistoryItemContent(
    private val transferHistory: State<List<TransferTask>>,
    private val model: MainViewModel,
    private val historyFilter: MutableIntState,
    private val historyFilterOptions: List<String>,
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Row(
            modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically
        ) {
            Text("传输历史", style = MaterialTheme.typography.titleMedium)
            // Reading transferHistory.value here makes the button appear or disappear whenever the
            // list changes between empty and non-empty.
            if (transferHistory.value.isNotEmpty()) {
                TextButton(onClick = { model.clearHistory() }) {
                    Text("清空")
                }
            }
        }
        Spacer(Modifier.height(4.dp))

        // selectedTabIndex should index into historyFilterOptions, so the filter value needs to
        // stay between zero and the option count minus one.
        val selected = historyFilter.intValue
        val background = MaterialTheme.colorScheme.background
        // An empty divider lambda removes the default line under the tabs, and edgePadding of zero
        // lines the first tab up with the title.
        ScrollableTabRow(
            selectedTabIndex = selected, containerColor = background, edgePadding = 0.dp, divider = {}
        ) {
            historyFilterOptions.forEachIndexed { index, label ->
                Tab(
                    selected = historyFilter.intValue == index, onClick = remember(index) { { historyFilter.intValue = index } }, text = { Text(label) }
                )
            }
        }
    }
}
