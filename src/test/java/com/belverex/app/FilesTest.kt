package com.belverex.app

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belverex.app.model.TransferDirection
import com.belverex.app.util.FileUtils
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class FilesTest {
    @get:Rule(order = 0) val settings = LoopbackSettings()
    @get:Rule(order = 1) val rule = appRule()
    @get:Rule(order = 2) val peerRoot = TemporaryFolder()
    private val server by lazy { settings.peerServer(peerRoot.root) }

    @Before fun choosePeer() {
        File(peerRoot.newFolder("Docs"), "a.txt").writeText("alpha")
        File(peerRoot.root, "Docs/b.txt").writeText("beta")
        settings.announce("peer", "Peer", server.listeningPort)
        rule.onNode(isSelectable() and hasText("文件")).performClick()
        rule.waitForText("Peer")
        rule.onNodeWithText("Peer").performClick()
        rule.waitForText("Docs")
    }

    @After fun stopPeer() = server.stop()

    private fun receivedFile(name: String) = File(FileUtils.getReceiveDirectory(rule.activity), name)

    @Test fun foldersOpenAndGoBackUp() {
        rule.onNodeWithText("文件夹").assertExists()
        rule.onNodeWithText("Docs").performClick()
        rule.waitForText("b.txt")
        rule.onNodeWithText("5 B").assertExists()
        rule.onNodeWithText("..").performClick()
        rule.waitFor { rule.onAllNodesWithText("a.txt").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("..").assertDoesNotExist()
    }

    @Test fun pullSavesTheFileOrToastsTheFailure() {
        rule.onNodeWithText("Docs").performClick()
        rule.waitForText("a.txt")
        rule.onAllNodesWithText("拉取")[0].performClick()
        rule.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("已拉取: a.txt", ShadowToast.getTextOfLatestToast())
        assertEquals("alpha", receivedFile("a.txt").readText())
        assertEquals(TransferDirection.RECEIVING, rule.viewModel.transferHistory.value.single().direction)
        File(peerRoot.root, "Docs/b.txt").delete()
        rule.onAllNodesWithText("拉取")[1].performClick()
        rule.waitFor { ShadowToast.shownToastCount() == 2 }
        assertEquals("拉取失败: 404", ShadowToast.getTextOfLatestToast())
    }

    @Test fun photosComeInPagesOf60AndSelectedOnesDownload() {
        File(peerRoot.root, "DCIM").mkdirs()
        for (i in 1..61) File(peerRoot.root, "DCIM/p$i.jpg").apply { writeText("photo $i"); setLastModified(i * 1000L) }
        rule.onNodeWithText("照片").performClick()
        val cells = rule.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollToIndexAction()))
        rule.waitFor { cells.fetchSemanticsNodes().size > 2 }
        cells[0].performClick()
        cells[1].performClick()
        rule.onNodeWithText("下载 (2)").performClick()
        rule.waitFor { rule.viewModel.transferHistory.value.size == 2 }
        assertEquals("photo 61", receivedFile("p61.jpg").readText())
        assertEquals("photo 60", receivedFile("p60.jpg").readText())
        File(peerRoot.root, "DCIM/p59.jpg").delete()
        cells[2].performClick()
        cells[3].performClick()
        rule.onNodeWithText("下载 (2)").performClick()
        rule.waitFor { rule.viewModel.transferHistory.value.size == 3 }
        rule.waitForText("下载 (1)")
        assertEquals("已下载 1 张照片，1 张失败", ShadowToast.getTextOfLatestToast())
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(60)
        rule.onNodeWithText("更多").performClick()
        rule.waitFor { rule.onAllNodesWithText("更多").fetchSemanticsNodes().isEmpty() }
    }
}
