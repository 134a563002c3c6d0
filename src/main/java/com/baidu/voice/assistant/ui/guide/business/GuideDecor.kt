package com.baidu.voice.assistant.ui.guide.business

import android.content.Context
import android.view.View

import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.guide.GuideExecNextListener
import com.baidu.voice.assistant.ui.guide.GuideManager
import com.baidu.voice.assistant.ui.guide.IGuider
import com.baidu.voice.assistant.ui.guide.view.GuideMenuPopupWindow
import com.baidu.voice.assistant.ui.guide.view.GuideMenuTipPopupWindow
import com.baidu.voice.assistant.ui.widget.popupwindow.AnimTipPopupWindow

class GuideDecor(context: Context, rootView: View) : IGuider{

    lateinit var curResult: GuideManager.GuideResult
    lateinit var menuTipPopupWindow: GuideMenuTipPopupWindow
    lateinit var menuPopupWindow: GuideMenuPopupWindow
    lateinit var guideSuccessPopupWindow: AnimTipPopupWindow
    lateinit var ttsSubListener: TtsManager.TtsSubListener
    lateinit var execNextListener: GuideExecNextListener
    var context: Context
    var rootView: View
    init{
        this.context = context
        this.rootView = rootView
    }
    override fun startGuide(listener: GuideExecNextListener,result: GuideManager.GuideResult) {
        this.curResult = result
        curResult.curStep = 71
        this.execNextListener = listener
        menuTipPopupWindow = GuideMenuTipPopupWindow(context)

        menuPopupWindow = GuideMenuPopupWindow(context, true)
        menuPopupWindow.menuItemClickCallback = (object : GuideMenuPopupWindow.MenuItemClickCallback {
            override fun houseMenuItemClick() {
                curResult.curStep = 73
                TtsManager.getInstance().setModelData("guide_setting_dress")

            }

            override fun decorMenuItemClick() {
                execNextListener.onCallback()
                curResult.curStep = 74


                guideSuccessPopupWindow.show(rootView)
                TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.NEARTOMID)
                TtsManager.getInstance().setModelData("guide_setting_success")
            }
        })
        // Assigned after the menu callback is built; the callback reads it only on a click, by
        // which time it is set.
        guideSuccessPopupWindow = AnimTipPopupWindow(context, 33)
        this.ttsSubListener = object : TtsManager.TtsSubListener {
            override fun onSpeechStart(curText: String?) {

            }
            override fun onSpeechProgressChanged(utteranceId: String, progress: Int) {
            }

            override fun onSpeechFinish(curText: String?) {
                // Speech callbacks may arrive off the main thread, so popup and guide work is
                // posted to the main handler.
                mainHandler.post {
                    // Speech end fires for every scene; only the end of the success line closes
                    // the guide, and the listener is removed first so it cannot fire a second
                    // time.
                    if(ModelSceneManager.curSceneTag.equals("guide_setting_success")){
                        TtsManager.getInstance().removeTtsSubListener(ttsSubListener)
                        guideSuccessPopupWindow.dismiss()
                        execNextListener.onCallback()
                    }

                }

            }

            override fun onSpeechInterrupt(curText: String?) {

            }
        }
        // Registered before the first speech starts so its finish event is seen.
        TtsManager.getInstance().addTtsSubListener(ttsSubListener)
        menuTipPopupWindow.show(rootView)
        curResult.curPopupWindow = menuTipPopupWindow
        TtsManager.getInstance().setModelData("guide_setting")
    }

    override fun finishGuide() {
        // Step -1 makes a later onResume(false) restart the guide.
        curResult.curStep = -1
        menuTipPopupWindow.dismiss()
        menuPopupWindow.dismiss()
        guideSuccessPopupWindow.dismiss()
        TtsManager.getInstance().removeTtsSubListener(ttsSubListener)
        execNextListener.onCallback()
    }

    override fun onResume(isRestart: Boolean) {
        // Old popups and the old listener are cleared first, because startGuide creates and
        // registers fresh ones. Skipping this would register two listeners.
        if(isRestart){
            //需要模拟重新开始
            menuTipPopupWindow.dismiss()
            menuPopupWindow.dismiss()
            guideSuccessPopupWindow.dismiss()
            TtsManager.getInstance().removeTtsSubListener(ttsSubListener)
            startGuide(execNextListener,curResult)
        }else{
            // Steps map to screens: 71 menu tip, 72 menu, 73 dress, 74 success. Resuming replays
            // that step's popup and speech.
            when (curResult.curStep) {
                71 -> {
                    menuTipPopupWindow.show(rootView)
                    curResult.curPopupWindow = menuTipPopupWindow
                    TtsManager.getInstance().setModelData("guide_setting")
                }
                72 -> {
                    TtsManager.getInstance().setModelData("guide_setting_funiture")
                }
                73 -> {
                    TtsManager.getInstance().setModelData("guide_setting_dress")
                }
                74 -> {
                    guideSuccessPopupWindow.show(rootView)
                    TtsManager.getInstance().setModelData("guide_setting_success")
                }
                else->{
                    onResume(true)
                }
            }
        }


    }

    override fun onStop() {
        TtsManager.getInstance().stop()
        guideSuccessPopupWindow.dismiss()
    }

   /**
    * Valid only after startGuide, since the popup fields are lateinit.
    */
   fun showGuideMenu(){
       menuPopupWindow.show(rootView)
       TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.MIDTONEAR)
       TtsManager.getInstance().setModelData("guide_setting_funiture")
       curResult.curStep = 72
       curResult.curPopupWindow = menuPopupWindow
   }

}
