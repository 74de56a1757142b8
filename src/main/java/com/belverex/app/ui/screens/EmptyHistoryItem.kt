/*
 * Renders the empty-history placeholder and picks its subtitle from the current history filter
 * index.
 */
package com.belverex.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.SwapHoriz
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

class EmptyHistoryItem(
    private val historyFilter: MutableIntState,
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        EmptyState(
            Icons.Outlined.SwapHoriz, "暂无记录", when (historyFilter.intValue) {
                0 -> "发送或接收文件后，记录将显示在这里"
                1 -> "暂无发送记录"
                else -> "暂无接收记录"
            })
    }
}
