/*
 * Connectivity snapshot whose default instance means disconnected, with no IP address or SSID.
 */
package com.belverex.app.viewmodel

data class NetworkStatus(
    val isConnected: Boolean = false,
    val ipAddress: String? = null,
    val ssid: String? = null
)
