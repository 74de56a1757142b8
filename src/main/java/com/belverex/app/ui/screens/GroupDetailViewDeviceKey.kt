/*
 * Key selector that identifies each device list item by its id.
 */
package com.belverex.app.ui.screens

import com.belverex.app.model.Device

object GroupDetailViewDeviceKey : (Device) -> Any {
    override fun invoke(it: Device): Any = it.id
}
