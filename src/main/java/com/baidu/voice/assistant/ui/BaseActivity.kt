/*
 * A base activity that creates a SafetyHandler in onCreate and clears its callbacks and messages
 * in onDestroy. When mEnableImmersion is set, it applies immersion in onPostCreate through an
 * ImmersionHelper that is created lazily. That flag can be true only if
 * ImmersionHelper.SUPPORT_IMMERSION is true. Every getResources call rescales the density.
 */
package com.baidu.voice.assistant.ui

import android.content.res.Resources
import android.os.Bundle
import android.os.Message
import androidx.appcompat.app.AppCompatActivity
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.SafetyHandler
import com.baidu.voice.assistant.utils.ImmersionHelper
import com.baidu.voice.assistant.utils.screenadapt.ScreenAdaptCompat

open class BaseActivity: AppCompatActivity(), SafetyHandler.Delegate {
    protected var TAG: String = "BaseActivity"
    var mEnableImmersion = ImmersionHelper.SUPPORT_IMMERSION
    protected lateinit var mSafetyHandler: SafetyHandler
    var mImmersionHelper: ImmersionHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) { 
        super.onCreate(savedInstanceState)
        // Only the flag is set at this point; the helper is created later, in onPostCreate.
        setEnableImmersion(true)
        mSafetyHandler = SafetyHandler.create(this@BaseActivity)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        if (mEnableImmersion) {
            applyImmersion()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Goes through the open method and getSafetyHandler, so a subclass that overrides either
        // one controls which handler is cleared.
        removeSafetyHandlerCallbacksAndMessages()
    }

    open fun removeSafetyHandlerCallbacksAndMessages() {
        getSafetyHandler().removeCallbacksAndMessages(null)
    }

    fun setEnableImmersion(enable: Boolean) {
        // Only a real on-to-off change with an existing helper disables and drops it; calling with
        // false when immersion is already off leaves the helper untouched.
        if (mImmersionHelper != null && !enable && mEnableImmersion) {
            mImmersionHelper?.disable()
            mImmersionHelper = null
        }
        mEnableImmersion = ImmersionHelper.SUPPORT_IMMERSION && enable
    }

    /**
     * Replaces the helper; setImmersion runs on the new helper only when an earlier helper
     * existed.
     */
    fun setImmersionHelper(helper: ImmersionHelper) {
        val old = mImmersionHelper
        mImmersionHelper = helper
        if (old != null && helper != null) {
            mImmersionHelper?.setImmersion()
        }
    }

    /**
     * Applys immersion on the Activity. </br>
     * You should call it in onPostCreate() method.
     */
    fun applyImmersion() {
        this.applyImmersion(R.color.transparent)
    }

    fun applyImmersion(backgourdResId: Int) {
        if (mEnableImmersion) {
            // Created on first use and reused by later calls.
            if (mImmersionHelper == null)  {
                mImmersionHelper = ImmersionHelper(this@BaseActivity)
            }
            mImmersionHelper?.setImmersion(backgourdResId, -1, false, false)
        }
    }

    open fun getSafetyHandler(): SafetyHandler {
        return mSafetyHandler
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        // Applied on every call, so every caller of getResources gets the adapted density.
        ScreenAdaptCompat.updateResourcesDensity(resources)
        return resources
    }

    /**
     * Does nothing here; subclasses override it to react to messages.
     */
    override fun onReceivedHandlerMessage(message: Message?) {

    }

}
