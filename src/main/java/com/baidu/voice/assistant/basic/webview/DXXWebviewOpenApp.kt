package com.baidu.voice.assistant.basic.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils

import androidx.core.content.FileProvider

import com.baidu.voice.assistant.config.DEBUG
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.webkit.sdk.WebView

import java.io.File
import java.net.URISyntaxException
import java.net.URLDecoder

/**
 * 解析URI和启动APP
 */
object DXXWebviewOpenApp {

    private val TAG = "DXXWebviewOpenApp"
    /**
     * The first matching branch wins. A wtai URL of 13 characters or fewer leaves the when without
     * a return and gives false, without trying the later branches.
     */
    fun handleSpecialScheme(view: WebView, url: String): Boolean {
        view.context?.apply {
            when {
                url.startsWith("wtai://") -> { // wtai拨打电话
                    if (url.length > 13) {
                        // Everything after the first 13 characters is taken as the number and
                        // opened in the dialer.
                        val tel = url.substring(13)
                        startDialer(this, tel)
                        return true
                    }
                }
                url.startsWith("sms:") || url.startsWith("smsto:") -> { // 发送短信链接
                    sendSms(this, url)
                    return true
                }
                // 发送邮件
                url.startsWith("mailto:") -> {
                    sendMail(this, url)
                    return true
                }
                // 其它协议
                openthirdPartyApps(view, url) -> return true

                // Reached for any URL not taken above. It returns false for http, https and
                // bainuo, so this method returns false for them too.
                startActivityFromUrl(this, url) -> return true
            }
            return false
        }
        return false
    }

    /**
     * 通过url启动用户想打开的app的页面
     */
    @SuppressLint("WrongConstant")
    @SuppressWarnings("deprecation")
    fun startActivityFromUrl(context: Context, url: String): Boolean {
        val intent: Intent
        if (!url.startsWith("http:")
            && !url.startsWith("https:")
            && !url.startsWith("bainuo:")
        ) {
            try {
                // URI_INTENT_SCHEME lets intent: URIs carry action, extras and type; other schemes
                // become an ACTION_VIEW intent with the URL as data.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            } catch (e: URISyntaxException) {
                AppLogger.e(TAG, "Bad URI $url: ${e.message}")
                return false
            }

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && url.startsWith("file:")) {
                    val uri = Uri.parse(url)
                    val path = uri.path
                    // Canonicalizing resolves .. segments and symbolic links, so the prefix checks
                    // below test the real location rather than the spelled path.
                    val file = File(path).canonicalFile
                    // Only a file in shared storage is handed to the other app; the app's own
                    // folders (its data, and its folder in shared storage) stay private.
                    val ownDir = context.getExternalFilesDir(null)?.parentFile?.canonicalFile
                    // A path outside external storage, or under the app's folder there (the parent
                    // of getExternalFilesDir), fails; require then throws
                    // IllegalArgumentException, which is caught below and returns false.
                    require(file.startsWith(Environment.getExternalStorageDirectory().canonicalFile)
                            && (ownDir == null || !file.startsWith(ownDir))) { "not in shared storage" }
                    // From Android N, a file: URI given to another app throws
                    // FileUriExposedException, so the file is shared as a content URI through the
                    // FileProvider at package name plus .fileProvider. getUriForFile also throws
                    // IllegalArgumentException for files outside its configured paths.
                    val uriForFile = FileProvider.getUriForFile(context, context.packageName + ".fileProvider", file)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // Passing intent.type keeps the MIME type parsed from the URI, since setting
                    // data alone would clear it.
                    intent.setDataAndType(uriForFile, intent.type)
                }
            } catch (e: IllegalArgumentException) {
                AppLogger.w(TAG, "Bad file $url: ${e.message}")
                return false
            }

