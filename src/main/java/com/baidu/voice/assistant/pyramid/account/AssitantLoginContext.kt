package com.baidu.voice.assistant.pyramid.account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.baidu.android.app.account.ILoginContext
import com.baidu.pyramid.annotation.Service
import com.baidu.pyramid.annotation.Singleton
import com.baidu.searchbox.http.cookie.CookieManager
import java.io.File

@Service
@Singleton
class AssitantLoginContext : ILoginContext by ILoginContext.EMPTY {
    /**
     * Hands over to the system camera, which writes the photo to a file of the cache behind the app's FileProvider and
     * hands back no Uri of it; that output Uri is also put on the activity's intent as MediaStore.EXTRA_OUTPUT, where
     * the caller takes it to crop.
     * Scheme routing does nothing in this context.
     */
    override fun launchForTakePicture(activity: Activity?, requestCode: Int) {
        activity ?: return
        val output = FileProvider.getUriForFile(activity, activity.packageName + ".fileProvider", File(activity.cacheDir, "take_picture.jpg"))
        activity.intent.putExtra(MediaStore.EXTRA_OUTPUT, output)
        activity.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), requestCode)
    }

    /**
     * Always reports the main process, whichever process calls it.
     */
    override fun isMainProcess(): Boolean {
        return true
    }

    /** Hands the picture to the system's crop screen; its result comes back under the caller's request code. */
    override fun launchForCropPicture(activity: Activity?, requestCode: Int, imageUri: Uri?, librosaPath: String?, imagePath: String?, picDelete: Boolean, cropWidth: Int, cropHeight: Int) {
        activity?.startActivityForResult(Intent("com.android.camera.action.CROP").setDataAndType(imageUri, "image/*")
                .putExtra("crop", "true").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), requestCode)
    }

    override fun getDebugGuestLoginSwitch(): Boolean {
        return false
    }

    override fun routerInvokeScheme(invokeInfoJson: String?) {

    }

    override fun getWxAppid(): String {
        return ""
    }

    override fun setHuTongLoginShowingStatus(showing: Boolean) {

    }

    /**
     * Returns null, so no CookieManager is supplied.
     */
    override fun newCookieManagerInstance(isDiffScheme: Boolean, isDiffDomain: Boolean): CookieManager? {
        return null
    }
}
