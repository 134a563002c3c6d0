/*
 * Shows the guide screen and hands its root view to a FunctionGuideManager, with this fragment as
 * that manager's progress listener. The manager is built in onViewCreated, and onResume, onPause
 * and onDestroy pass through to it only once it exists. Skip and enter clicks both send the app to
 * its main screen through SplashActivity and log which button was tapped.
 */
package com.baidu.voice.assistant.ui.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.ui.BaseFragment
import com.baidu.voice.assistant.ui.SplashActivity
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.isDestroyed

/**
 * 引导页功能展示
 */
class GuideFunctionFragment : BaseFragment(),BackPressedConcerned, IGuiderProgressListener {

    /**
     * Set only in initGuideManager, which can return early, so every lifecycle use first checks
     * isInitialized.
     */
    lateinit var mFunctionGuideManager : FunctionGuideManager

    companion object {
        fun buildIntent(): DuIntent {
            val args = Bundle()
            // Stores this class's own name under the host key of the intent's arguments.
            args.putString("assistant:parent_fragment:host",GuideFunctionFragment::class.java.name)
            return DuIntent(GuideFunctionFragment::class.java, args)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view = LayoutInflater.from(sContext)
            .inflate(R.layout.fragment_guide_function, container, false)
        // When immersion is on, the returned view is whatever initImmersion gives back, not the
        // raw inflated layout.
        if (mImmersionEnabled) {
            view = initImmersion(view)
        }
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        initGuideManager(view as ViewGroup)
    }

    override fun onResume() {
        super.onResume()
        if (this::mFunctionGuideManager.isInitialized) {
            mFunctionGuideManager.onResume()
        }

    }

    /**
     * The manager is paused before super.onPause runs.
     */
    override fun onPause() {

        if (this::mFunctionGuideManager.isInitialized) {
            mFunctionGuideManager.onPause()
        }
        super.onPause()
    }

    /**
     * Always returns true for every back press.
     */
    override fun onBackPressedCompat(): Boolean = true


    private fun initGuideManager(rootView: ViewGroup) {
        context?.apply {
            // A null or destroyed context leaves the manager unset and logs no show event.
            if (isDestroyed()){
                return
            }
            mFunctionGuideManager = FunctionGuideManager(sContext, rootView, this@GuideFunctionFragment)
            UbcManager.ubcOpenScreenShow("guide")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        if (this::mFunctionGuideManager.isInitialized) {
            mFunctionGuideManager.onDestroy()
        }
        super.onDestroy()
    }

    override fun onProgressChanged(progress: Float, progressOffset: Float) {


    }

    override fun onGuideFinish() {


    }

    /**
     * If the top activity is not a SplashActivity, no navigation happens, but the click is still
     * logged.
     */
    override fun onSkipClick() {
        (ActivityStack.getTopBaseFragmentActivity() as? SplashActivity)?.gotoMain()
        UbcManager.ubcOpenScreenClick("skip")
    }

    override fun onGuideStart() {

    }

    override fun onEnterClick() {
        (ActivityStack.getTopBaseFragmentActivity() as? SplashActivity)?.gotoMain()
        UbcManager.ubcOpenScreenClick("enter")
    }


}
