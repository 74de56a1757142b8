/*
 * Captures a MainViewModel and renders DevicesScreen with it when the instance is invoked during
 * composition.
 */
package com.belverex.app.ui.navigation

import androidx.compose.runtime.Composable
import com.belverex.app.ui.screens.DevicesScreen
import com.belverex.app.viewmodel.MainViewModel

internal class DevicesComposable(private val viewModel: MainViewModel) {
    @Composable
    operator fun invoke() {
        DevicesScreen(viewModel)
    }
}
