/*
 * Adds an agree/disagree feedback row to text-chat reply holders. onBindData shows the row only
 * for the holder at the last position whose dxx has not been voted on yet. A tap on either button
 * sends a feedback GET request with the session id and act, sets the notice icon and text, marks
 * the model as voted, and starts the matching TextChatAnim animation. All views are looked up
 * lazily under attitudeContainer.
 */
package com.baidu.voice.assistant.textmode.holder

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.textmode.anim.TextChatAnim
import com.baidu.voice.assistant.textmode.model.TextChatMsgVo
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.UrlUtils
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 态度基类
 */
abstract class TextChatDXXBaseAttitudeHolder<T>(itemView: View) :
    TextChatDXXBaseHolder<T>(itemView) {

    /**
     * Values of the act parameter and query keys used to build the feedback request.
     */
    companion object {
        const val ACT_UPVOTE = "upvote"
        const val ACT_DOWNVOTE = "downvote"
        const val TYPE_TXT_CHAT = "txt_chat"
        const val KEY_SESSION_ID = "session_id"
        const val KEY_TYPE = "type"
        const val KEY_ACT = "act"
    }

    /**
     * Each lookup runs once per holder on first access and is reused across later binds.
     */
    val attitudeContainer: ViewGroup by lazy { itemView.findViewById<ViewGroup>(R.id.cl_attitude_container) }
    val flAgree: FrameLayout by lazy { attitudeContainer.findViewById<FrameLayout>(R.id.fl_agree) }
    val flDisagree: FrameLayout by lazy { attitudeContainer.findViewById<FrameLayout>(R.id.fl_disagree) }
    val flAttitudeNotice: FrameLayout by lazy { attitudeContainer.findViewById<FrameLayout>(R.id.fl_attitude_notice) }
    val tvAttitudeNotice: TextView by lazy { attitudeContainer.findViewById<TextView>(R.id.tv_attitude_notice) }
    val sdvAttitudeIcon: SimpleDraweeView by lazy { attitudeContainer.findViewById<SimpleDraweeView>(R.id.sdv_attitude_icon) }

    override fun onBindData(model: T) {
        // For another model type or a null dxx, views and listeners are left as the previous bind
        // set them.
        if (model is TextChatMsgVo) {
            val dxx = model.dxx
            if (null != dxx) {
                // A last-position reply with isClickVote false shows both buttons, while the
                // notice stays INVISIBLE so it keeps its layout space; every other case hides the
                // whole row with GONE.
                if (isLastPosition() && !dxx.isClickVote) {
                    // 显示点赞容器
                    attitudeContainer.visibility = View.VISIBLE
                    flAgree.visibility = View.VISIBLE
                    flDisagree.visibility = View.VISIBLE
                    flAttitudeNotice.visibility = View.INVISIBLE
                } else {
                    attitudeContainer.visibility = View.GONE
                }

                // A null session id is sent as an empty string.
                val sessionId = dxx.session_id ?: ""
                // Listeners are replaced on each bind, so a recycled holder votes for the message
                // it currently shows.
                flAgree.setOnClickListener {
                    reuqestData(sessionId, ACT_UPVOTE)
                    changeViewStatus(ACT_UPVOTE)
                    // Because the flag lives on the model, any later bind of this message hides
                    // the row.
                    dxx.isClickVote = true
                    TextChatAnim.startUpvoteAttitudeAnim(
                        attitudeContainer, flAgree, flDisagree, flAttitudeNotice, tvAttitudeNotice
                    )
                }

                // 不赞同
                flDisagree.setOnClickListener {
                    reuqestData(sessionId, ACT_DOWNVOTE)
                    changeViewStatus(ACT_DOWNVOTE)
                    dxx.isClickVote = true

                    TextChatAnim.startDownvoteAttitudeAnim(
                        attitudeContainer, flAgree, flDisagree, flAttitudeNotice, tvAttitudeNotice
                    )
                }
            }
        }
    }

    /**
     * UI 更改
     */
    internal fun changeViewStatus(act: String) {
        // Any act other than ACT_UPVOTE gets the disagree icon and text.
        if (act == ACT_UPVOTE) {
            sdvAttitudeIcon.setActualImageResource(R.mipmap.ic_text_chat_attitude_notice_agree)
            tvAttitudeNotice.setText(R.string.attitude_thanks_praise)
        } else {
            sdvAttitudeIcon.setActualImageResource(R.mipmap.ic_text_chat_attitude_notice_disagree)
            tvAttitudeNotice.setText(R.string.attitude_improve_now)
        }
    }

    private fun reuqestData(sessionId: String, act: String, type: String = TYPE_TXT_CHAT) {
        val params = hashMapOf<String, String>(
            KEY_ACT to act,
            KEY_SESSION_ID to sessionId,
            KEY_TYPE to type
        )
        // Both callbacks are empty, so the UI change never waits on or reacts to the request
        // result.
        NetWorkUtils.getRequest(UrlUtils.generateChatFeedBackUrl(params), null, object : NetWorkUtils.HttpRequestCallBack {
            override fun onFail(e: Exception?) {
            }

            override fun onSuccess(response: String?, responseCode: Int) {
            }

        })
    }
}
