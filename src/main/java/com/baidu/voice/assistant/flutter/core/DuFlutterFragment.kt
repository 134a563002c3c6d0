/*
 * Shows one Flutter route inside a fragment by attaching a FlutterView to the app-wide engine kept
 * by FlutterEngineHelper. buildIntent puts the route id and optional arguments into the fragment's
 * arguments. onViewCreated attaches the view and asks RouterPlugin to open that route.
 * onDestroyView reports back to the target fragment and detaches the view, but leaves the shared
 * engine alive for the next page.
 */
package com.baidu.voice.assistant.flutter.core

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.ui.BaseFragment
import io.flutter.embedding.android.FlutterView

/**
 * Hosts one Flutter page: the shared engine opens the page's route (RouterPlugin) and draws it into this
 * fragment's view. Closing the page reports back to the fragment that opened it for a result.
 */
class DuFlutterFragment : BaseFragment(), BackPressedConcerned {

    companion object {
        const val KEY_ROUTE_ID = "route_id"
        const val KEY_ARGUMENTS = "arguments"

        /**
         * arguments may be null, and it then reaches openRoute as null.
         */
        fun buildIntent(routeId: String, arguments: String? = null): DuIntent {
            val bundle = Bundle().apply {
                putString(KEY_ROUTE_ID, routeId)
                putString(KEY_ARGUMENTS, arguments)
            }
            return DuIntent(DuFlutterFragment::class.java, bundle).apply {
                setHidePrevious(false)
                setEnterAnim(false)
            }
        }
    }

    private var flutterView: FlutterView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = FrameLayout(inflater.context).apply { setBackgroundColor(Color.TRANSPARENT) }
        flutterView = FlutterView(inflater.context).also { view.addView(it) }
        return if (mImmersionEnabled) initImmersion(view) else view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getEngine creates the engine and registers its plugins on first use, so RouterPlugin is
        // in place before the route is opened below.
        flutterView?.attachToFlutterEngine(FlutterEngineHelper.getEngine(view.context))
        // A missing route id becomes an empty string.
        RouterPlugin.openRoute(arguments?.getString(KEY_ROUTE_ID) ?: "", arguments?.getString(KEY_ARGUMENTS))
    }

    override fun onBackPressedCompat(): Boolean {
        popSelfWithNoAnim()
        return true
    }

    override fun onDestroyView() {
        // Runs on every view teardown, back presses included, and always reports RESULT_OK with no
        // data.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
        flutterView?.detachFromFlutterEngine()
        flutterView = null
        super.onDestroyView()
    }
}
