package com.belverex.app

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belverex.app.model.Device
import com.belverex.app.model.TransferDirection
import com.belverex.app.model.TransferStatus
import com.belverex.app.model.TransferTask
import com.belverex.app.util.FileUtils
import java.io.File
import java.net.ServerSocket
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = TALL_SCREEN)
class HomeTest {
    @get:Rule(order = 0) val settings = LoopbackSettings {
        shadowOf(ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
    }
    @get:Rule(order = 1) val rule = appRule()
    private val peer = Device("peer", "Peer", "localhost", 1)

    private fun received(name: String, text: String) = File(FileUtils.getReceiveDirectory(rule.activity), name).apply { writeText(text) }

    @Test fun showsThisDeviceTheServerAndTheMissingNetwork() {
        rule.onNodeWithText(Build.MODEL).assertExists()
        rule.onNodeWithText("文件服务器运行中，端口 ${rule.viewModel.localDevice.value!!.port}").assertExists()
        rule.onNodeWithText("未连接 Wi-Fi").assertExists()
    }

    @Test fun pickedFilesAreSentToTheChosenDevice() {
        val server = settings.peerServer(rule.activity.cacheDir)
        settings.announce("peer", "Peer", server.listeningPort)
        val picked = listOf("one.txt" to "first", "two.bin" to "second").map { (name, text) -> File(rule.activity.cacheDir, name).apply { writeText(text) } }
        rule.onNodeWithText("发送文件").performClick()
        val request = shadowOf(rule.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        val clip = ClipData.newRawUri(null, Uri.fromFile(picked[0])).apply { addItem(ClipData.Item(Uri.fromFile(picked[1]))) }
        shadowOf(rule.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
        rule.waitForText("Peer")
        rule.onNodeWithText("Peer").performClick()
        rule.waitFor { rule.onAllNodesWithText("传输完成").fetchSemanticsNodes().size == 2 }
        for (file in picked) assertArrayEquals(file.readBytes(), File(FileUtils.getReceiveDirectory(rule.activity), file.name).readBytes())
        server.stop()
    }

    @Test fun sendToADeviceThatDoesNotAnswerFails() {
        val closedPort = ServerSocket(0).use { it.localPort }
        rule.viewModel.sendFiles(listOf(Uri.fromFile(received("x.txt", "x"))), peer.copy(port = closedPort))
        rule.waitForText("传输失败")
        assertEquals(TransferStatus.FAILED, rule.viewModel.transferHistory.value.single().status)
    }

    @Test fun historyFiltersByDirectionAndClears() {
        val vm = rule.viewModel
        vm.addTransferToHistory(TransferTask("1", "sent.txt", "/s", 1, "text/plain", peer, TransferDirection.SENDING, TransferStatus.COMPLETED))
        vm.addTransferToHistory(TransferTask("2", "got.txt", "/g", 1, "text/plain", peer, TransferDirection.RECEIVING, TransferStatus.COMPLETED))
        rule.onNodeWithText("发送").performClick()
        rule.onNodeWithText("sent.txt").assertExists()
        rule.onNodeWithText("got.txt").assertDoesNotExist()
        rule.onNodeWithText("接收").performClick()
        rule.onNodeWithText("sent.txt").assertDoesNotExist()
        rule.onNodeWithText("清空").performClick()
        rule.onNodeWithText("got.txt").assertDoesNotExist()
        rule.onNodeWithText("暂无接收记录").assertExists()
    }

    @Test fun tappingACompletedTransferOpensItOrItsPreview() {
        val file = received("note.txt", "hi")
        rule.viewModel.addTransferToHistory(TransferTask("1", "note.txt", file.path, 2, "text/plain", peer, TransferDirection.RECEIVING, TransferStatus.COMPLETED))
        rule.onNodeWithText("note.txt").performClick()
        val intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("content://com.belverex.app.fileprovider/storage/Download/Belverex/note.txt", intent.data.toString())
        shadowOf(rule.activity.application).checkActivities(true)
        rule.onNodeWithText("note.txt").performClick()
        rule.onNodeWithText("2 B · text/plain").assertExists()
        rule.onNodeWithText("关闭").performClick()
        rule.onNodeWithText("2 B · text/plain").assertDoesNotExist()
    }
}
