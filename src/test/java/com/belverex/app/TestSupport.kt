/*
 * Shared fixtures for the Robolectric tests. LoopbackSettings must be ordered before appRule so
 * the preferences are in place when MainActivity launches. Tests then announce fake peers, start
 * peer servers, wait on UI or main-looper state and reach the activity's MainViewModel.
 */
package com.belverex.app

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.belverex.app.server.FileServer
import com.belverex.app.viewmodel.MainViewModel
import fi.iki.elonen.NanoHTTPD
import java.io.File
import kotlinx.coroutines.Dispatchers
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Used both as the app's discovery address and as the destination of announce, so both sides meet
 * on loopback.
 */
const val LOOPBACK_BROADCAST = "127.255.255.255"

/** Tall enough that the Home tab shows its history rows; not for dialogs with text fields (Robolectric #8460). */
const val TALL_SCREEN = "h1400dp"

/**
 * Runs before the activity starts: the app serves on any free port and finds devices by loopback
 * broadcast on a port of this test's own; [beforeLaunch] may set up more.
 */
class LoopbackSettings(private val beforeLaunch: () -> Unit = {}) : ExternalResource() {
    // Each rule instance gets a random port from 20000 up to 40000; for example, Math.random()
    // returning 0.25 gives 25000. This makes it unlikely that separate runs share a discovery
    // port.
    val discoveryPort = 20000 + (Math.random() * 20000).toInt()
    val context: Context get() = ApplicationProvider.getApplicationContext()

    override fun before() {
        // commit, unlike apply, writes before before() returns; a server port of 0 is the
        // free-port choice.
        context.getSharedPreferences(MainViewModel.PREFS, Context.MODE_PRIVATE).edit()
            .putInt(MainViewModel.KEY_SERVER_PORT, 0)
            .putInt(MainViewModel.KEY_DISCOVERY_PORT, discoveryPort)
            .putString(MainViewModel.KEY_DISCOVERY_ADDRESS, LOOPBACK_BROADCAST)
            .commit()
        // AndroidViewModelFactory keeps the first test's Application in a static field; each test has its own.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        // Runs after the defaults are written, so it may overwrite any of them.
        beforeLaunch()
    }

    /** Announces a device the way another copy of the app does. */
    fun announce(id: String, name: String, port: Int) {
        // The values go in unescaped, so id and name must hold no quotes or backslashes.
        val data = """{"id":"$id","name":"$name","port":$port}""".toByteArray()
        DatagramSocket().use {
            // Needed to send to a broadcast address; the socket binds to any free local port, and
            // use closes it.
            it.broadcast = true
            it.send(DatagramPacket(data, data.size, InetAddress.getByName(LOOPBACK_BROADCAST), discoveryPort))
        }
    }

    /** A second device's file server, serving [root]. */
    fun peerServer(root: File, onReceived: (File, String) -> Unit = { _, _ -> }) =
        FileServer(context, 0, root, onReceived).apply { start(NanoHTTPD.SOCKET_READ_TIMEOUT, true) }
}

/** MainActivity under test, its effects on the main thread as in the app (not on the test's own dispatcher). */
@OptIn(ExperimentalTestApi::class)
fun appRule() = createAndroidComposeRule<MainActivity>(Dispatchers.Main)

/**
 * fetchSemanticsNodes over all matches returns an empty list instead of failing when nothing
 * matches; with substring set to true, part of a node's text is enough.
 */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) = waitFor { onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

/** Waits for [condition], running what other threads posted to the main thread meanwhile. */
fun ComposeTestRule.waitFor(condition: () -> Boolean) = waitUntil(10_000) {
    // Runs on every poll, so results posted by other threads reach the flows before condition
    // reads them; waitUntil fails after 10 s.
    shadowOf(Looper.getMainLooper()).idle()
    condition()
}

/**
 * The provider returns the instance held in the activity's store, which is the same one the UI
 * uses.
 */
val AndroidComposeTestRule<*, MainActivity>.viewModel get() = ViewModelProvider(activity)[MainViewModel::class.java]
