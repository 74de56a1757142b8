package com.belverex.app.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.belverex.app.model.Device
import com.belverex.app.model.TransferDirection
import com.belverex.app.model.TransferStatus
import com.belverex.app.model.TransferTask
import com.belverex.app.util.FileUtils
import com.belverex.app.viewmodel.MainViewModel
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

internal suspend fun savePhotos(sel: List<Int>, context: Context, model: MainViewModel, deviceIp: String, deviceName: String, devicePort: Int, photos: MutableState<List<Map<String, Any>>>, client: OkHttpClient, selectedIndices: MutableState<Set<Int>>) {
    val failed = mutableSetOf<Int>()
    for (ix in sel) {
        try {
            // An index past the end of the list throws and is caught, which counts that entry as failed.
            val p = photos.value[ix]
            val dir = FileUtils.getReceiveDirectory(context)
            val name = p["name"] as? String ?: "photo.jpg"
            val out = File(dir, name)
            // Both sides are canonical, so "." segments and symlinks do not upset the prefix
            // check.
            val baseDir = File(dir, ".").canonicalFile
            // Names like "../x.jpg" resolve outside the receive directory and fail. The
            // separator suffix also rejects sibling folders that share the directory's prefix.
            if (!out.canonicalPath.startsWith(baseDir.path + File.separator)) { failed += ix; continue }
            withContext(Dispatchers.IO) { downloadPhoto(client, deviceIp, devicePort, p, out) }
            model.addTransferToHistory(TransferTask(UUID.randomUUID().toString(), out.name, out.absolutePath, out.length(), "image/jpeg", device = Device(deviceIp, deviceName, deviceIp, devicePort), status = TransferStatus.COMPLETED, direction = TransferDirection.RECEIVING))
        } catch (e: CancellationException) { throw e } catch (e: Exception) { failed += ix }
    }
    // Failed photos stay selected so they can be tried again.
    selectedIndices.value = failed
    Toast.makeText(context, "已下载 ${sel.size - failed.size} 张照片" + if (failed.isEmpty()) "" else "，${failed.size} 张失败", Toast.LENGTH_SHORT).show()
}
