/*
 * Runs a share request passed in through the delegation's params and reports a boolean outcome
 * back through its result bundle. On attach, the JSON string under SHARE_PARAMS becomes a
 * ShareContent. A thumbnail is then read from a local file or fetched with OkHttp, falling back to
 * the app icon. The thumbnail is shrunk below IMAGE_SIZE_KB of PNG before ShareHelper shows the
 * share UI, and success or failure is written by notifyShareResult before finishing.
 */
package com.baidu.voice.assistant.swan.share

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.TextUtils

import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.searchbox.process.ipc.delegate.activity.ActivityDelegation
import com.baidu.swan.apps.SwanAppLibConfig
import com.baidu.swan.apps.util.SwanAppJSONUtils
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger

import java.io.ByteArrayOutputStream
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

class ShareDelegation : ActivityDelegation() {
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // mParams and mResult come from ActivityDelegation; a missing or empty params string
        // reports failure at once, and no share UI is opened.
        val shareParams = mParams.getString(SHARE_PARAMS)
        if (TextUtils.isEmpty(shareParams)) {
            notifyShareResult(false)
        } else {
            val params = SwanAppJSONUtils.parseString(shareParams)
            callShare(params)
        }
    }

    private fun callShare(params: JSONObject) {
        val shareContent = ShareContent()
        // optString gives an empty string for absent keys, so every field is non-null even when
        // the JSON omits it.
        shareContent.title = params.optString("title")
        shareContent.content = params.optString("content")
        val imageUrl = params.optString("imageUrl")
        shareContent.imageUrl = imageUrl
        shareContent.path = params.optString("path")
        shareContent.linkUrl = params.optString("linkUrl")
        shareContent.type = 3
        // The prefix test matches both http and https; anything else, including an empty imageUrl,
        // is treated as a file path, and a failed decode leaves null.
        if (!imageUrl.startsWith(HTTP)) {
            //本地路径
            // Falls back to the app icon, as for a web image, so the share still has a thumbnail.
            val bitmap = BitmapFactory.decodeFile(imageUrl)
                    ?: drawableToBitmap(AppRuntime.getAppContext().resources.getDrawable(R.mipmap.app_icon))
            share(shareContent, bitmap)
        } else {
            val okHttpClient = OkHttpClient()
            val request = Request.Builder().url(imageUrl).build()
            // enqueue is asynchronous, so these callbacks run on an OkHttp worker thread; only a
            // network error reports failure, and any HTTP response, even an error status, reaches
            // onResponse.
            okHttpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    notifyShareResult(false)
                }

                override fun onResponse(call: Call, response: Response) {
                    // A null body, or bytes BitmapFactory can't decode, leave bitmap null, which
                    // swaps in the app icon.
                    var bitmap = response.body?.bytes()?.let {
                        BitmapFactory.decodeByteArray(it, 0, it.size)
                    }
                    if (bitmap == null) {
                        val drawable: Drawable = AppRuntime.getAppContext().resources.getDrawable(R.mipmap.app_icon)
                        bitmap = drawableToBitmap(drawable)
                    }
                    if (bitmap != null) {
                        share(shareContent, bitmap)
                    }
                }
            })
        }
    }

    private fun share(shareContent: ShareContent, thumb: Bitmap) {
        // getZoomImage can return null, in which case ShareContent carries no bitmap.
        shareContent.bitmap = getZoomImage(thumb)
        ShareHelper.share(agent, shareContent, object : ShareListener {
            override fun onSuccess() {
                notifyShareResult(true)
            }

            override fun onFailed(errCode: Int) {
                if (DEBUG) {
                    AppLogger.e(TAG, "分享失败：$errCode")
                }
                notifyShareResult(false)
            }
        })
    }

    private fun notifyShareResult(isSuccess: Boolean) {
        if (DEBUG) {
            AppLogger.d(TAG, "notify callBack: $isSuccess")
        }
        mResult.putBoolean(SHARE_RESULT, isSuccess)
        finish()
    }

    override fun onExec(): Boolean {
        return false
    }

    companion object {
        const val TAG = "ShareDelegation"

        @JvmField
        val DEBUG = SwanAppLibConfig.DEBUG

        const val SHARE_PARAMS = "share_params"

        const val SHARE_RESULT = "share_result"

        const val HTTP = "http"

        const val IMAGE_SIZE_KB = 30

        /**
         * Shrinks a bitmap until its PNG encoding is at most IMAGE_SIZE_KB kilobytes. Each pass
         * divides both sides by sqrt(size/limit), because pixel count falls with the square of the
         * side: 120 KB gives ratio 4, so sides are halved and about a quarter of the pixels
         * remain. The loop repeats because PNG size doesn't track pixel count exactly; an image
         * already within the limit is returned unchanged.
         */
        fun getZoomImage(thumb: Bitmap?): Bitmap? {
            if ((thumb == null) || thumb.isRecycled) {
                return null
            }
            var img: Bitmap = thumb
            // The !! holds because img is non-null and not recycled here, and bitmapToByteArray is
            // told not to recycle it.
            var bytes = bitmapToByteArray(img, false)!!

            var size = bytes.size / 1024.0
            while (size > IMAGE_SIZE_KB) {
                // 太大了...
                // 按比例缩放该图片，使其大小小于 IMAGE_SIZE_KB
                val ratio = size / IMAGE_SIZE_KB
                img = getZoomImage(img, img.width / Math.sqrt(ratio), img.height / Math.sqrt(ratio))
                        ?: return null  // 出现异常时返回
                bytes = bitmapToByteArray(img, false)!!
                size = bytes.size / 1024.0
            }
            return img

        }

        /**
         * 改变图片的宽高
         */
        private fun getZoomImage(orgBitmap: Bitmap?, newWidth: Double, newHeight: Double): Bitmap? {
            if (orgBitmap == null || orgBitmap.isRecycled) {
                return null
            }
            // A null from here makes the shrinking loop return null.
            if (newWidth <= 0 || newHeight <= 0) {
                return null
            }
            val width = orgBitmap.width.toFloat()
            val height = orgBitmap.height.toFloat()
            val matrix = Matrix()
            // Scale is target over current size, e.g. 200 px to 100 px gives 0.5; createBitmap
            // applies it to the whole source with filtering on.
            val scaleWidth = newWidth.toFloat() / width
            val scaleHeight = newHeight.toFloat() / height
            matrix.postScale(scaleWidth, scaleHeight)
            return Bitmap.createBitmap(orgBitmap, 0, 0, width.toInt(), height.toInt(), matrix, true)
        }

        private fun bitmapToByteArray(bitmap: Bitmap?, needRecycle: Boolean): ByteArray? {
            if ((bitmap == null) || bitmap.isRecycled) {
                return null
            }
            val outStream = ByteArrayOutputStream()
            // PNG is lossless and ignores the quality value, so the size measured is the PNG byte
            // count.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream)
            if (needRecycle) {
                bitmap.recycle()
            }
            val result = outStream.toByteArray()
            try {
                outStream.close()
            } catch (e: Exception) {
                AppLogger.e(TAG, e.toString())
            }
            return result
        }

        /**
         * Draws the drawable at its intrinsic size; opaque ones use RGB_565 at two bytes per
         * pixel, others ARGB_8888 at four to keep transparency.
         */
        fun drawableToBitmap(drawable: Drawable): Bitmap {
            val width = drawable.intrinsicWidth
            val height = drawable.intrinsicHeight
            drawable.setBounds(0, 0, width, height)
            val bitmap = Bitmap.createBitmap(width, height,
                    if (drawable.opacity != PixelFormat.OPAQUE)
                        Bitmap.Config.ARGB_8888
                    else
                        Bitmap.Config.RGB_565
            )
            val canvas = Canvas(bitmap)
            drawable.draw(canvas)
            return bitmap
        }
    }
}
