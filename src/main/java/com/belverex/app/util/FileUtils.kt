package com.belverex.app.util

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import java.io.File

object FileUtils {
    private val imageExtensions = setOf("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic")

    /** Download/Belverex under the storage root, made when missing: where received files go. */
    fun getReceiveDirectory(context: Context): File =
        File(Environment.getExternalStorageDirectory(), "Download/Belverex").apply { mkdirs() }

    fun getMimeType(name: String): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substringAfterLast('.', "").lowercase())
            ?: "application/octet-stream"

    /** The images under DCIM and Pictures of [root], newest first: the photos a device offers. */
    fun listPhotoFiles(root: File = Environment.getExternalStorageDirectory()): List<File> =
        listOf("DCIM", "Pictures").flatMap { File(root, it).walk().filter { f -> f.isFile && f.extension.lowercase() in imageExtensions }.toList() }
            .sortedByDescending { it.lastModified() }

    fun getLocalPhotos(): List<PhotoItem> =
        listPhotoFiles().map { PhotoItem(Uri.fromFile(it), it.name, it.parentFile?.name ?: "") }
}
