package com.belverex.app.ui.screens

import android.net.Uri
import okhttp3.OkHttpClient
import okhttp3.Request

  /**
   * Uri.encode keeps '&' or '=' in path inside the query value. Non-2xx responses throw with only
   * the status code.
   */
  suspend fun fetchFileList(cl: OkHttpClient, deviceIp: String, devicePort: Int, path: String): String = cl.newCall(Request.Builder().url("http://$deviceIp:$devicePort/files/list?path=${Uri.encode(path)}").get().build()).execute().use { if (!it.isSuccessful) throw Exception("${it.code}"); it.body?.string() ?: "" }
