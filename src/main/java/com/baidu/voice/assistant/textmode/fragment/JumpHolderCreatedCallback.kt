/*
 * Wires each new TextChatDXXJumpHolder to the TextChatFragment: it passes the fragment's
 * mTrackerFrom to setUbcFrom and installs the enter and cancel click listeners. Both listeners
 * choose between a search request and another action by whether the selection has a schema. The
 * enter listener calls doSearchAction or doDirectiveAction on the fragment, while the cancel
 * listener always sends a chat message through the fragment's mTextChatViewModel. The Titan
 * interceptor in `$ic` can take over the constructor or onCreated.
 */
package com.baidu.voice.assistant.textmode.fragment

import com.baidu.titan.sdk.runtime.FieldHolder
import com.baidu.titan.sdk.runtime.InitContext
import com.baidu.titan.sdk.runtime.Interceptable
import com.baidu.titan.sdk.runtime.TitanRuntime
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.textmode.holder.TextChatDXXJumpHolder
import android.text.TextUtils

class JumpHolderCreatedCallback<SH : SugarHolder<Any>> : SugarHolder.OnCreatedCallback<TextChatDXXJumpHolder> {
    @Transient
    @JvmField
    var `$fh`: FieldHolder? = null

    lateinit var fragment: TextChatFragment

    constructor(fragment: TextChatFragment) {
        val interceptable = `$ic`
        if (interceptable != null) {
            val context: InitContext = TitanRuntime.newInitContext()
            context.initArgs = arrayOf<Any?>(fragment)
            interceptable.invokeUnInit(65536, context)
            val flag = context.flag
            // With bit 0x1 set, the hook runs the constructor body and the return comes before
            // fragment is assigned.
            if ((flag and 0x1) != 0) {
                context.thisArg = this
                interceptable.invokeInitBody(65536, context)
                return
            }
        }
        this.fragment = fragment
    }

    override fun onCreated(holder: TextChatDXXJumpHolder) {
        // A non-null hook result skips all wiring below, so the holder then gets no listeners from
        // this method.
        `$ic`?.invokeL(1048577, this, holder)?.let {
            return
        }
        holder.setUbcFrom(fragment.mTrackerFrom)
        // Enter click with a non-empty schema searches with query, or icon_text when query is
        // null. For example, query null, icon_text "A" and schema "s" call doSearchAction("A",
        // "s"). Without a schema, a non-null action goes to doDirectiveAction, and with neither
        // nothing happens. Here an empty but non-null query is kept as the search text.
        holder.setEnterClickListener({ action, selection ->
            if (!selection.schema.isNullOrEmpty()) {
                //  schema不为空的话，只能发搜索查询
                val txt = if (selection.query != null) {
                    selection.query
                } else {
                    selection.icon_text
                }
                fragment.doSearchAction(txt ?: "", selection.schema ?: "")
            } else if (action != null) {
                // 没有schema，就尝试执行instruction
                fragment.doDirectiveAction(action)
            }
        })
        holder.setCancelClickListener({ selection ->
            val content: String
            // Unlike the enter listener, an empty query also falls back: query "" with icon_text
            // "B" gives "B", and both missing give "".
            if (selection.query.isNullOrEmpty()) {
                content = selection.icon_text ?: ""
            } else {
                content = selection.query ?: ""
            }
            val schema = selection.schema ?: ""
            // The message is sent even when content is "". A non-empty schema adds true and the
            // schema to sendChatMsg; otherwise only content is passed.
            if (!TextUtils.isEmpty(schema)) {
                //  schema不为空的话，只能发搜索查询
                fragment.mTextChatViewModel.sendChatMsg(content, true, schema)
            } else {
                fragment.mTextChatViewModel.sendChatMsg(content)
            }
        })
    }

    companion object {
        // Set by the Titan hotfix runtime to intercept calls
        @JvmField
        var `$ic`: Interceptable? = null
    }
}
