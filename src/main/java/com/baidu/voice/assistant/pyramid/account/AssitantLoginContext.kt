package com.baidu.voice.assistant.pyramid.account

import android.app.Activity
import android.net.Uri
import com.baidu.android.app.account.ILoginContext
import com.baidu.pyramid.annotation.Service
import com.baidu.pyramid.annotation.Singleton
import com.baidu.searchbox.http.cookie.CookieManager

@Service
@Singleton
class AssitantLoginContext : ILoginContext by ILoginContext.EMPTY {
    /**
     * Picture capture, cropping and scheme routing do nothing in this context.
     */
    override fun launchForTakePicture(activity: Activity?, requestCode: Int) {

    }

    /**
     * Always reports the main process, whichever process calls it.
     */
    override fun isMainProcess(): Boolean {
        return true
    }

    override fun launchForCropPicture(activity: Activity?, i: Int, p2: Uri?, p3: String?, p4: String?, p5: Boolean, p6: Int, p7: Int) {

    }

    override fun getDebugGuestLoginSwitch(): Boolean {
        return false
    }

    override fun routerInvokeScheme(p0: String?) {

    }

    override fun getWxAppid(): String {
        return ""
    }

    override fun setHuTongLoginShowingStatus(p0: Boolean) {

    }

    /**
     * Returns null, so no CookieManager is supplied.
     */
    override fun newCookieManagerInstance(p0: Boolean, p1: Boolean): CookieManager? {
        return null
    }
}
