package com.belverex.app.model

enum class TransferDirection { SENDING, RECEIVING }

enum class TransferStatus { TRANSFERRING, COMPLETED, FAILED }

/** One file sent to or received from [device]; filePath is the local file (or the picked uri). */
data class TransferTask(
    val id: String,
    val fileName: String,
    val filePath: String,
    val fileSize: Long,
    val mimeType: String,
    val device: Device,
    val direction: TransferDirection,
    val status: TransferStatus
)
