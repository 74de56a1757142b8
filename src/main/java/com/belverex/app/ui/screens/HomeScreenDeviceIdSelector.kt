package com.belverex.app.ui.screens

import com.belverex.app.model.Device

/**
 * Key selector for device list items: uses the device id.
 */

internal object HomeScreenDeviceIdSelector : (Device) -> Any {
    /**
     * Ids must be unique within one list, because lazy lists reject duplicate keys.
     */
    override fun invoke(device: Device): Any = device.id

}
