package com.belverex.app.model

/** A copy of the app on the LAN: its id, its name, and the address and port of its file server. */
data class Device(
    val id: String,
    val name: String,
    val ipAddress: String,
    val port: Int
)
