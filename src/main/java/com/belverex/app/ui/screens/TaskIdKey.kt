/*
 * Uses each transfer task's id as its list key.
 */
package com.belverex.app.ui.screens

import com.belverex.app.model.TransferTask

object TaskIdKey : (TransferTask) -> Any {
    override fun invoke(it: TransferTask) = it.id
}
