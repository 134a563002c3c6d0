/*
 * Shows the settings screen as a swipe-back fragment whose top-bar back button pops it. The
 * preference list is built only after the enter animation ends: a PreferenceManager is created,
 * bound to the RecyclerView, and asked for voice-wakeup resource metadata. Each enabled preference
 * is reported on resume and again right after setup. Open popups are dismissed when the fragment
 * is hidden, the dot is refreshed when it is shown, and the event bus is removed when the view is
 * destroyed.
 */
package com.baidu.voice.assistant.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.structure.FragmentReShow
import com.baidu.voice.assistant.ui.voice.TopBar
import com.baidu.voice.assistant.ui.widget.slide.SwipeBackFragment
import com.baidu.voice.assistant.utils.UbcManager

class SettingsFragment : SwipeBackFragment(), FragmentReShow {
    private var preferenceManager: PreferenceManager? = null
    companion object {
        /**
         * The intent carries an empty Bundle and calls setHidePrevious(false).
         */
        fun buildIntent(): DuIntent {
            val intent = DuIntent(SettingsFragment::class.java, Bundle())
            intent.setHidePrevious(false)
            return intent
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Declared as var because immersion may replace the inflated view; the swipe-back wrapper
        // is built around whichever view results.
        var view = LayoutInflater.from(sContext).inflate(R.layout.fragment_settings, container, false)
        view.findViewById<TopBar>(R.id.topbar_setting).setTopBarCallback(object : TopBar.TopBarCallback {
            override fun back() {
                popSelf()
            }
        })
        if (mImmersionEnabled) {
            view = initImmersion(view)
        }
        return attachToSwipeBack(view)
    }

    override fun onResume() {
        super.onResume()
        ubcSettings()
    }

    /**
     * 上报当前已开启的设置项
     */
    private fun ubcSettings() {
        // On the first onResume the manager does not exist yet, so nothing is reported;
        // onEnterAnimationEnd calls this itself to cover that case. Later resumes report every
        // enabled setting again.
        if (preferenceManager == null) {
            return
        }
        if (preferenceManager!!.bodyTouchPreference) {
            UbcManager.ubcSet(null, UbcManager.UBC_VALUE_TOUCH_ALL)
        }
        if (preferenceManager!!.sensorPreference) {
            UbcManager.ubcSet(null, UbcManager.UBC_VALUE_GRAVITY_ALL)
        }
        if (preferenceManager!!.voicePreference) {
            UbcManager.ubcSet(null, UbcManager.UBC_VALUE_SEARCHBROADCAST_ALL)
        }
        if (preferenceManager!!.pushPreference) {
            UbcManager.ubcSet(null, UbcManager.UBC_VALUE_PUSH_ALL)
        }
        if (preferenceManager!!.recommendPreference) {
            UbcManager.ubcSet(null, UbcManager.UBC_VALUE_DOUBLECLICK_ALL)
        }
    }

    override fun onEnterAnimationEnd() {
        super.onEnterAnimationEnd()
        // Created here, not in onCreateView, so the list is set up only after the entry animation;
        // until then every other caller sees null.
        preferenceManager = PreferenceManager(sContext)
        preferenceManager!!.init(requireView())
        requireView().findViewById<RecyclerView>(R.id.rv_preference).layoutManager = LinearLayoutManager(sContext)
        requireView().findViewById<RecyclerView>(R.id.rv_preference).adapter = preferenceManager?.adapter
        requireView().findViewById<RecyclerView>(R.id.rv_preference).addItemDecoration(PreferenceItemDecoration(sContext))
        preferenceManager?.getVoiceWakeupResMeta()
        ubcSettings()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the event-bus registration that is tied to the manager, so events stop reaching
        // it once the view is gone.
        preferenceManager?.removeEventBus()
    }

    override fun onFragmentDisplaying(displaying: Boolean) {
        super.onFragmentDisplaying(displaying)
        if (!displaying) {
            // Each of the three popups is dismissed only if it is currently showing; the safe
            // calls do nothing before the manager exists.
            if (preferenceManager?.modifyPopupWindow?.isShowing == true) {
                preferenceManager?.modifyPopupWindow?.dismiss()
            }
            if (preferenceManager?.dispositionSelectPopupWindow?.isShowing == true) {
                preferenceManager?.dispositionSelectPopupWindow?.dismiss()
            }
            if (preferenceManager?.officialWebsiteSharePopupWindow?.isShowing == true) {
                preferenceManager?.officialWebsiteSharePopupWindow?.dismiss()
            }
        } else {
            preferenceManager?.updateDot()
        }
    }

    override fun enableReShow(): Boolean {
        return true
    }
}
