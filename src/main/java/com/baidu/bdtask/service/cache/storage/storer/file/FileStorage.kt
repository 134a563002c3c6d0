/*
 * Keeps one byte blob in a single file, bdptask/storage/infov1.storage, under the app's files
 * directory. createStorage builds that path, removes any plain file standing where the directory
 * belongs, creates the directory and wraps the target file. write replaces the whole file content,
 * and read returns it.
 */
package com.baidu.bdtask.service.cache.storage.storer.file

import com.baidu.bdtask.BDPTask
import com.baidu.bdtask.framework.utils.DebugTrace
import java.io.File

class FileStorage(private val file: File) {

    fun write(data: ByteArray) {
        file.writeBytes(data)
    }

    /**
     * Returns an empty array when the file is missing, empty or throws while being read, so
     * callers cannot tell these cases from stored empty data.
     */
    fun read(): ByteArray {
        return try {
            if (isMissingOrEmpty(file)) {
                byteArrayOf()
            } else {
                file.readBytes()
            }
        } catch (e: Throwable) {
            DebugTrace.debug { "can not retrieve by ${e.message}" }
            byteArrayOf()
        }
    }

    private fun isMissingOrEmpty(file: File): Boolean {
        return !file.exists() || file.length() == 0L
    }

    companion object {
        fun createStorage(): FileStorage {
            val filePath =
                (BDPTask.serviceManager?.envService?.appContext?.filesDir?.absolutePath ?: "") +
                        File.separator + "bdptask" + File.separator + "storage"
            val storageDir = File(filePath)

            // A plain file in place of the storage directory is removed first
            if (storageDir.isFile) {
                storageDir.delete()
            }
            if (!storageDir.exists()) {
                storageDir.mkdirs()
            }

            return FileStorage(File(filePath, "infov1.storage"))
        }
    }
}
