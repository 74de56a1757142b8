/*
 * Click handler that opens the add dialog by setting showAddDialog to true.
 */
package com.belverex.app.ui.screens

import androidx.compose.runtime.MutableState

class GroupDetailViewOpenAddDialog(private val showAddDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showAddDialog.value = true
    }
}
