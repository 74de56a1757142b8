package com.belverex.app.model

/** A named set of devices. */
data class DeviceGroup(
    val id: String,
    val name: String,
    val devices: List<Device> = emptyList()
)
