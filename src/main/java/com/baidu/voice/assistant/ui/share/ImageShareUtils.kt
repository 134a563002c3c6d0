/*
 * Saves a bitmap to the device's shared image collection as a JPEG, and loads a remote image into
 * a Fresco view that is then resized to the image's aspect ratio. saveImage checks that external
 * storage is mounted, inserts a MediaStore row, writes the compressed bitmap to the returned URI
 * and then broadcasts a media scan for it. loadImage's listener computes width divided by height
 * once the final image is set and passes it to resizeImageContent, which fits the longer side to a
 * fixed dp bound.
 */
package com.baidu.voice.assistant.ui.share

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.utils.DeviceUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import java.io.File

object ImageShareUtils {

    const val TAG = "ImageShareUtils"

    fun saveImage(context: Context, bitmap: Bitmap): Boolean {
        // Returns false without inserting anything when external storage is not mounted.
        if (getExternalStorageAbsoluteFile() == null) {
            return false
        }
        val external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // The millisecond timestamp keeps successive saves from getting the same name.
        val displayName = "截图分享" + System.currentTimeMillis() + ".jpg"
        val values = ContentValues()
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, displayName)
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpg")
        values.put(MediaStore.Images.ImageColumns.TITLE, displayName)
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis().toString())

        try {
            val uri = context.contentResolver.insert(external, values)
            if (uri != null) {
                // use closes the stream after compressing at full quality; a null stream makes the
                // method return false before any broadcast.
                context.contentResolver.openOutputStream(uri)?.use { out ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                } ?: return false
                context.sendBroadcast(Intent().setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(uri))
                return true
            }
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
        return false
    }

    private fun getExternalStorageAbsoluteFile(): File? {
        val state = Environment.getExternalStorageState()
        if (TextUtils.equals(Environment.MEDIA_MOUNTED, state)) {
            val dir = Environment.getExternalStorageDirectory()
            if (dir != null) {
                return dir
            }
        }
        return null
    }



    fun loadImage(context: Context, url: String, view: SimpleDraweeView) {
        view.controller = Fresco.newDraweeControllerBuilder().setUri(url).setControllerListener(object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, anim: Animatable?) {
                super.onFinalImageSet(id, imageInfo, anim)
                // The zero checks keep the ratio from dividing by zero; a 400×200 image gives 2.0.
                if (imageInfo != null && imageInfo.width != 0 && imageInfo.height != 0) {
                    val scale = imageInfo.width * 1.0f / imageInfo.height
                    resizeImageContent(context, scale, view)
                }
            }
        }).build() as DraweeController
    }

    fun resizeImageContent(context: Context, radio: Float, imageContent: View) {
        val p = imageContent.layoutParams
        // For ratio 2.0, width becomes dip2px(182)+70 and height dip2px(182)/2+70; a ratio of
        // exactly 1 takes the height-bound branch.
        if (radio > 1) {
            p.width = DeviceUtils.dip2px(context, ShareConstant.SHARE_IMAGE_MAX_WIDTH) + 35 * 2
            p.height = (DeviceUtils.dip2px(context, ShareConstant.SHARE_IMAGE_MAX_WIDTH) / radio).toInt() + 35 * 2
        } else {
            p.height = DeviceUtils.dip2px(context, ShareConstant.SHARE_IMAGE_MAX_HEIGHT) + 35 * 2
            p.width = (DeviceUtils.dip2px(context, ShareConstant.SHARE_IMAGE_MAX_HEIGHT) * radio).toInt() + 35 * 2
        }
        // Needed so the changed layout params take effect.
        imageContent.requestLayout()
    }
}
