/*
 * Registers four routes on a NavGraphBuilder, each rendering its screen through a wrapper that
 * holds the shared MainViewModel.
 */
package com.belverex.app.ui.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.belverex.app.viewmodel.MainViewModel

internal class NavHostBuilder(private val viewModel: MainViewModel) {
    operator fun invoke(builder: NavGraphBuilder) {
        // A new wrapper is created each time the destination composes, and it holds only the view
        // model.
        builder.composable("home") { HomeComposable(viewModel)() }
        builder.composable("files") { FilesComposable(viewModel)() }
        builder.composable("devices") { DevicesComposable(viewModel)() }
        builder.composable("groups") { GroupsComposable(viewModel)() }
    }
}
