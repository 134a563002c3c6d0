/*
 * Saves a bitmap as a JPEG in the shared image collection through the MediaStore content resolver,
 * once external storage is confirmed mounted. It inserts a new media row, writes the compressed
 * bitmap to the returned URI, and then broadcasts a media-scan request; any failure returns false.
 */
package com.baidu.voice.assistant.ui.share.chat

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils

import com.baidu.voice.assistant.log.AppLogger

import java.io.File

object ImageUtils {

    private const val TAG = "SaveImageUtils"

    fun saveImage(context: Context, bitmap: Bitmap): Boolean {
        // Fails early unless storage is mounted; the returned directory is not used further.
        getExternalStorageAbsoluteFile() ?: return false
        val MIME_TYPE_IMAGE = "image/jpg"
        // The current millisecond count keeps successive saves from sharing a display name.
        val fileName = "截图分享" + System.currentTimeMillis() + ".jpg"
        val imageCollection: Uri
        imageCollection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        var contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, MIME_TYPE_IMAGE)
            put(MediaStore.Images.Media.TITLE, fileName)
            put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis().toString())
        }
        try {
            // A null URI skips writing and falls through to return false.
            val uri = context.contentResolver.insert(imageCollection, contentValues)
            if (uri != null) {
                // Quality 100 is JPEG's highest setting; use closes the stream even if compress
                // throws.
                context.contentResolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                context.sendBroadcast(Intent().setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(uri))
                return true
            }
        } catch (e: Exception) {
            // Caught exceptions are logged and lead to the false return below.
            e.printStackTrace()
            AppLogger.d(TAG, e.toString())
        }
        return false
    }

    /**
     * Gives the external storage root only while its state equals MEDIA_MOUNTED, otherwise null.
     */
    private fun getExternalStorageAbsoluteFile(): File? {
        var storagePublicDirectory: File? = null
        if (TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
            val storageDirectory = Environment.getExternalStorageDirectory()
            if (storageDirectory != null) {
                storagePublicDirectory = storageDirectory
            }
        }
        return storagePublicDirectory
    }
}
