package com.belverex.app

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class GroupsTest {
    @get:Rule(order = 0) val settings = LoopbackSettings()
    @get:Rule(order = 1) val rule = appRule()

    @Before fun openGroups() {
        rule.onNodeWithText("群组").performClick()
    }

    @Test fun createdNamesAreTrimmedAndBlankOrLongOnesRejected() {
        rule.onNode(hasText("创建群组") and hasClickAction()).performClick()
        val type = { text: String ->
            rule.onNode(hasSetTextAction()).performTextClearance()
            rule.onNode(hasSetTextAction()).performTextInput(text)
        }
        type("a".repeat(21))
        rule.onNodeWithText("a".repeat(21)).assertDoesNotExist()
        type("   ")
        rule.onNodeWithText("创建").performClick()
        assertEquals(0, rule.viewModel.groups.value.size)
        type("  家庭  ")
        rule.onNodeWithText("创建").performClick()
        rule.onNodeWithText("家庭").assertExists()
        assertEquals(listOf("家庭"), rule.viewModel.groups.value.map { it.name })
    }

    @Test fun aFoundDeviceIsAddedToAGroupAndRemoved() {
        settings.announce("peer", "Peer", 9999)
        rule.waitFor { rule.viewModel.devices.value.isNotEmpty() }
        rule.viewModel.createGroup("家庭")
        rule.waitForText("家庭")
        rule.onNodeWithText("家庭").performClick()
        rule.onNodeWithContentDescription("添加设备").performClick()
        rule.onNodeWithText("Peer").performClick()
        assertEquals(listOf("peer"), rule.viewModel.groups.value.single().devices.map { it.id })
        rule.onNodeWithContentDescription("移除").performClick()
        rule.onNodeWithText("Peer").assertDoesNotExist()
        assertEquals(0, rule.viewModel.groups.value.single().devices.size)
    }
}
