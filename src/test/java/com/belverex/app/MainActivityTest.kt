/*
 * Drives MainActivity through its tab bar and its device list. LoopbackSettings is applied before
 * appRule launches the activity, so discovery runs on loopback broadcast.
 */
package com.belverex.app

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    @get:Rule(order = 0) val settings = LoopbackSettings()
    @get:Rule(order = 1) val rule = appRule()

    @Test fun eachTabShowsItsScreenAndIsMarkedSelected() {
        for ((tab, screenText) in listOf("文件" to "选择设备", "设备" to "正在扫描局域网设备…", "群组" to "创建群组", "首页" to "传输历史")) {
            // Matching on both selectability and text picks the tab itself, not other nodes that
            // show the same label.
            val tabNode = rule.onNode(isSelectable() and hasText(tab))
            tabNode.performClick()
            rule.onNodeWithText(screenText).assertExists()
            tabNode.assertIsSelected()
        }
    }

    @Test fun announcedDeviceIsListedButNotItself() {
        rule.onNodeWithText("设备").performClick()
        rule.onNodeWithText("未发现设备").assertExists()
        settings.announce("peer", "Peer", 9999)
        rule.waitForText("127.0.0.1:9999")
        rule.onNodeWithText("Peer").assertExists()
        // Only the announced id is expected, so the app must not list itself even though it
        // discovers on the same loopback port.
        assertEquals(listOf("peer"), rule.viewModel.devices.value.map { it.id })
    }
}
