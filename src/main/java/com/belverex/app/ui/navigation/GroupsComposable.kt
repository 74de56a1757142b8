/*
 * Captures a MainViewModel and renders GroupsScreen with it when the instance is invoked during
 * composition.
 */
package com.belverex.app.ui.navigation

import androidx.compose.runtime.Composable
import com.belverex.app.ui.screens.GroupsScreen
import com.belverex.app.viewmodel.MainViewModel

internal class GroupsComposable(private val viewModel: MainViewModel) {
    @Composable
    operator fun invoke() {
        GroupsScreen(viewModel)
    }
}
