/*
 * Builds a debug panel for viewing and switching the voice, assistant and search server addresses
 * and the proxy tag, and saves the choices to the private "urlSetting" preferences. The
 * constructor inflates the layout and then fills the labels from the live values in
 * SpeechParameter, UrlUtils and DebugFragment. Spinners copy entries from resource arrays into the
 * edit fields, and per-field buttons copy those fields into labels, in-memory settings and
 * preferences. The online, offline and test buttons fill all labels from fixed array indexes, then
 * editorCommit saves the labels. The spinner for the voice server is the only control that changes
 * SpeechParameter.
 */
package com.baidu.voice.assistant.developer.view

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.developer.DebugFragment
import com.baidu.voice.assistant.sdk.SpeechParameter
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.UrlUtils

class DebugAddressView(context: Context) : RelativeLayout(context) {

    /**
     * Preference keys written here are voice_chunk_server, voice_key, assistant_server,
     * search_server and voice_proxy_flag.
     */
    val settings: SharedPreferences = context.getSharedPreferences("urlSetting", Context.MODE_PRIVATE)

    /**
     * One editor is created once and reused by every handler, so each commit() writes every
     * pending put made so far and ignores the returned success flag.
     */
    val editor: SharedPreferences.Editor = this.settings.edit()

    /**
     * Holds the key to be saved by editorCommit; it starts as SpeechParameter.KEY when the view is
     * built, and only the preset buttons replace it.
     */
    var voiceKey: String? = SpeechParameter.KEY

    init {
        // Inflating must happen before initView and initClick, because both look up child views
        // that exist only after this call.
        LayoutInflater.from(context).inflate(R.layout.view_debug_address, this)
        this.initView()
        this.initClick()
    }

    fun initView() {

        // getRootView() returns this view while it is detached, so these lookups find the inflated
        // children during construction.
        getRootView().findViewById<TextView>(R.id.voice_server).setText(SpeechParameter.VOICE_CHUNK_SERVER)
        getRootView().findViewById<TextView>(R.id.assistant_server).setText(UrlUtils.newAssistantUrlHost)
        getRootView().findViewById<TextView>(R.id.search_server).setText(UrlUtils.newSearchUrlHost)
        getRootView().findViewById<TextView>(R.id.proxy_tag).setText(DebugFragment.voiceProxyFlag)
    }

