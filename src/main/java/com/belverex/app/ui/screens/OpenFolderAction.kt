/*
 * Opens the folder that holds a transfer's file. It first tries an external-storage documents Uri.
 * If launching that throws, it retries with a plain path Uri. If both attempts throw, it shows a
 * short toast instead.
 */
package com.belverex.app.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.widget.Toast
import com.belverex.app.model.TransferTask
import java.io.File

class OpenFolderAction(
    private val task: TransferTask,
    private val context: Context,
) : () -> Unit {

    override fun invoke() {
        try {
            val file = File(task.filePath)
            // If the path has no parent, the file itself is used as the directory.
            val dir = file.parentFile ?: file
            // 使用 content Uri 打开文件管理器
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(
                    DocumentsContract.buildDocumentUri(
                        "com.android.externalstorage.documents",
                        "primary:" + dir.absolutePath.removePrefix(Environment.getExternalStorageDirectory().absolutePath + "/")
                    ),
                    DocumentsContract.Document.MIME_TYPE_DIR
                )
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            context.startActivity(intent)
        } catch (_: Exception) {
            // 备用方案：直接用文件路径 Uri
            try {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    // The fallback parses the file path itself, not its directory.
                    setDataAndType(Uri.parse(task.filePath), "resource/folder")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            } catch (_: Exception) {
                Toast.makeText(context, "无法打开目录", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
