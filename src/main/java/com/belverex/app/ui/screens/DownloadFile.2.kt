package com.belverex.app.ui.screens

import java.io.File
import java.io.FileOutputStream
import okhttp3.OkHttpClient
import okhttp3.Request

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
    }
}
