/*
 * Shares an image to QQ through the Tencent SDK by writing the image bytes to a PNG file under the
 * screenshots folder and passing that path in a Bundle. shareQQImage stores the listener and media
 * type in fields, then createParam reads that media type to choose the cflag value, and byte2image
 * writes the file. SDK results come back through mIUiListener, which forwards them to whatever
 * listener the latest shareQQImage call stored. One instance, holding the application context, is
 * kept in the companion object.
 */
package com.baidu.voice.assistant.ui.share

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Environment
import com.baidu.share.core.BdShareError
import com.baidu.share.core.IBdShareListener
import com.baidu.share.core.bean.BdImageObject
import com.baidu.share.core.bean.MediaType
import com.baidu.share.core.bean.ShareContent
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.utils.UbcManager
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import java.io.File
import java.io.FileOutputStream

/**
 * @Description -> 打信息分享实现
 */
class DxxShare private constructor(context: Context) {

    /** 当前分享渠道 **/
    private var mediaType: MediaType? = null

    /** Context **/
    private val mContext: Context = context.applicationContext

    /** 分享监听 **/
    private var listener: IBdShareListener? = null

    /** 截图存放地址 **/
    private val screenshotPath =
        Environment.getExternalStorageDirectory().toString() + "/DCIM/Screenshots"

    /**
     * Forwards SDK callbacks to the stored listener; when no listener was passed, the callbacks
     * are dropped.
     */
    private val mIUiListener = object : IUiListener {
        override fun onComplete(response: Any?) {
            listener?.onComplete()
        }

        override fun onCancel() {
            listener?.onCancel()
        }

        // A warning is reported to the listener as completion, not as an error.
        override fun onWarning(code: Int) {
            listener?.onComplete()
        }

        override fun onError(error: UiError?) {
            // A null UiError is reported with code -1.
            listener?.onError(BdShareError(error?.errorCode ?: -1))
        }
    }

    /**
     * 图片分享到QQ
     * @param content ShareContent?
     * @param mediaType MediaType?
     * @param listener IBdShareListener?
     */
    fun shareQQImage(content: ShareContent?, mediaType: MediaType?, listener: IBdShareListener? = null) {
        this.listener = listener
        // Must be set before createParam runs, because cflag is derived from this field.
        this.mediaType = mediaType

        val tencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext, mContext.packageName + ".fileProvider")
        // If createInstance returns null, nothing is shared and the listener is never called.
        tencent?.shareToQQ(ActivityStack.getMainActivity(), createParam(content), mIUiListener)
    }

    /**
     * 创建参数
     * @param content ShareContent?
     * @return Bundle
     */
    private fun createParam(content: ShareContent?): Bundle {
        // A null content throws here, and a media object that is not a BdImageObject fails the
        // cast below.
        val imageObject = content!!.mediaObject
        imageObject as BdImageObject

        val params = Bundle()
        params.putString("imageLocalUrl", byte2image(imageObject.imageData))
        params.putString("appName", mContext.packageName)
        params.putInt("req_type", 5)

        // QQ好友与其他渠道使用不同的 cflag
        params.putInt(
            "cflag",
            if (mediaType == MediaType.QQFRIEND)
                2
            else
                1
        )
        return params
    }

    /**
     * 字节码转为图片
     * @param bmpData ByteArray
     * @return String
     */
    private fun byte2image(bmpData: ByteArray): String {
        // Name is share_ plus the current millis, so consecutive calls normally get distinct
        // files.
        val file = File(screenshotPath + "/share_" + System.currentTimeMillis() + ".png")
        if (!file.parentFile.exists()) {
            // 不存在创建文件夹
            file.parentFile.mkdirs()
        }

        // 如果存在则删除重新写入
        if (file.exists()) {
            // Only reached when a file with the same millisecond name already exists.
            file.delete()
        }

        // byte数组转为图片
        try {
            FileOutputStream(file).use { outStream ->
                outStream.write(bmpData, 0, bmpData.size)
            }
        } catch (e: Exception) {
            // On a write failure, the path is still returned, so the share may point at a missing
            // or partial file.
            AppLogger.e(UbcManager.UBC_ID_SHARE_SETUP_CHANNEL, TAG, "DxxShare byte2image is error, ${e.message}")
        }
        return file.absolutePath
    }

    companion object {

        const val TAG = "DxxShare"

        @JvmStatic
        private var sInstance: DxxShare? = null

        /**
         * Only the first call's context is used; later calls return the cached instance.
         */
        fun getInstance(context: Context): DxxShare? {
            if (sInstance == null) {
                sInstance = DxxShare(context)
            }
            return sInstance
        }
    }
}
