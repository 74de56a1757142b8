/*
 * Fills shared storage with three photos in two albums and starts a second file server that is
 * announced as a peer. The test then picks photos across album filters in the UI and sends them to
 * that peer. Success is read from the transfer history and from the bytes in the receive
 * directory.
 */
package com.belverex.app

import android.os.Environment
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belverex.app.model.TransferStatus
import com.belverex.app.util.FileUtils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class PhotosTest {
    @get:Rule(order = 0) val settings = LoopbackSettings()
    @get:Rule(order = 1) val rule = appRule()

    @Test fun photosFilterByAlbumAndTheSelectedOnesAreSent() {
        val root = Environment.getExternalStorageDirectory()
        // Each file holds its own path as text, so comparing contents later tells the files apart.
        val photos = listOf("DCIM/Camera/c1.jpg", "DCIM/Camera/c2.jpg", "Pictures/Screenshots/s1.png").map { path ->
            File(root, path).apply { parentFile!!.mkdirs(); writeText(path) }
        }
        // The peer serves the cache directory on a free port, and that port is what the
        // announcement carries.
        val server = settings.peerServer(rule.activity.cacheDir)
        settings.announce("peer", "Peer", server.listeningPort)
        rule.onNodeWithText("发送照片").performClick()
        rule.waitForText("全部 (3)")
        rule.onNodeWithText("Camera (2)").assertExists()
        rule.onNodeWithText("Screenshots (1)").performClick()
        rule.onNodeWithContentDescription("c1.jpg").assertDoesNotExist()
        rule.onNodeWithContentDescription("s1.png").performClick()
        rule.onNodeWithText("全部 (3)").performClick()
        rule.onNodeWithContentDescription("c1.jpg").performClick()
        // The count covers the selection made across both filters: s1.png and c1.jpg.
        rule.onNodeWithText("发送 (2)").performClick()
        rule.waitForText("Peer")
        rule.onNodeWithText("Peer").performClick()
        rule.waitFor { rule.viewModel.transferHistory.value.count { it.status == TransferStatus.COMPLETED } == 2 }
        // Only c1.jpg and s1.png were picked, hence photos[0] and photos[2].
        for (photo in listOf(photos[0], photos[2])) assertEquals(photo.readText(), File(FileUtils.getReceiveDirectory(rule.activity), photo.name).readText())
        server.stop()
    }
}
