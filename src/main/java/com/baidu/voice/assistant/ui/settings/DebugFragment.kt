/*
 * A debug screen that shows the current voice, assistant, search and UBC server settings and lets
 * each be changed. onCreateView inflates the layout, initView fills in the current values, and
 * initClick wires the buttons and spinners. A spinner copies an entry from a string-array resource
 * into an edit field. The matching button then copies that text into the displayed label, and for
 * voice, assistant and search also passes it to UrlUtils, then commits it to the "urlSetting"
 * preferences. The ubcServer field carries the UBC toggle state from initView into the click
 * handlers.
 */
package com.baidu.voice.assistant.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.SpeechParameter
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.ui.widget.slide.SwipeBackFragment
import com.baidu.voice.assistant.utils.DebugModeUtils
import com.baidu.voice.assistant.utils.UrlUtils
import kotlinx.android.synthetic.main.fragment_debug.view.*

class DebugFragment : SwipeBackFragment(), BackPressedConcerned {

    lateinit var rootView: View
    // True means the UBC offline state. initView seeds it from UrlUtils.getUbcBoolean, so the
    // first toggle press starts from the stored value.
    private var ubcServer = false
    private val TAG = "DebugFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // rootView must be assigned before initView and initClick run, because both look up every
        // view through it.
        rootView = LayoutInflater.from(sContext).inflate(R.layout.fragment_debug, container, false)
        initView()
        initClick()
        return attachToSwipeBack(rootView)
    }

    fun initView() {
        val voiceServer = rootView.findViewById<TextView>(R.id.voice_server)
        voiceServer.text = SpeechParameter.VOICE_CHUNK_SERVER
        val assistantServer = rootView.findViewById<TextView>(R.id.assistant_server)
        assistantServer.text = UrlUtils.getNewAssistantUrlHost()
        val searchServer = rootView.findViewById<TextView>(R.id.search_server)
        searchServer.text = UrlUtils.getNewSearchUrlHost()
        val voiceKey = rootView.findViewById<TextView>(R.id.voice_key)
        voiceKey.text = SpeechParameter.KEY
        if (UrlUtils.getUbcBoolean(context)) {//开关为true的时候为线下环境
            val ubcServer = rootView.findViewById<TextView>(R.id.ubc_server_new)
            ubcServer.text = UBC_OFFLINE
            // The local TextView val named ubcServer shadows the field here, so this. is needed to
            // reach the Boolean.
            this.ubcServer = true
        } else {
            // This runs before the local val below is declared, so the bare name still refers to
            // the field.
            ubcServer = false
            val ubcServer = rootView.findViewById<TextView>(R.id.ubc_server_new)
            ubcServer.text = UBC_ONLINE
        }
    }

    private fun initClick() {
        rootView.findViewById<Button>(R.id.temperature_btn).setOnClickListener {
            DebugModeUtils.temperatureShow()
        }

        // Mode 0 is Context.MODE_PRIVATE. One editor is created here and captured by every handler
        // below. If context is null, sp and edit are null, and the handlers update the screen but
        // store nothing. Each handler calls commit, which writes synchronously.
        val sp = context?.getSharedPreferences("urlSetting", 0)
        val edit = sp?.edit()

        rootView.findViewById<Button>(R.id.voice_server_btn).setOnClickListener {
            // Takes the typed value, hands it to UrlUtils, mirrors it in the label, then stores it
            // under "voice_chunk_server".
            UrlUtils.setNewVoiceUrl(rootView.voice_server_new.text.toString())
            rootView.voice_server.text = rootView.voice_server_new.text
            edit?.putString("voice_chunk_server", rootView.voice_server_new.text.toString())
            edit?.commit()
        }
        // For the key, only the label and the "voice_key" preference are updated.
        rootView.findViewById<Button>(R.id.voice_key_btn).setOnClickListener {
            rootView.voice_key.text = rootView.voice_key_new.text
            edit?.putString("voice_key", rootView.voice_key_new.text.toString())
            edit?.commit()
        }
        rootView.findViewById<Button>(R.id.ubc_server_btn).setOnClickListener {
            // Each press flips the state, for example from offline (true) to online (false). It
            // then sets the label to match and stores the new value under "ubc_server".
            ubcServer = !ubcServer
            if (ubcServer) {
                val ubcServerView = rootView.findViewById<TextView>(R.id.ubc_server_new)
                ubcServerView.text = UBC_OFFLINE
            } else {
                val ubcServerView = rootView.findViewById<TextView>(R.id.ubc_server_new)
                ubcServerView.text = UBC_ONLINE
            }
            edit?.putBoolean("ubc_server", ubcServer)
            edit?.commit()
        }
        rootView.findViewById<Button>(R.id.assistant_server_btn).setOnClickListener {
            UrlUtils.setNewAssistantUrlHost(rootView.assistant_server_new.text.toString())
            rootView.assistant_server.text = rootView.assistant_server_new.text
            edit?.putString("assistant_server", rootView.assistant_server_new.text.toString())
            edit?.commit()
        }
        rootView.findViewById<Button>(R.id.search_server_btn).setOnClickListener {
            UrlUtils.setNewSearchUrlHost(rootView.search_server_new.text.toString())
            rootView.search_server.text = rootView.search_server_new.text
            edit?.putString("search_server", rootView.search_server_new.text.toString())
            edit?.commit()
        }
        // Four separate listener instances, each with its own isSelect flag, so the initial
        // callback is skipped once per spinner rather than once in total.
        rootView.sp_assistant.onItemSelectedListener = DebugSpinnerListener()
        rootView.sp_search.onItemSelectedListener = DebugSpinnerListener()
        rootView.sp_voice.onItemSelectedListener = DebugSpinnerListener()
        rootView.sp_voice_key.onItemSelectedListener = DebugSpinnerListener()
        // Offline preset: item 1 of every array, with UBC set to offline.
        rootView.findViewById<Button>(R.id.offline_btn).setOnClickListener {
            //voice_server ==> debug_voice_url item1
            rootView.voice_server.text = context?.resources?.getStringArray(R.array.debug_voice_url)?.get(1)
            //voice_key ==> debug_voice_key item1
            rootView.voice_key.text = context?.resources?.getStringArray(R.array.debug_voice_key)?.get(1)
            //assistant_server ==> debug_assistant_url item1
            rootView.assistant_server.text = context?.resources?.getStringArray(R.array.debug_assistant_url)?.get(1)
            //search_server ==> debug_search_url item1
            rootView.search_server.text = context?.resources?.getStringArray(R.array.debug_search_url)?.get(1)
            //ubc_server ==> 线下
            rootView.ubc_server_new.text = UBC_OFFLINE
            // Keeps the field in step with the preset, so a later toggle press flips from offline.
            ubcServer = true

            // Values are read back from the labels just set, so the stored strings are exactly
            // what the screen shows.
            edit?.putString("voice_chunk_server", rootView.voice_server.text.toString())
            edit?.putString("voice_key", rootView.voice_key.text.toString())
            edit?.putString("assistant_server", rootView.assistant_server.text.toString())
            edit?.putString("search_server", rootView.search_server.text.toString())
            edit?.putBoolean("ubc_server", true) //线下为true
            edit?.commit()
        }
        // Online preset: the same steps as the offline one, but using item 0 and UBC online.
        rootView.findViewById<Button>(R.id.online_btn).setOnClickListener {
            //voice_server ==> debug_voice_url item0
            rootView.voice_server.text = context?.resources?.getStringArray(R.array.debug_voice_url)?.get(0)
            //voice_key ==> debug_voice_key item0
            rootView.voice_key.text = context?.resources?.getStringArray(R.array.debug_voice_key)?.get(0)
            //assistant_server ==> debug_assistant_url item0
            rootView.assistant_server.text = context?.resources?.getStringArray(R.array.debug_assistant_url)?.get(0)
            //search_server ==> debug_search_url item0
            rootView.search_server.text = context?.resources?.getStringArray(R.array.debug_search_url)?.get(0)
            //ubc_server ==> 线上
            rootView.ubc_server_new.text = UBC_ONLINE
            // Keeps the field in step with the preset, so a later toggle press flips from online.
            ubcServer = false

            edit?.putString("voice_chunk_server", rootView.voice_server.text.toString())
            edit?.putString("voice_key", rootView.voice_key.text.toString())
            edit?.putString("assistant_server", rootView.assistant_server.text.toString())
            edit?.putString("search_server", rootView.search_server.text.toString())
            edit?.putBoolean("ubc_server", false) //线上为false
            edit?.commit()
        }
    }


    // Pops this fragment and returns true so the back event counts as consumed.
    override fun onBackPressed(): Boolean {
        popSelf()
        return true
    }

    companion object {

        /**
         * Label texts shown in ubc_server_new for the offline and online UBC state.
         */
        const val UBC_OFFLINE = "当前UBC环境：线下"
        const val UBC_ONLINE = "当前UBC环境：线上"

        /**
         * Targets this fragment with an empty Bundle; the fragment reads no arguments.
         */
        fun buildIntent(): DuIntent {
            val intent = DuIntent(DebugFragment::class.java, Bundle())
            return intent
        }
    }

    inner class DebugSpinnerListener : AdapterView.OnItemSelectedListener {

        // skips the selection fired when the listener is first attached
        var isSelect = true

        /**
         * After the first swallowed call, every selection forwards the spinner's view id and the
         * chosen index.
         */
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            if (isSelect) {
                isSelect = false
                return
            }
            selectSpinner(parent?.id, position)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }
    }

    // Picks the edit field and array by spinner id. For example, choosing position 2 on sp_search
    // puts debug_search_url[2] into search_server_new. Nothing is applied until the matching
    // button is pressed. A null or unknown id matches no branch and does nothing. The position
    // indexes the array directly, so spinner entries must line up with the array order.
    private fun selectSpinner(id: Int?, position: Int) {
        when (id) {
            R.id.sp_assistant -> rootView.assistant_server_new.setText(context?.resources?.getStringArray(R.array.debug_assistant_url)?.get(position))
            R.id.sp_search -> rootView.search_server_new.setText(context?.resources?.getStringArray(R.array.debug_search_url)?.get(position))
            R.id.sp_voice -> rootView.voice_server_new.setText(context?.resources?.getStringArray(R.array.debug_voice_url)?.get(position))
            R.id.sp_voice_key -> rootView.voice_key_new.setText(context?.resources?.getStringArray(R.array.debug_voice_key)?.get(position))
        }
    }

    // Does nothing on visibility changes, so the labels are not reloaded when the fragment is
    // shown again.
    override fun onHiddenChanged(hidden: Boolean) {
    }


}
