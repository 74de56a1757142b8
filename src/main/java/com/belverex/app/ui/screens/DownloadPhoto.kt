/*
 * Fetches one photo from the device's HTTP file endpoint by its path entry and streams the
 * response body into the given file, throwing IOException carrying the status code on failure.
 */
package com.belverex.app.ui.screens

import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

internal suspend fun downloadPhoto(client: OkHttpClient, deviceIp: String, devicePort: Int, p: Map<String, Any>, out: File) {
    val path = p["path"] as? String
    // execute() blocks until the response arrives, so savePhotos calls this inside Dispatchers.IO.
    val resp = client.newCall(
        Request.Builder()
            .url("http://$deviceIp:$devicePort/files/download?path=${Uri.encode(path ?: "")}")
            .get().build()
    ).execute()
    // A non-success status closes the response and throws; out is left as it was.
    if (resp.isSuccessful) {
        // If the body is null, nothing is written and no error is raised.
        resp.body?.byteStream()?.use { input ->
            FileOutputStream(out).use { output -> input.copyTo(output) }
        }
    } else { resp.close(); throw IOException("${resp.code}") }
}
