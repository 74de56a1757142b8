package com.belverex.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Devices
import androidx.compose.material.icons.filled.Group
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belverex.app.R
import com.belverex.app.model.Device
import com.belverex.app.model.DeviceGroup
import com.belverex.app.viewmodel.MainViewModel

@Composable
fun GroupsScreen(viewModel: MainViewModel) {
    val groups by viewModel.groups.collectAsState()
    val devices by viewModel.devices.collectAsState()
    var showCreate by remember { mutableStateOf(false) }
    var openGroupId by remember { mutableStateOf<String?>(null) }
    val openGroup = groups.firstOrNull { it.id == openGroupId }
    if (openGroup != null) {
        GroupDetailView(
            openGroup, devices,
            onBack = { openGroupId = null },
            onAddDevice = { viewModel.addDeviceToGroup(openGroup.id, it) },
            onRemoveDevice = { viewModel.removeDeviceFromGroup(openGroup.id, it) }
        )
        return
    }
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Button(onClick = { showCreate = true }) {
            Icon(Icons.Filled.Add, contentDescription = null)
            Text(stringResource(R.string.create_group))
        }
        if (groups.isEmpty()) EmptyState(Icons.Filled.Group, "暂无群组", "创建群组，把常用的设备放在一起")
        LazyColumn {
            items(groups, key = { it.id }) { group ->
                ListItem(
                    headlineContent = { Text(group.name) },
                    supportingContent = { Text("${group.devices.size} 台设备") },
                    leadingContent = { Icon(Icons.Filled.Group, contentDescription = null) },
                    modifier = Modifier.clickable { openGroupId = group.id }
                )
            }
        }
    }
    if (showCreate) {
        CreateGroupDialog(onCreate = { viewModel.createGroup(it); showCreate = false }, onDismiss = { showCreate = false })
    }
}

@Composable
fun CreateGroupDialog(onCreate: (String) -> Unit, onDismiss: () -> Unit) {
    val nameState = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.create_group)) },
        text = {
            OutlinedTextField(
                value = nameState.value,
                onValueChange = CreateGroupDialogNameInput(nameState),
                label = { Text("群组名称") },
                singleLine = true
            )
        },
        confirmButton = { TextButton(onClick = CreateGroupDialogConfirm(onCreate, nameState)) { Text("创建") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } }
    )
}

/** One group: its devices, each removable, and a dialog to add one of the found devices. */
@Composable
fun GroupDetailView(
    group: DeviceGroup,
    foundDevices: List<Device>,
    onBack: () -> Unit,
    onAddDevice: (Device) -> Unit,
    onRemoveDevice: (String) -> Unit
) {
    val showAddDialog = remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, contentDescription = "返回") }
            Text(group.name, style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
            IconButton(onClick = GroupDetailViewOpenAddDialog(showAddDialog)) { Icon(Icons.Filled.Add, contentDescription = "添加设备") }
        }
        if (group.devices.isEmpty()) EmptyState(Icons.Filled.Devices, "群组中暂无设备", "点击右上角的 + 添加设备")
        LazyColumn {
            items(group.devices, key = GroupDetailViewDeviceKey) { device ->
                DeviceListItem(device, trailing = {
                    IconButton(onClick = GroupDetailViewRemoveDevice(onRemoveDevice, device)) { Icon(Icons.Filled.Delete, contentDescription = "移除") }
                })
            }
        }
    }
    if (showAddDialog.value) {
        DeviceDialog("添加设备", foundDevices.filter { d -> group.devices.none { it.id == d.id } }, onDismiss = { showAddDialog.value = false }) {
            onAddDevice(it)
            showAddDialog.value = false
        }
    }
}
