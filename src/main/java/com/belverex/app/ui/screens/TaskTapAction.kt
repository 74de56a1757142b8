/*
 * Handles a tap on a transfer task. Only tasks with status COMPLETED react, and they do so by
 * calling openFile.
 */
package com.belverex.app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.belverex.app.model.TransferStatus
import com.belverex.app.model.TransferTask

class TaskTapAction(
    private val task: TransferTask,
    private val context: Context,
    private val previewTask: MutableState<TransferTask?>,
) : () -> Unit {

    override fun invoke() {
        if (task.status == TransferStatus.COMPLETED) {
            // The trailing lambda given to openFile is the only place this action stores the task
            // in previewTask.
            openFile(context, task) {
                previewTask.value = task
            }
        }
    }
}
