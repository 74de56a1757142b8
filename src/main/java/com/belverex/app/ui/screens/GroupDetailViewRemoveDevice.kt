/*
 * Click handler bound to one device that passes that device's id to onRemoveDevice.
 */
package com.belverex.app.ui.screens

import com.belverex.app.model.Device

class GroupDetailViewRemoveDevice(private val onRemoveDevice: (String) -> Unit, private val device: Device) : () -> Unit {
    override fun invoke() {
        onRemoveDevice(device.id)
    }
}
