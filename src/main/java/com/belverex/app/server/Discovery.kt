package com.belverex.app.server

import com.belverex.app.model.Device
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlin.concurrent.thread

/**
 * Finds the other copies of the app on the LAN: sends {"id","name","port"} of [self] to
 * [address]:[port] every few seconds, and hands every other sender heard on [port] to [onFound]
 * as a Device whose address is the packet's source.
 */
class Discovery(
    private val self: Device,
    private val port: Int,
    private val address: String,
    private val onFound: (Device) -> Unit
) {
    private val socket = DatagramSocket(null).apply {
        reuseAddress = true
        broadcast = true
        bind(InetSocketAddress(this@Discovery.port))
    }
    private val gson = Gson()

    private class Announcement(val id: String?, val name: String?, val port: Int)

    fun start() {
        thread(isDaemon = true, name = "discovery-listen") {
            val buffer = ByteArray(2048)
            while (!socket.isClosed) {
                val packet = DatagramPacket(buffer, buffer.size)
                try {
                    socket.receive(packet)
                } catch (e: IOException) {
                    break
                }
                val message = try {
                    gson.fromJson(String(packet.data, 0, packet.length), Announcement::class.java)
                } catch (e: JsonParseException) {
                    null
                }
                val id = message?.id ?: continue
                if (id != self.id) onFound(Device(id, message.name ?: id, packet.address.hostAddress ?: continue, message.port))
            }
        }
        thread(isDaemon = true, name = "discovery-announce") {
            val data = gson.toJson(Announcement(self.id, self.name, self.port)).toByteArray()
            while (!socket.isClosed) {
                try {
                    socket.send(DatagramPacket(data, data.size, InetAddress.getByName(address), port))
                } catch (e: IOException) {
                    // No route to the address now (no network): try again on the next round.
                }
                Thread.sleep(ANNOUNCE_INTERVAL_MS)
            }
        }
    }

    fun stop() = socket.close()

    companion object {
        const val ANNOUNCE_INTERVAL_MS = 3000L
    }
}
