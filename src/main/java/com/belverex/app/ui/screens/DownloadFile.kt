/*
 * Streams an HTTP response body straight into a local file. One overload builds the device's
 * /files/download URL from the entry path, encoded with Uri.encode, and throws with the status
 * code as message on a non-success response; the other takes a ready URL.
 */
package com.belverex.app.ui.screens

import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import okhttp3.OkHttpClient
import okhttp3.Request

suspend fun downloadFile(client: OkHttpClient, deviceIp: String, devicePort: Int, file: FileEntry, out: File): Long? {
    // execute is synchronous, so the calling thread blocks until the response arrives.
    val response = client.newCall(Request.Builder().url("http://$deviceIp:$devicePort/files/download?path=${Uri.encode(file.path)}").get().build()).execute()
    if (!response.isSuccessful) { response.close(); throw Exception("${response.code}") }
    // Returns the byte count from copyTo, or null when the response has no body.
    return response.body?.byteStream()?.use { input -> FileOutputStream(out).use { output -> input.copyTo(output) } }
}

// Writes the response body to outputFile; an unsuccessful response writes nothing.
suspend fun downloadFile(url: String, client: OkHttpClient, outputFile: File) {
    val request = Request.Builder().url(url).get().build()
    val response = client.newCall(request).execute()
    if (response.isSuccessful) {
        response.body?.byteStream()?.use { input ->
            FileOutputStream(outputFile).use { output ->
                input.copyTo(output)
            }
        }
    } else response.close()
}
