/*
 * Fetches a directory listing from the device's /files/list endpoint as a raw string, throwing
 * with the HTTP status code as message on a non-success response.
 */
package com.belverex.app.ui.screens

import android.net.Uri
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * A missing body yields an empty string here, while the other overload throws.
 */
suspend fun fetchFileList(client: OkHttpClient, deviceIp: String, devicePort: Int, path: String): String = client.newCall(Request.Builder().url("http://$deviceIp:$devicePort/files/list?path=${Uri.encode(path)}").get().build()).execute().use { if (!it.isSuccessful) throw Exception("${it.code}"); it.body?.string() ?: "" }

suspend fun fetchFileList(deviceIp: String, devicePort: Int, path: String?, client: OkHttpClient): String {
    val encodedPath = Uri.encode(path)
    val request = Request.Builder().url("http://$deviceIp:$devicePort/files/list?path=$encodedPath").get().build()
    val response = client.newCall(request).execute()
    if (!response.isSuccessful) {
        throw Exception("${response.code}")
    }
    return response.body?.string() ?: throw Exception("empty")
}
