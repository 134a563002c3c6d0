/*
 * A URL share popup with fixed title and description text, the app icon as thumbnail, and a link
 * built from the share URL. Its listener shows a toast on failure and starts sharing a fixed URL
 * on click.
 */
package com.baidu.voice.assistant.ui.settings

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.Toast
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.share.core.bean.BdUrlObject
import com.baidu.share.core.bean.ShareContent
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.widget.popupwindow.UrlSharePopupWindow
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.UbcManager

class OfficialWebsiteSharePopupWindow(context: Context) : UrlSharePopupWindow(context) {

    /**
     * This runs with the URL passed to shareUrl and replaces any earlier shareContent.
     */
    override fun buildShareContent(shareUrl: String) {
        shareContent = ShareContent("度晓晓", "快来领取你的专属度晓晓")

        shareContent?.setThumbBitmap(
            BitmapFactory.decodeResource(
                AppRuntime.getAppContext().resources,
                R.mipmap.app_icon
            ), true
        )
        shareContent?.setMediaObject(BdUrlObject(shareUrl))
    }

    init {
        // onClick calls the outer shareUrl, which leads into buildShareContent above.
        shareActionListener = object : DefaultShareActionListener() {
            override fun onFail() {
                UniversalToast.showToast(context, "分享失败", Toast.LENGTH_SHORT)
            }

            override fun onClick() {
                val shareUrl = "http://assistant.example?fr=share_setup"
                this@OfficialWebsiteSharePopupWindow.shareUrl(shareUrl)
            }
        }
        // The share is reported under the settings-page tag for the statistics helper.
        ubcSharePage = UbcManager.UBC_PAGE_SETUP
    }

}