            try {
                return openAPP(context, url, intent)
            } catch (e: Exception) {
                throw Exception()
            }
        }
        return false
    }


    /**
     * 启动app
     */
    fun openAPP(context: Context, url: String, intent: Intent): Boolean {
        // BROWSABLE limits resolution to activities that declare they can be opened from links.
        // Clearing component and selector forces implicit resolution, so a URL cannot name a
        // component directly.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null //将组件信息清除
        intent.selector = null
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            if (context is Activity) {
                val activity = context as Activity
                // startActivityIfNeeded returns false when this activity is itself the best
                // handler. In that case, and on any exception, the method returns false.
                if (activity.startActivityIfNeeded(intent, -1)) {
                    return true
                }
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                return true
            }
        } catch (e: Exception) {
            if (DEBUG) {
                e.printStackTrace()
            }
        }

        return false
    }


    // intent://--start

    /**
     * 唤起第三方APP应用
     */
    @SuppressWarnings("unused")
    fun openthirdPartyApps(view: WebView, url: String): Boolean {
        if (url.startsWith("intent://")) {
            try {
                val contexts = view.context
                // Flag 1 is Intent.URI_INTENT_SCHEME.
                val intent = Intent.parseUri(url, 1)
                if (intent != null) {
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    // Loading stops before either launching the app or switching to the fallback
                    // page.
                    view.stopLoading()
                    val packageManager = contexts.packageManager
                    val info = packageManager.resolveActivity(intent,
                        PackageManager.MATCH_DEFAULT_ONLY)
                    // MATCH_DEFAULT_ONLY counts only activities accepting CATEGORY_DEFAULT, which
                    // startActivity requires for implicit intents.
                    if (info != null) {
                        contexts.startActivity(intent)
                    } else {
                        // With no installed handler, the page in the browser_fallback_url extra
                        // loads in the same WebView and the link still counts as handled.
                        val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                        view.loadUrl(fallbackUrl)
                        return true
                    }
                    return true
                }
            } catch (e: URISyntaxException) {
                AppLogger.e("exception:", e)
            }

        }
        return false
    }

    /**
     * Returns the recipient between the scheme and the first '?', or up to the end when there is
     * no '?'. Example: sms:12345?body=hi gives start 4 and '?' at 9, so 12345; sms:?body=hi puts
     * '?' right at the start, so the result is empty.
     */
    private fun extractTelFromUri(uri: String): String {
        val questionMarkIndex: Int = uri.indexOf('?')
        val startIndex: Int = when {
            uri.startsWith("sms:") -> {
                uri.indexOf("sms:") + 4
            }
            uri.startsWith("smsto:") -> {
                uri.indexOf("smsto:") + 6
            }
            else -> 0
        }

        var hasQuestionMark = questionMarkIndex - startIndex > 1

        if (questionMarkIndex > -1) {

            return if (hasQuestionMark) {
                uri.substring(startIndex, questionMarkIndex)
            } else {
                ""
            }
        }
        return uri.substring(startIndex)

    }

    fun sendSms(context: Context, url: String) {
        try {
            var scheme: String? = null
            var tel = extractTelFromUri(url)
            // The body is everything after the first body= to the end of the URL, so any parameter
            // after it stays inside the body.
            var smsBody = if (url.indexOf("body=") > -1) url.substring(url.indexOf("body=")
                    + "body=".length)  else null

            var smsUri: Uri? = null
            // 短信内容需要解码
            if (TextUtils.isEmpty(smsBody)) {
                // Nothing to do.
            } else {
                smsBody = URLDecoder.decode(smsBody, "UTF-8")
            }

            scheme = when {
                url.startsWith("sms:") -> "sms:"
                url.startsWith("smsto:") -> "smsto:"
                else -> null
            }

            // Example: smsto:12345?body=hi%20there yields tel 12345, body "hi there" and data
            // smsto:12345.
            smsUri = Uri.parse("$scheme$tel")

            val intent = Intent(Intent.ACTION_SENDTO, smsUri)
            intent.putExtra("sms_body", smsBody)
            context.startActivity(intent)

        } catch (e: Exception) {
            // Decoding and launch failures, such as having no messaging app, are only printed.
            e.printStackTrace()
        }
    }


    /**
     * ACTION_DIAL only opens the dialer with the number filled in, and NEW_TASK lets a
     * non-Activity context start it.
     */
    fun startDialer(context: Context, phoneNumber: String) {
        val uriString = "tel:" + phoneNumber
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(uriString))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) { // no dialer
            e.printStackTrace()
        }
    }

    /**
     * The mailto URL is passed as the intent data unchanged; a null context or URL does nothing.
     */
    fun sendMail(context: Context?, url: String?) {
        context?.apply {
            url?.let {
                try {
                    startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) { // no mail app
                    e.printStackTrace()
                }
            }
        }
    }

    // intent://--end

}
