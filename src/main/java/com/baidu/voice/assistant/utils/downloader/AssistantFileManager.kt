/*
 * Keeps an application Context set by load and uses it to build directories under the app's files
 * directory, with Document and Cache subtrees created on demand. getDocumentDir and getCacheDir
 * prefix their argument and hand it to createDefaultFilesDir, which calls mkdir to create each
 * missing ancestor. rmdir deletes a tree bottom-up, while readFile and writeFile move one whole
 * JSON object in and out of a file. load must run before anything reaches context, or the lateinit
 * property throws.
 */
package com.baidu.voice.assistant.utils.downloader

import android.content.Context
import com.baidu.voice.assistant.log.AppLogger
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter

object AssistantFileManager {

    lateinit var context: Context

    val documentPath: String = "Document"

    val cachePath: String = "Cache"

    fun load(context: Context) {
        run { this.context = context }
    }

    fun getDocumentDir(dirPath: String?): String {
        // A null dirPath yields the Document root itself; "img" becomes Document/img under
        // filesDir.
        val bundlePath =
            if (dirPath != null) documentPath + File.separator + dirPath else documentPath
        return createDefaultFilesDir(bundlePath)
    }

    fun getCacheDir(dirPath: String?): String {
        val cacheDirPath =
            if (dirPath != null) cachePath + File.separator + dirPath else cachePath
        return createDefaultFilesDir(cacheDirPath)

    }

    // Resolves dirPath under the app's files directory and makes sure it exists.
    fun createDefaultFilesDir(dirPath: String?): String {
        // With dirPath null the result is filesDir alone, with no trailing separator.
        val path: String = context.filesDir.absolutePath + if (dirPath != null) File.separator + dirPath else ""
        mkdir(File(path))
        return path
    }

    fun mkdir(file: File): String? {
        try {
            if (!file.exists()) {
                // Recursing upward makes every missing ancestor exist first, since file.mkdir
                // creates only the last level.
                if (!file.parentFile.exists()) {
                    mkdir(file.parentFile)
                }
                file.mkdir()
            }
            return file.absolutePath
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
            return null
        }
    }

    fun rmdir(folder: File) {
        try {
            if (folder.exists()) {
                val files = folder.listFiles() ?: return
                for (file in files) {
                    if (file.isDirectory) {
                        rmdir(file)
                    } else {
                        file.delete()
                    }
                }
                // Children are removed first because a non-empty directory cannot be deleted.
                folder.delete()
            }
        } catch (e: Exception) {
            // Deletion failures are ignored.
        }

    }

    fun readFile(file: File): JSONObject? {
        if (!file.exists()) {
            return null
        }
        var obj: JSONObject? = null
        var br: BufferedReader? = null
        try {
            br = BufferedReader(InputStreamReader(FileInputStream(file)))
            val sb = StringBuilder()
            var line: String? = null
            while (run { line = br.readLine(); line } != null) {
                sb.append(line)
            }
            var json = sb.toString()
            if (json.isEmpty()) {
                // An empty file is parsed as an empty object instead of failing.
                json = "{}"
            }
            obj = JSONObject(json)
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        } finally {
            br?.close()
        }

        // Null when the file is missing or reading or parsing throws.
        return obj
    }

    fun writeFile(file: File, content: JSONObject): Boolean {
        // Only an existing file is overwritten; none is created, so the caller must create it
        // first.
        if (!file.exists()) {
            return false
        }
        var success = false
        var osw: OutputStreamWriter? = null

        try {
            // Without append mode the stream truncates, so afterwards the file holds only this
            // JSON.
            osw = OutputStreamWriter(FileOutputStream(file))
            osw.write(content.toString())
            success = true
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        } finally {
            osw?.close()
        }

        return success
    }
}
