/*
 * A search bar built on LinearLayout, with an edit field, a clear icon and a dismiss/search
 * button, which reports searches through a callback. A TextWatcher keeps currentSearchBoxText and
 * canSearch in step with the field, and it toggles the clear icon and the button label. The button
 * click and the keyboard's send action both hide the input method and pass canSearch and the text
 * to searchInputBoxCallback. setDefaultText seeds the field with a query that counts as not
 * searchable until it is edited, and clear resets all of this state.
 */
package com.baidu.voice.assistant.ui

import android.content.Context
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.utils.IInputMethodManager

class SearchInputBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * This runs before the properties declared below are initialized; the listeners read those
     * properties only when they fire later.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_search_input, this, true)
        // 点击叉号删除所有内容
        findViewById<ImageView>(R.id.search_input_cancel).setOnClickListener {
            // Clearing fires the watcher, which hides this icon and sets canSearch back to false.
            findViewById<EditText>(R.id.search_input_edit).editableText.clear()
        }
        // 点击取消或者是搜索，让输入法消失隐藏，并回调搜索
        findViewById<TextView>(R.id.search_input_dismiss).setOnClickListener {
            iInputMethodManager.hideInputMethod(findViewById<EditText>(R.id.search_input_edit))
            // canSearch is passed even when false, so the receiver can treat the tap as a cancel
            // rather than a search.
            searchInputBoxCallback?.onSearch(canSearch, currentSearchBoxText)
        }
        findViewById<EditText>(R.id.search_input_edit).addTextChangedListener(object :
            TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                if (s?.toString().isNullOrEmpty()) {
                    findViewById<ImageView>(R.id.search_input_cancel).visibility =
                        View.GONE
                } else {
                    findViewById<ImageView>(R.id.search_input_cancel).visibility =
                        View.VISIBLE
                }
                currentSearchBoxText = s?.toString() ?: ""
                // For example, if the seeded text is "weather", then "weather " gives true, while
                // deleting back to "weather", or entering only spaces, gives false.
                canSearch = !(currentSearchBoxText.isBlank() || currentSearchBoxText == upSearchBoxText)
                // The seeded change from setDefaultText keeps the current label; every later
                // change relabels the button.
                if (!isFirstUpSearchBox) {
                    changeDissmissText(canSearch)
                }
                isFirstUpSearchBox = false
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        findViewById<EditText>(R.id.search_input_edit).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    iInputMethodManager.hideInputMethod(findViewById<EditText>(R.id.search_input_edit))
                    searchInputBoxCallback?.onSearch(canSearch, currentSearchBoxText)
                }
                // Returning false leaves the event unconsumed, so the default handling of the
                // action still runs.
                return false
            }
        })
    }

    var canSearch: Boolean = false

    /**
     * This is true only between seeding in setDefaultText and the next text change.
     */
    var isFirstUpSearchBox = false

    var searchInputBoxCallback: SearchInputBoxCallback? = null

    /**
     * This is the query set by setDefaultText; text equal to it is not searchable.
     */
    var upSearchBoxText: String = ""

    var currentSearchBoxText: String = ""

    var iInputMethodManager = IInputMethodManager(context)

    interface SearchInputBoxCallback {
        fun onSearch(canSearch: Boolean, query: String)
    }

    fun setDefaultText(query: String) {
        // clear runs before the flag is raised, so the watcher call it triggers updates the label
        // normally.
        clear()
        isFirstUpSearchBox = true
        upSearchBoxText = query
        currentSearchBoxText = query
        // Setting the text fires the watcher once while the flag is true.
        findViewById<EditText>(R.id.search_input_edit).text = Editable.Factory.getInstance().newEditable(query)
        // This places the cursor at the end of the seeded text.
        Selection.setSelection(findViewById<EditText>(R.id.search_input_edit).text as Spannable, findViewById<EditText>(R.id.search_input_edit).text.length)
        val iInputMethodManager = IInputMethodManager(context)
        iInputMethodManager.showInputMethod(findViewById<EditText>(R.id.search_input_edit))
    }

    fun changeDissmissText(canSearch: Boolean) {
        if (canSearch) {
            findViewById<TextView>(R.id.search_input_dismiss).text = context.resources.getString(R.string.searchbox_dissmis_text_search)
        } else {
            findViewById<TextView>(R.id.search_input_dismiss).text = context.resources.getString(R.string.searchbox_dissmis_text_cancel)
        }
    }

    fun clear() {
        findViewById<EditText>(R.id.search_input_edit).text.clear()
        isFirstUpSearchBox = false
        canSearch = false
        currentSearchBoxText = ""
        // The label is set directly because the watcher skips relabeling while isFirstUpSearchBox
        // was still true.
        findViewById<TextView>(R.id.search_input_dismiss).text = context.resources.getString(R.string.searchbox_dissmis_text_cancel)
        val iInputMethodManager = IInputMethodManager(context)
        iInputMethodManager.hideInputMethod(findViewById<EditText>(R.id.search_input_edit))
    }

}