    private fun initClick() {
        getRootView().findViewById<Button>(R.id.voice_server_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Only the label changes here; this text is saved when a preset button later calls
                // editorCommit, which reads the label.
                getRootView().findViewById<TextView>(R.id.voice_server).setText(getRootView().findViewById<EditText>(R.id.voice_server_new).text)
            }
        })
        getRootView().findViewById<Button>(R.id.assistant_server_btn).setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {
                // Updates the live host first, then the label, then writes the same text to
                // preferences right away.
                UrlUtils.newAssistantUrlHost = getRootView().findViewById<EditText>(R.id.assistant_server_new).text.toString()
                getRootView().findViewById<TextView>(R.id.assistant_server).setText(getRootView().findViewById<EditText>(R.id.assistant_server_new).text)
                this@DebugAddressView.editor.putString("assistant_server", getRootView().findViewById<EditText>(R.id.assistant_server_new).text.toString())
                this@DebugAddressView.editor.commit()
            }
        })

        getRootView().findViewById<Button>(R.id.search_server_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                UrlUtils.newSearchUrlHost = getRootView().findViewById<EditText>(R.id.search_server_new).text.toString()
                getRootView().findViewById<TextView>(R.id.search_server).setText(getRootView().findViewById<EditText>(R.id.search_server_new).text)
                this@DebugAddressView.editor.putString("search_server", getRootView().findViewById<EditText>(R.id.search_server_new).text.toString())
                this@DebugAddressView.editor.commit()
            }
        })
        getRootView().findViewById<Button>(R.id.proxy_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Stores the typed tag in the shared DebugFragment field, then shows that field
                // and saves it.
                DebugFragment.voiceProxyFlag = getRootView().findViewById<EditText>(R.id.proxy_new_tag).text.toString()
                getRootView().findViewById<TextView>(R.id.proxy_tag).setText(DebugFragment.voiceProxyFlag)
                this@DebugAddressView.editor.putString("voice_proxy_flag", DebugFragment.voiceProxyFlag)
                this@DebugAddressView.editor.commit()
            }
        })

        // Each spinner gets its own listener, so each one has its own first-event flag.
        getRootView().findViewById<Spinner>(R.id.sp_assistant).setOnItemSelectedListener(DebugSpinnerListener())
        getRootView().findViewById<Spinner>(R.id.sp_search).setOnItemSelectedListener(DebugSpinnerListener())
        getRootView().findViewById<Spinner>(R.id.sp_voice).setOnItemSelectedListener(DebugSpinnerListener())
        getRootView().findViewById<Spinner>(R.id.sp_proxy).setOnItemSelectedListener(DebugSpinnerListener())

        getRootView().findViewById<Button>(R.id.offline_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The offline preset takes index 1 from every array, so each array needs at least
                // two entries or get throws.
                getRootView().findViewById<TextView>(R.id.voice_server).setText(this@DebugAddressView.context?.resources?.getStringArray(R.array.debug_voice_url)?.get(1))
                getRootView().findViewById<TextView>(R.id.assistant_server).setText(this@DebugAddressView.context?.resources?.getStringArray(R.array.debug_assistant_url)?.get(1))
                getRootView().findViewById<TextView>(R.id.search_server).setText(this@DebugAddressView.context?.resources?.getStringArray(R.array.debug_search_url)?.get(1))
                getRootView().findViewById<TextView>(R.id.proxy_tag).setText(this@DebugAddressView.context?.resources?.getStringArray(R.array.debug_proxy_tag)?.get(1))
                this@DebugAddressView.voiceKey = this@DebugAddressView.context?.resources?.getStringArray(R.array.debug_voice_key)?.get(1)
                editorCommit()
            }
        })

        getRootView().findViewById<Button>(R.id.online_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The online preset takes index 0 from every array.
                getRootView().findViewById<TextView>(R.id.voice_server).setText(this@DebugAddressView.context?.resources?.getStringArray(R.array.debug_voice_url)?.get(0))
                getRootView().findViewById<TextView>(R.id.assistant_server).setText(this@DebugAddressView.context?.resources?.getStringArray(R.array.debug_assistant_url)?.get(0))
                getRootView().findViewById<TextView>(R.id.search_server).setText(this@DebugAddressView.context?.resources?.getStringArray(R.array.debug_search_url)?.get(0))
                getRootView().findViewById<TextView>(R.id.proxy_tag).setText(this@DebugAddressView.context?.resources?.getStringArray(R.array.debug_proxy_tag)?.get(0))
                this@DebugAddressView.voiceKey = this@DebugAddressView.context?.resources?.getStringArray(R.array.debug_voice_key)?.get(0)
                editorCommit()
            }
        })
        getRootView().findViewById<Button>(R.id.test_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The test preset mixes indexes: voice 1, assistant 2, search 1, proxy 2 and key
                // 1, so the assistant and proxy arrays need at least three entries.
                getRootView().findViewById<TextView>(R.id.voice_server).setText(this@DebugAddressView.context?.resources?.getStringArray(R.array.debug_voice_url)?.get(1))
                getRootView().findViewById<TextView>(R.id.assistant_server).setText(this@DebugAddressView.context?.resources?.getStringArray(R.array.debug_assistant_url)?.get(2))
                getRootView().findViewById<TextView>(R.id.search_server).setText(this@DebugAddressView.context?.resources?.getStringArray(R.array.debug_search_url)?.get(1))
                getRootView().findViewById<TextView>(R.id.proxy_tag).setText(this@DebugAddressView.context?.resources?.getStringArray(R.array.debug_proxy_tag)?.get(2))
                this@DebugAddressView.voiceKey = this@DebugAddressView.context?.resources?.getStringArray(R.array.debug_voice_key)?.get(1)
                editorCommit()
            }
        })
    }

    /**
     * Saves what the labels show, not the edit fields, together with voiceKey, and commits them in
     * one write.
     */
    internal fun editorCommit() {
        this.editor.putString("voice_chunk_server", getRootView().findViewById<TextView>(R.id.voice_server).text.toString())
        // With Android's SharedPreferences, putting a null value removes the key, so a null
        // voiceKey deletes any saved voice_key.
        this.editor.putString("voice_key", this.voiceKey)
        this.editor.putString("assistant_server", getRootView().findViewById<TextView>(R.id.assistant_server).text.toString())
        this.editor.putString("search_server", getRootView().findViewById<TextView>(R.id.search_server).text.toString())
        this.editor.putString("voice_proxy_flag", getRootView().findViewById<TextView>(R.id.proxy_tag).text.toString())
        this.editor.commit()
        // Shows a short toast after the write. The new values are only stored here and are not
        // pushed into UrlUtils or SpeechParameter.
        UniversalToast.showToast(this.context, "请重启生效", Toast.LENGTH_SHORT)
    }

    inner class DebugSpinnerListener : AdapterView.OnItemSelectedListener {

        // The first selection event is ignored.
        var isSelect: Boolean = true

        /**
         * Spinners report their initial selection when they are first laid out, and the flag drops
         * only that event. After that, every pick goes to selectSpinner with the spinner's id.
         */
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

            when {
                isSelect -> this.isSelect = false
                else -> selectSpinner(parent?.id, position)
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }
    }

    /**
     * The spinner position indexes straight into the matching resource array, so spinner entries
     * must be in the same order as the arrays. For example, position 2 on sp_assistant puts
     * debug_assistant_url[2] into the assistant edit field. A null or unknown id matches no
     * branch, so nothing happens.
     */
    private fun selectSpinner(viewId: Int?, index: Int) {
        when (viewId) {
            R.id.sp_assistant -> {
                // Only the edit field is filled here; the matching button must be pressed to apply
                // and save it.
                getRootView().findViewById<EditText>(R.id.assistant_server_new).setText(this.context?.resources?.getStringArray(R.array.debug_assistant_url)?.get(index))
            }
            R.id.sp_search -> {
                getRootView().findViewById<EditText>(R.id.search_server_new).setText(this.context?.resources?.getStringArray(R.array.debug_search_url)?.get(index))
            }
            R.id.sp_voice -> {
                getRootView().findViewById<EditText>(R.id.voice_server_new).setText(this.context?.resources?.getStringArray(R.array.debug_voice_url)?.get(index))
                // Unlike the other spinners, the voice choice is applied at once. The server text
                // is read back from the edit field just set, and the key is taken from the same
                // index of debug_voice_key.
                SpeechParameter.VOICE_CHUNK_SERVER = getRootView().findViewById<EditText>(R.id.voice_server_new).text.toString()
                SpeechParameter.KEY = this.context?.resources?.getStringArray(R.array.debug_voice_key)?.get(index)
                this.editor.putString("voice_chunk_server", SpeechParameter.VOICE_CHUNK_SERVER)
                // These puts go through the shared editor, so the commit below also writes any
                // puts that are still pending.
                this.editor.putString("voice_key", SpeechParameter.KEY)

                this.editor.commit()
            }
            R.id.sp_proxy -> {
                getRootView().findViewById<EditText>(R.id.proxy_new_tag).setText(this.context?.resources?.getStringArray(R.array.debug_proxy_tag)?.get(index))
            }
        }
    }
}
