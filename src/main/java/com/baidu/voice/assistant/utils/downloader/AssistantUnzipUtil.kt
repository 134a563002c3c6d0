/*
 * Extracts every entry of a zip archive into a target directory, creating parent directories as
 * needed and copying file data in 1024-byte chunks. Before anything is written for an entry,
 * isInside checks its resolved path against the target, and an entry outside it aborts extraction
 * with an IOException. On any exception the target directory is passed to
 * AssistantFileManager.rmdir and false is returned, so partial output is deleted.
 */
package com.baidu.voice.assistant.utils.downloader

import com.baidu.voice.assistant.log.AppLogger
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Enumeration
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

object AssistantUnzipUtil {
    fun UnZipFolder(zipFileString: String, outPathString: String): Boolean {
        try {
            ZipFile(zipFileString).use { inZip ->
            val zipList: Enumeration<out ZipEntry> = inZip.entries()
            var zipElement: ZipEntry
            var full: String
            while (zipList.hasMoreElements()) {
                zipElement = zipList.nextElement() as ZipEntry
                val zipName = zipElement.name
                full = outPathString + File.separator + zipName
                // Canonical paths resolve ".." segments, so an entry named ../x lands outside
                // outPathString and is rejected.
                if (!isInside(File(outPathString), File(full))) {
                    throw IOException("Zip entry outside target directory: $zipName")
                }
                if (zipElement.isDirectory) {
                    val mkdirFile = File(full)
                    if (!mkdirFile.exists()) {
                        mkdirFile.mkdirs()
                    }
                    continue
                }
                // The entry's parent is created here because an archive need not contain explicit
                // directory entries.
                val firstLevel =
                    full.substring(0, full.lastIndexOf(File.separator))
                val blackDir = File(firstLevel)
                if (!blackDir.exists()) {
                    blackDir.mkdirs()
                }
                val out = BufferedOutputStream(
                    FileOutputStream(outPathString + File.separator + zipName)
                )
                out.use {
                val `in` = BufferedInputStream(inZip.getInputStream(zipElement))
                `in`.use {
                val c = ByteArray(1024)
                var len: Int
                while (`in`.read(c).also { len = it } != -1) {
                    out.write(c, 0, len)
                }
                }
                }
            }
            }
            return true
        } catch (e: Exception) {
            val failFile = File(outPathString)
            if (failFile.exists()) {
                AssistantFileManager.rmdir(failFile)
            }
            AppLogger.e("exception: ", e)
            return false
        }
    }

    private fun isInside(base: File, target: File): Boolean {
        val basePath = base.canonicalPath
        val targetPath = target.canonicalPath
        // Requiring the separator after basePath keeps a sibling such as /out2 from matching base
        // /out.
        return targetPath == basePath || targetPath.startsWith(basePath + File.separator)
    }
}
