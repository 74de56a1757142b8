/*
 * Captures a MainViewModel and renders FilesScreen with it when the instance is invoked during
 * composition.
 */
package com.belverex.app.ui.navigation

import androidx.compose.runtime.Composable
import com.belverex.app.ui.screens.FilesScreen
import com.belverex.app.viewmodel.MainViewModel

internal class FilesComposable(private val viewModel: MainViewModel) {
    @Composable
    operator fun invoke() {
        FilesScreen(viewModel)
    }
}
