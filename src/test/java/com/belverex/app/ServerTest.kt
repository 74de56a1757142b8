/*
 * Talks to the app's own file server over HTTP with OkHttp and checks what it returns. It covers
 * directory listings, downloads, newest-first photo pages and thumbnails under the storage root.
 * It also checks that uploads land in the receive directory and appear in the history UI, which
 * the tall screen qualifier lets render.
 */
package com.belverex.app

import android.os.Environment
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belverex.app.util.FileUtils
import com.google.gson.JsonParser
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = TALL_SCREEN)
class ServerTest {
    @get:Rule(order = 0) val settings = LoopbackSettings()
    @get:Rule(order = 1) val rule = appRule()
    private val client = OkHttpClient()

    /**
     * Builds a URL on the port the running server reports and posts body when one is given. It
     * returns the status code with the body read as text, and use closes the response.
     */
    private fun call(path: String, body: ByteArray? = null): Pair<Int, String> {
        val request = Request.Builder().url("http://localhost:${rule.viewModel.localDevice.value!!.port}$path")
        if (body != null) request.post(body.toRequestBody())
        return client.newCall(request.build()).execute().use { it.code to it.body!!.string() }
    }

    @Test fun servesListingsDownloadsAndPhotoPagesOfItsStorage() {
        // Canonical, because the paths the server reports are compared against this one as
        // strings.
        val root = Environment.getExternalStorageDirectory().canonicalFile
        File(root, "Docs/a.txt").apply { parentFile!!.mkdirs(); writeText("hello") }
        // A timestamp of 1_000_000 ms is far older than new.png's write time, which fixes the
        // order of the photo pages.
        val old = File(root, "DCIM/Camera/old.jpg").apply { parentFile!!.mkdirs(); writeText("o"); setLastModified(1_000_000) }
        File(root, "Pictures/new.png").apply { parentFile!!.mkdirs(); writeText("n") }

        val top = JsonParser.parseString(call("/files/list?path=").second).asJsonObject
        assertEquals(root.path, top["path"].asString)
        assertEquals("", top["parent"].asString)
        // An empty path lists the root with an empty parent, and the names are expected in the
        // order DCIM, Docs, Pictures.
        assertEquals(listOf("DCIM", "Docs", "Pictures"), top["files"].asJsonArray.map { it.asJsonObject["name"].asString })
        val docs = JsonParser.parseString(call("/files/list?path=$root/Docs").second).asJsonObject
        assertEquals(root.path, docs["parent"].asString)
        val entry = docs["files"].asJsonArray.single().asJsonObject
        assertEquals(5, entry["size"].asLong)
        assertEquals("hello", call("/files/download?path=" + entry["path"].asString).second)

        // Fetches one photo per page; a.txt is not counted, so two photos fill pages 0 and 1 and
        // leave page 2 empty.
        val page = { offset: Int -> JsonParser.parseString(call("/photos/list?limit=1&offset=$offset").second).asJsonArray.map { it.asJsonObject } }
        assertEquals("new.png", page(0).single()["name"].asString)
        val second = page(1).single()
        assertEquals(old.path, second["path"].asString)
        // The thumbnail URL is a path on the same server; for this one-byte file it returns the
        // file's own text.
        assertEquals("o", call(second["thumbUrl"].asString).second)
        assertEquals(0, page(2).size)
        // Nothing outside the storage root is served.
        assertEquals(404, call("/files/list?path=/").first)
        assertEquals(404, call("/files/download?path=$root/../x").first)
    }

    @Test fun uploadIsSavedInTheReceiveDirectoryAndShownInHistory() {
        // The ../ in the name is dropped, so the bytes land directly in the receive directory as
        // up.bin.
        assertEquals(200, call("/upload?name=../up.bin", byteArrayOf(1, 2, 3)).first)
        assertEquals(listOf<Byte>(1, 2, 3), File(FileUtils.getReceiveDirectory(rule.activity), "up.bin").readBytes().toList())
        rule.waitForText("up.bin")
        rule.onNodeWithText("传输完成").assertExists()
        // An empty name is refused with 400.
        assertEquals(400, call("/upload?name=", byteArrayOf(1)).first)
    }
}
