/*
 * Hosts a WebViewFragment for the URL passed in the key_url extra, and always reports RESULT_OK
 * when it finishes.
 */
package com.baidu.voice.assistant.structure.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.fragment.WebViewFragment
import com.baidu.voice.assistant.ui.BaseFragmentActivity

class WebViewActivity : BaseFragmentActivity() {

    companion object {
        const val REQUEST_CODE_AD = 1

        @JvmStatic
        @JvmOverloads
        fun start(activity: Activity?, url: String?, requestCode: Int? = -1) {
            val intent = Intent()
            intent.putExtra("key_url", url)
            // Uses an explicit class name in the caller's own package.
            intent.setClassName(activity?.packageName!!, WebViewActivity::class.java.name)
            activity!!.startActivityForResult(intent, requestCode!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        // The key_url extra must be present, or this line throws.
        addFragmentToContainer(WebViewFragment.buildIntent(intent.getStringExtra("key_url")!!), R.id.root_webview_container)
    }

    override fun finish() {
        // The result must be set before super.finish() for the caller to receive it.
        setResult(Activity.RESULT_OK)
        super.finish()
    }
}
