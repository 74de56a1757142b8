/*
 * Text-change handler that copies the dialog's input into nameState.
 */
package com.belverex.app.ui.screens

import androidx.compose.runtime.MutableState

class CreateGroupDialogNameInput(private val nameState: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        // Edits longer than 20 characters are dropped, so the field keeps its previous value.
        if (it.length <= 20) nameState.value = it
    }
}
