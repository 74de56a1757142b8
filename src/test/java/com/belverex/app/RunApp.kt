/*
 * Writes the settings, launches the activity and then polls its view model in a loop. Each pass
 * pumps the main looper and prints a summary only when it differs from the last one printed.
 */
package com.belverex.app

import android.content.Context
import android.os.Environment
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belverex.app.viewmodel.MainViewModel
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper

/**
 * The start (see README): MainActivity under Robolectric, with the settings belverex.port,
 * belverex.discoveryPort and belverex.discoveryAddress; runs belverex.seconds, or until stopped,
 * and prints the devices it finds and the transfers in its history.
 */
@RunWith(AndroidJUnit4::class)
class RunApp {
    @Test fun run() {
        // commit writes synchronously, so the view model reads these values when the activity
        // launches below; without belverex.port the server asks for 8080.
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences(MainViewModel.PREFS, Context.MODE_PRIVATE).edit()
            .putInt(MainViewModel.KEY_SERVER_PORT, Integer.getInteger("belverex.port", 8080))
            .putInt(MainViewModel.KEY_DISCOVERY_PORT, Integer.getInteger("belverex.discoveryPort", 8888))
            .putString(MainViewModel.KEY_DISCOVERY_ADDRESS, System.getProperty("belverex.discoveryAddress", "255.255.255.255"))
            .commit()
        lateinit var viewModel: MainViewModel
        // onActivity runs on the main thread before launch returns, so viewModel is set before its
        // first read.
        ActivityScenario.launch(MainActivity::class.java).onActivity { viewModel = ViewModelProvider(it)[MainViewModel::class.java] }
        println("Belverex serves port ${viewModel.localDevice.value!!.port}; storage root ${Environment.getExternalStorageDirectory()}")
        // belverex.seconds is in seconds, hence the factor of 1000; a value of 30 puts the end
        // 30000 ms from now.
        val end = System.currentTimeMillis() + 1000 * java.lang.Long.getLong("belverex.seconds", Long.MAX_VALUE / 1000)
        var shown = ""
        while (System.currentTimeMillis() < end) {
            // Idling runs work that other threads posted to the main looper, so the flows update;
            // the sleep gives those other threads real time to run.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(100)
            val now = "设备: " + viewModel.devices.value.joinToString { "${it.name} ${it.ipAddress}:${it.port}" } +
                "\n历史: " + viewModel.transferHistory.value.joinToString { "${it.fileName} ${it.direction} ${it.status}" }
            // shown keeps the last printed text, so an unchanged summary prints nothing.
            if (now != shown) println(now.also { shown = it })
        }
    }
}
