package com.belverex.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Devices
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belverex.app.R
import com.belverex.app.model.Device
import com.belverex.app.viewmodel.MainViewModel

/** The devices found on the LAN; discovery runs all the time, so the screen always says it scans. */
@Composable
fun DevicesScreen(viewModel: MainViewModel) {
    val devices by viewModel.devices.collectAsState()
    Column(Modifier.fillMaxSize()) {
        Text(
            stringResource(R.string.scanning_devices),
            modifier = Modifier.padding(16.dp),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        if (devices.isEmpty()) EmptyState(Icons.Filled.Devices, stringResource(R.string.no_devices), "请确认其他设备已打开应用，并与本机在同一局域网")
        LazyColumn { items(devices, key = HomeScreenDeviceIdSelector) { DeviceListItem(it) } }
    }
}

/** One device: its name and IP:port, tappable when [onClick] is given. */
@Composable
internal fun DeviceListItem(device: Device, onClick: (() -> Unit)? = null, trailing: (@Composable () -> Unit)? = null) {
    ListItem(
        headlineContent = { Text(device.name) },
        supportingContent = { Text("${device.ipAddress}:${device.port}") },
        leadingContent = { Icon(Icons.Filled.PhoneAndroid, contentDescription = null) },
        trailingContent = trailing,
        modifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier
    )
}

/** A dialog that lists [devices]; a tap hands one to [onSelect]. */
@Composable
internal fun DeviceDialog(title: String, devices: List<Device>, onDismiss: () -> Unit, onSelect: (Device) -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            if (devices.isEmpty()) Text(stringResource(R.string.no_devices))
            else LazyColumn { items(devices, key = HomeScreenDeviceIdSelector) { d -> DeviceListItem(d, onClick = { onSelect(d) }) } }
        },
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } }
    )
}
