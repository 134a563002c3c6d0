/*
 * A top bar view with a back image and a confirm area, whose clicks are ignored until enable is
 * set to true. Back taps go to the host's TopBarCallback. Confirm taps show a wait toast while the
 * TTS manager reports a config update, and otherwise pass the hosting Activity to ModelInfoManager
 * for upload. The background colour comes from the TopBar styleable attributes and is transparent
 * by default.
 */
package com.baidu.voice.assistant.ui.decoration.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.decoration.ModelInfoManager
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the bar can be built
 * from code or inflated from XML.
 */
class DecorationTopBar @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null,defStyleAttr:Int = 0):
    RelativeLayout(context,attrs,defStyleAttr) {

    interface TopBarCallback{
        fun back()
        fun confirm()
    }

    // Clicks on the bar's buttons are ignored until this is set
    var enable = false
        public set(value) {field = value}

    /**
     * While null, enabled back taps do nothing.
     */
    var topBarCallback:TopBarCallback? = null
        public get() {return field}
        public set(value) {field = value}

    lateinit var root_topbar:View

    init {
        // Because a parent is passed, the layout is attached to this bar and inflate returns the
        // bar itself, so later styling applies to the whole view.
        root_topbar = LayoutInflater.from(context).inflate(R.layout.decoration_top_bar,this)
        findViewById<ImageView>(R.id.topBarBack).also {
            it.setOnClickListener(object:OnClickListener{
                override fun onClick(v: View?) {
                    if(!enable){
                        return
                    }
                    topBarCallback?.back()
                }
            })
        }
        findViewById<RelativeLayout>(R.id.topBarConfirm).also {
            it.setOnClickListener(object:OnClickListener{
                override fun onClick(v: View?) {
                    if(!enable){
                        return
                    }
                    // Uploading is refused while the TTS config is still being updated
                    var configOnline = TtsManager.getInstance().isUpdatingCofig
                    if(configOnline){
                        UniversalToast.showToast(context,"模型获取中,请稍后",0)
                    } else {
                        // This cast throws unless the bar was created with an Activity context.
                        // The "save" command in the reply closes the page.
                        ModelInfoManager.uploadData(context as Activity)
                    }
                }
            })
        }
        // When attrs is null, each lookup falls back to its default.
        var typeArray = context.obtainStyledAttributes(attrs,R.styleable.TopBar)
        // Index 0 is the first attribute in the TopBar styleable.
        root_topbar.setBackgroundColor(typeArray.getColor(0,Color.TRANSPARENT))
        // The TypedArray must not be read after recycle.
        typeArray.recycle()
    }
}
