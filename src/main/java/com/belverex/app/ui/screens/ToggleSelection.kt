package com.belverex.app.ui.screens

import androidx.compose.runtime.MutableState

// Removes the index when it was selected, otherwise adds it.
internal fun toggleSelection(selected: Boolean, ix: Int, state: MutableState<Set<Int>>): () -> Unit = {
    state.value = if (selected) state.value - ix else state.value + ix
}
