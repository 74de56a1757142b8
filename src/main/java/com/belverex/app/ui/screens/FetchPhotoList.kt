package com.belverex.app.ui.screens

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Pages hold 60 entries, so offset=120 asks for the third page.
 */
suspend fun fetchPhotoList(client: OkHttpClient, deviceIp: String, devicePort: Int, offset: Int): String = client.newCall(Request.Builder().url("http://$deviceIp:$devicePort/photos/list?limit=60&offset=$offset").get().build()).execute().use { if (!it.isSuccessful) throw Exception("${it.code}"); it.body?.string() ?: "" }
