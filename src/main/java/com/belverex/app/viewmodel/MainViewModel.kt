package com.belverex.app.viewmodel

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.OpenableColumns
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.belverex.app.model.Device
import com.belverex.app.model.DeviceGroup
import com.belverex.app.model.TransferDirection
import com.belverex.app.model.TransferStatus
import com.belverex.app.model.TransferTask
import com.belverex.app.server.Discovery
import com.belverex.app.server.FileServer
import com.belverex.app.util.FileUtils
import fi.iki.elonen.NanoHTTPD
import java.io.File
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The app's state, shared by the four screens. It runs this device's file server and the LAN
 * discovery for as long as it lives; their ports and the discovery address are settings in the
 * SharedPreferences named [PREFS].
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {
    private val prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    val client = OkHttpClient()

    private val _networkStatus = MutableStateFlow(readNetworkStatus(application))
    val networkStatus: StateFlow<NetworkStatus> = _networkStatus.asStateFlow()

    private val _devices = MutableStateFlow<List<Device>>(emptyList())
    val devices: StateFlow<List<Device>> = _devices.asStateFlow()

    private val _transferHistory = MutableStateFlow<List<TransferTask>>(emptyList())
    val transferHistory: StateFlow<List<TransferTask>> = _transferHistory.asStateFlow()

    private val _groups = MutableStateFlow<List<DeviceGroup>>(emptyList())
    val groups: StateFlow<List<DeviceGroup>> = _groups.asStateFlow()

    private val server = FileServer(application, prefs.getInt(KEY_SERVER_PORT, 8080), onReceived = ::receiveFile)
        .apply { start(NanoHTTPD.SOCKET_READ_TIMEOUT, true) }

    private val _localDevice = MutableStateFlow<Device?>(
        Device(deviceId(), Build.MODEL, _networkStatus.value.ipAddress ?: "", server.listeningPort)
    )
    val localDevice: StateFlow<Device?> = _localDevice.asStateFlow()

    private val discovery = Discovery(
        _localDevice.value!!,
        prefs.getInt(KEY_DISCOVERY_PORT, 8888),
        prefs.getString(KEY_DISCOVERY_ADDRESS, null) ?: "255.255.255.255"
    ) { found ->
        viewModelScope.launch {
            val list = _devices.value
            _devices.value = if (list.any { it.id == found.id }) list.map { if (it.id == found.id) found else it } else list + found
        }
    }.apply { start() }

    private fun deviceId(): String = prefs.getString(KEY_DEVICE_ID, null)
        ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY_DEVICE_ID, it).apply() }

    /** Adds [task] to the top of the history; callable from any thread. */
    fun addTransferToHistory(task: TransferTask) {
        viewModelScope.launch { _transferHistory.value = listOf(task) + _transferHistory.value }
    }

    /** Records a file that the server received from [senderIp]. */
    fun receiveFile(file: File, senderIp: String) {
        val sender = _devices.value.firstOrNull { it.ipAddress == senderIp } ?: Device(senderIp, senderIp, senderIp, 0)
        addTransferToHistory(
            TransferTask(UUID.randomUUID().toString(), file.name, file.absolutePath, file.length(), FileUtils.getMimeType(file.name),
                sender, TransferDirection.RECEIVING, TransferStatus.COMPLETED)
        )
    }

    fun clearHistory() {
        _transferHistory.value = emptyList()
    }

    /** Uploads each of [uris] to [device]; each is a SENDING task, TRANSFERRING until it ends. */
    fun sendFiles(uris: List<Uri>, device: Device) {
        val resolver = getApplication<Application>().contentResolver
        viewModelScope.launch {
            for (uri in uris) {
                var name = uri.lastPathSegment ?: "file"
                var size = if (uri.scheme == "file") File(uri.path!!).length() else 0L
                resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use {
                    if (it.moveToFirst()) {
                        name = it.getString(0) ?: name
                        size = it.getLong(1)
                    }
                }
                val task = TransferTask(UUID.randomUUID().toString(), name, if (uri.scheme == "file") uri.path!! else uri.toString(), size,
                    resolver.getType(uri) ?: FileUtils.getMimeType(name), device, TransferDirection.SENDING, TransferStatus.TRANSFERRING)
                addTransferToHistory(task)
                val status = withContext(Dispatchers.IO) {
                    try {
                        val bytes = resolver.openInputStream(uri)!!.use { it.readBytes() }
                        val request = Request.Builder()
                            .url("http://${device.ipAddress}:${device.port}/upload?name=${Uri.encode(name)}")
                            .post(bytes.toRequestBody(task.mimeType.toMediaTypeOrNull())).build()
                        client.newCall(request).execute().use { if (it.isSuccessful) TransferStatus.COMPLETED else TransferStatus.FAILED }
                    } catch (e: Exception) {
                        TransferStatus.FAILED
                    }
                }
                _transferHistory.value = _transferHistory.value.map { if (it.id == task.id) it.copy(status = status) else it }
            }
        }
    }

    fun createGroup(name: String) {
        _groups.value = _groups.value + DeviceGroup(UUID.randomUUID().toString(), name)
    }

    fun addDeviceToGroup(groupId: String, device: Device) {
        _groups.value = _groups.value.map { g ->
            if (g.id == groupId && g.devices.none { it.id == device.id }) g.copy(devices = g.devices + device) else g
        }
    }

    fun removeDeviceFromGroup(groupId: String, deviceId: String) {
        _groups.value = _groups.value.map { g -> if (g.id == groupId) g.copy(devices = g.devices.filter { it.id != deviceId }) else g }
    }

    override fun onCleared() {
        discovery.stop()
        server.stop()
    }

    companion object {
        const val PREFS = "settings"
        const val KEY_SERVER_PORT = "server_port"
        const val KEY_DISCOVERY_PORT = "discovery_port"
        const val KEY_DISCOVERY_ADDRESS = "discovery_address"
        private const val KEY_DEVICE_ID = "device_id"

        /** Connected when the active network is Wi-Fi or Ethernet; the IP is the first LAN IPv4 address. */
        private fun readNetworkStatus(context: Context): NetworkStatus {
            val connectivity = context.getSystemService(ConnectivityManager::class.java)
            val capabilities = connectivity?.activeNetwork?.let { connectivity.getNetworkCapabilities(it) }
            val wifi = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
            val ip = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .filter { it.isUp && !it.isLoopback }
                .flatMap { it.inetAddresses.toList() }
                .firstOrNull { it is Inet4Address }?.hostAddress
            @Suppress("DEPRECATION")
            val ssid = if (wifi) context.getSystemService(WifiManager::class.java)?.connectionInfo?.ssid?.trim('"')?.takeIf { it != "<unknown ssid>" } else null
            return NetworkStatus(wifi || capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true, ip, ssid)
        }
    }
}
