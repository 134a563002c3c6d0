/*
 * Runs a decoration guide as a series of steps kept in curResult.curStep: a menu tip popup, then a
 * menu popup, then a success popup. Each step asks TtsManager to load model data for a named
 * scene. startGuide builds the popups and the speech listener, so it must run before any other
 * method. showGuideMenu and the menu item callbacks move the guide forward, and the speech
 * listener hands control back through execNextListener once the success speech ends. onResume
 * either replays the current step or rebuilds everything.
 */
package com.baidu.voice.assistant.ui.guide.business

import android.content.Context
import android.view.View

import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.guide.GuideConstants
import com.baidu.voice.assistant.ui.guide.GuideExecNextListener
import com.baidu.voice.assistant.ui.guide.GuideManager
import com.baidu.voice.assistant.ui.guide.IGuider
import com.baidu.voice.assistant.ui.guide.view.GuideMenuPopupWindow
import com.baidu.voice.assistant.ui.guide.view.GuideMenuTipPopupWindow
import com.baidu.voice.assistant.ui.widget.popupwindow.AnimTipPopupWindow

class GuideDecor(context: Context, rootView: View) : IGuider{

    /**
     * These lateinit fields are first set in startGuide, so calling finishGuide, onResume, onStop
     * or showGuideMenu before it throws UninitializedPropertyAccessException.
     */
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
        curResult.curStep = GuideConstants.DECOR_MENU_TIP_STEP
        this.execNextListener = listener
        menuTipPopupWindow = GuideMenuTipPopupWindow(context)

        menuPopupWindow = GuideMenuPopupWindow(context, true)
        menuPopupWindow.menuItemClickCallback = (object : GuideMenuPopupWindow.MenuItemClickCallback {
            override fun houseMenuItemClick() {
                // Tapping the house item moves to the decor step, which onResume replays with the
                // same "guide_setting_dress" scene.
                curResult.curStep = GuideConstants.DECOR_MENU_DECOR_STEP
                TtsManager.getInstance().setModelData("guide_setting_dress")

            }

            override fun decorMenuItemClick() {
                // execNextListener is notified here and again in onSpeechFinish once the success
                // speech ends.
                execNextListener.onCallback()
                curResult.curStep = GuideConstants.DECOR_STEP_SUCCESS


                guideSuccessPopupWindow.show(rootView)
                // Reverses the MIDTONEAR size change made in showGuideMenu.
                TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.NEARTOMID)
                TtsManager.getInstance().setModelData("guide_setting_success")
            }
        })
        guideSuccessPopupWindow = AnimTipPopupWindow(context, 33)
        this.ttsSubListener = object : TtsManager.TtsSubListener {
            override fun onSpeechStart(curText: String?) {

            }
            override fun onSpeechProgressChanged(utteranceId: String, progress: Int) {
            }

            override fun onSpeechFinish(curText: String?) {
                mainHandler.post {
                    // Only the success scene ends the guide. Speech that finishes in earlier
                    // scenes leaves the step unchanged.
                    if(ModelSceneManager.curSceneTag.equals("guide_setting_success")){
                        // The listener removes itself so that later speech cannot fire the
                        // callback a second time.
                        TtsManager.getInstance().removeTtsSubListener(ttsSubListener)
                        guideSuccessPopupWindow.dismiss()
                        execNextListener.onCallback()
                    }

                }

            }

            override fun onSpeechInterrupt(curText: String?) {

            }
        }
        // The listener is registered before setModelData so it receives events from the first
        // speech.
        TtsManager.getInstance().addTtsSubListener(ttsSubListener)
        menuTipPopupWindow.show(rootView)
        curResult.curPopupWindow = menuTipPopupWindow
        TtsManager.getInstance().setModelData("guide_setting")
    }

    override fun finishGuide() {
        // Resetting to GUIDE_NOT_START means a later onResume(false) falls into the else branch
        // and restarts the guide.
        curResult.curStep = GuideConstants.GUIDE_NOT_START
        menuTipPopupWindow.dismiss()
        menuPopupWindow.dismiss()
        guideSuccessPopupWindow.dismiss()
        TtsManager.getInstance().removeTtsSubListener(ttsSubListener)
        execNextListener.onCallback()
    }

    override fun onResume(isRestart: Boolean) {
        if(isRestart){
            //需要模拟重新开始
            menuTipPopupWindow.dismiss()
            menuPopupWindow.dismiss()
            guideSuccessPopupWindow.dismiss()
            // Removing the old listener before startGuide adds a new one keeps a single
            // registration.
            TtsManager.getInstance().removeTtsSubListener(ttsSubListener)
            startGuide(execNextListener,curResult)
        }else{
            // Only the tip and success steps reshow their popups. For example, at
            // DECOR_MENU_HOURSE_STEP only the furniture speech is replayed.
            when (curResult.curStep) {
                GuideConstants.DECOR_MENU_TIP_STEP -> {
                    menuTipPopupWindow.show(rootView)
                    curResult.curPopupWindow = menuTipPopupWindow
                    TtsManager.getInstance().setModelData("guide_setting")
                }
                GuideConstants.DECOR_MENU_HOURSE_STEP -> {
                    TtsManager.getInstance().setModelData("guide_setting_funiture")
                }
                GuideConstants.DECOR_MENU_DECOR_STEP -> {
                    TtsManager.getInstance().setModelData("guide_setting_dress")
                }
                GuideConstants.DECOR_STEP_SUCCESS -> {
                    guideSuccessPopupWindow.show(rootView)
                    TtsManager.getInstance().setModelData("guide_setting_success")
                }
                else->{
                    // Any other step, such as GUIDE_NOT_START, is treated as a restart.
                    onResume(true)
                }
            }
        }


    }

    /**
     * Only the success popup is dismissed here, so the tip and menu popups stay as they are.
     */
    override fun onStop() {
        TtsManager.getInstance().stop()
        guideSuccessPopupWindow.dismiss()
    }

   /**
    * Advances the guide from the tip step to the house step and makes the menu popup the current
    * one in curResult.
    */
   fun showGuideMenu(){
       menuPopupWindow.show(rootView)
       TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.MIDTONEAR)
       TtsManager.getInstance().setModelData("guide_setting_funiture")
       curResult.curStep = GuideConstants.DECOR_MENU_HOURSE_STEP
       curResult.curPopupWindow = menuPopupWindow
   }

}
