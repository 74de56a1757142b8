/*
 * Confirm handler that hands the entered group name to onCreate.
 */
package com.belverex.app.ui.screens

import androidx.compose.runtime.MutableState

class CreateGroupDialogConfirm(private val onCreate: (String) -> Unit, private val nameState: MutableState<String>) : () -> Unit {
    override fun invoke() {
        // Whitespace-only names are dropped; other names are trimmed first, so " Lab " becomes
        // "Lab".
        if (!nameState.value.isBlank()) onCreate(nameState.value.trim())
    }
}
