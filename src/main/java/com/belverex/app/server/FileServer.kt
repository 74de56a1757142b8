package com.belverex.app.server

import android.content.Context
import android.net.Uri
import android.os.Environment
import com.belverex.app.util.FileUtils
import com.google.gson.Gson
import fi.iki.elonen.NanoHTTPD
import java.io.File
import java.io.IOException

/**
 * The file server that every copy of the app runs for the others:
 * GET /files/list?path=, GET /files/download?path=, GET /photos/list?limit=&offset= and
 * POST /upload?name=. Paths are absolute paths inside [root]; an empty path is the root itself.
 * An upload is saved in the receive directory and handed to [onReceived] with the sender's address.
 */
class FileServer(
    private val context: Context,
    port: Int,
    root: File = Environment.getExternalStorageDirectory(),
    private val onReceived: (File, String) -> Unit
) : NanoHTTPD(port) {
    private val base = root.canonicalFile
    private val gson = Gson()

    override fun serve(session: IHTTPSession): Response = try {
        val params = session.parameters.mapValues { it.value.firstOrNull() ?: "" }
        when ("${session.method} ${session.uri}") {
            "GET /files/list" -> list(params["path"] ?: "")
            "GET /files/download" -> download(params["path"] ?: "")
            "GET /photos/list" -> photos(params["limit"]?.toIntOrNull() ?: 60, params["offset"]?.toIntOrNull() ?: 0)
            "POST /upload" -> upload(session, params["name"] ?: "")
            else -> text(Response.Status.NOT_FOUND, "not found")
        }
    } catch (e: IOException) {
        text(Response.Status.INTERNAL_ERROR, e.message ?: "error")
    }

    /** The file at [path] when it lies inside the root, else null. */
    private fun resolve(path: String): File? {
        val file = if (path.isEmpty()) base else File(path).canonicalFile
        return file.takeIf { it == base || it.path.startsWith(base.path + File.separator) }
    }

    private fun list(path: String): Response {
        val dir = resolve(path)?.takeIf { it.isDirectory } ?: return text(Response.Status.NOT_FOUND, path)
        val files = dir.listFiles().orEmpty().sortedWith(compareBy({ !it.isDirectory }, { it.name.lowercase() })).map {
            mapOf("name" to it.name, "path" to it.path, "isDirectory" to it.isDirectory, "size" to if (it.isDirectory) 0L else it.length())
        }
        return json(mapOf("path" to dir.path, "parent" to if (dir == base) "" else dir.parent, "files" to files))
    }

    private fun download(path: String): Response {
        val file = resolve(path)?.takeIf { it.isFile } ?: return text(Response.Status.NOT_FOUND, path)
        return newFixedLengthResponse(Response.Status.OK, FileUtils.getMimeType(file.name), file.inputStream(), file.length())
    }

    private fun photos(limit: Int, offset: Int): Response = json(
        FileUtils.listPhotoFiles(base).drop(offset).take(limit).map {
            mapOf("name" to it.name, "path" to it.path, "thumbUrl" to "/files/download?path=" + Uri.encode(it.path))
        }
    )

    /** Saves the request body, of the length its Content-Length gives, under the name's last segment. */
    private fun upload(session: IHTTPSession, name: String): Response {
        val fileName = File(name).name
        if (fileName.isEmpty() || fileName == "." || fileName == "..") return text(Response.Status.BAD_REQUEST, name)
        var left = session.headers["content-length"]?.toLongOrNull() ?: return text(Response.Status.BAD_REQUEST, "no length")
        val out = File(FileUtils.getReceiveDirectory(context), fileName)
        out.outputStream().use { output ->
            val buffer = ByteArray(64 * 1024)
            while (left > 0) {
                val n = session.inputStream.read(buffer, 0, minOf(buffer.size.toLong(), left).toInt())
                if (n < 0) throw IOException("upload ended early")
                output.write(buffer, 0, n)
                left -= n
            }
        }
        onReceived(out, session.remoteIpAddress)
        return json(mapOf("name" to fileName, "size" to out.length()))
    }

    private fun json(body: Any) = newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", gson.toJson(body))

    private fun text(status: Response.Status, body: String) = newFixedLengthResponse(status, "text/plain; charset=utf-8", body)
}
