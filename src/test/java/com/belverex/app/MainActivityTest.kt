package com.belverex.app

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    @get:Rule(order = 0) val settings = LoopbackSettings()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    @Test fun eachTabShowsItsScreenAndIsMarkedSelected() {
        for ((tab, screenText) in listOf("文件" to "选择设备", "设备" to "正在扫描局域网设备…", "群组" to "创建群组", "首页" to "传输历史")) {
            val tabNode = rule.onNode(isSelectable() and hasText(tab))
            tabNode.performClick()
            rule.onNodeWithText(screenText).assertExists()
            tabNode.assertIsSelected()
        }
    }
}
