/*
 * Captures a MainViewModel and renders HomeScreen with it when the instance is invoked during
 * composition.
 */
package com.belverex.app.ui.navigation

import androidx.compose.runtime.Composable
import com.belverex.app.ui.screens.HomeScreen
import com.belverex.app.viewmodel.MainViewModel

internal class HomeComposable(private val viewModel: MainViewModel) {
    @Composable
    operator fun invoke() {
        HomeScreen(viewModel)
    }
}
