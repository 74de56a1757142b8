package com.belverex.app.ui.screens

import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import okhttp3.OkHttpClient
import okhttp3.Request

  /**
   * Truncates and overwrites out. Returns the number of bytes copied, or null when the response
   * has no body.
   */
  suspend fun downloadFile(cl: OkHttpClient, deviceIp: String, devicePort: Int, f: FileEntry, out: File): Long? { val r = cl.newCall(Request.Builder().url("http://$deviceIp:$devicePort/files/download?path=${Uri.encode(f.path)}").get().build()).execute(); if (!r.isSuccessful) { r.close(); throw Exception("${r.code}") }; return r.body?.byteStream()?.use { i -> FileOutputStream(out).use { o -> i.copyTo(o) } } }

// Writes the response body to outputFile; an unsuccessful response writes nothing.
suspend fun downloadFile(url: String, client: OkHttpClient, outputFile: File) {
    val request = Request.Builder().url(url).get().build()
    // execute() blocks the calling thread, and nothing here switches dispatcher, so call this off
    // the main thread.
    val response = client.newCall(request).execute()
    if (response.isSuccessful) {
        response.body?.byteStream()?.use { input ->
            FileOutputStream(outputFile).use { output ->
                input.copyTo(output)
            }
        }
    } else response.close()
}
