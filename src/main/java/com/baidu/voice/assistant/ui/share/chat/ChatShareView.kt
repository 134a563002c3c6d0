/*
 * Builds a shareable image of one chat turn: the query and the spoken reply, shown with enter and
 * exit animations. A caller sets query and calls parseReply with the reply JSON, then calls show
 * with the current UI state. show adds the query and reply to the generating view's chat list, and
 * close clears that list and hides the view once its exit animation ends. generateBitmap wraps the
 * parent's bitmap step and reports success or failure.
 */
package com.baidu.voice.assistant.ui.share.chat

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.ModelSceneTimer
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.share.ImageShareView
import com.baidu.voice.assistant.ui.share.topicChat.model.ChatContent
import com.baidu.voice.assistant.utils.UbcManager
import org.json.JSONArray
import org.json.JSONObject

/**
 * 类名：ChatShareView
 * 功能：此类用于将对话分享为一张图片
 */
class ChatShareView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : ImageShareView(context, attrs = attrs, defStyleAttr = defStyleAttr) {

  private var TAG = "ChatShareView"

  // 对话时的query
  var query = ""

  // 对话时的answer
  var reply = StringBuilder()

  /**
   * Set by show and read again in close, so the chat timer restarts in the state the share page
   * was opened from.
   */
  var chatState: HomeFragment.UiState = HomeFragment.UiState.CHAT

  // 报文解析
  fun parseReply(talk: String?) {
    // The reply is cleared first, so parsing again replaces the old text. Blank or null input
    // gives only the fallback apology.
    reply.clear()
      if (talk.isNullOrBlank()) {
          reply.append("对不起，刚刚我走神啦，麻烦再跟我说一遍吧！")
          return
      }
      // Expects an array of arrays of objects, and org.json throws JSONException otherwise. For
      // example, [[{"tts":"a"},{"tts":""}],[{"tts":"b"}]] gives "a b " with a trailing space.
      val replyArray = JSONArray(talk)
      val len = replyArray.length()
      for (i in 0 until len) {
        val resultArrayList = JSONArray(replyArray.get(i).toString())
        val resultCount = resultArrayList.length()
        for (j in 0 until resultCount) {
          val resultObj = JSONObject(resultArrayList.get(j).toString())
          // Entries whose tts is missing or blank are skipped. Each kept entry is followed by one
          // space.
          if (resultObj.optString("tts").isNotBlank()) {
            reply.append(resultObj.optString("tts")).append(" ")
          }
        }
      }
  }

  // 展示分享页：依次加入query与回复，并播放入场动画
  fun show(state: HomeFragment.UiState) {
      inflateViewStub()
      visibility = View.VISIBLE
      chatState = state
    // The query is added as type 0 from 1, and the reply as type 1. The list is built from these
    // two entries.
    imageShareGenerateView?.shareChatList?.add(ChatContent(type = 0, content = query, from = 1))
    imageShareGenerateView?.shareChatList?.add(ChatContent(type = 1, content = reply.toString()))
      imageShareGenerateView?.initChatList()
    val iAnimation = AnimationUtils.loadAnimation(context, R.anim.chat_share_in)
    startAnimation(iAnimation)

    iAnimation.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationRepeat(animation: Animation?) {
      }

      override fun onAnimationEnd(animation: Animation?) {
          // The content layout is resized only after the enter animation has finished.
          imageShareGenerateView?.resizeContentLayout()
      }

      override fun onAnimationStart(animation: Animation?) {
          visibility = View.VISIBLE
      }
    })
      UbcManager.ubcShareEvent(UbcManager.UBC_ID_SHARE_CHAT, UbcManager.UBC_TYPE_SHOW, UbcManager.UBC_PAGE_SHARE_CONVERSATION, UbcManager.UBC_VALUE_SHARE_SINGLE_CHAT)
  }

  override fun close() {
    val iAnimation = AnimationUtils.loadAnimation(context, R.anim.chat_share_out)
    startAnimation(iAnimation)

    iAnimation.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationRepeat(animation: Animation?) {
      }

      override fun onAnimationEnd(animation: Animation?) {
        // This runs after the exit animation. It notifies the callback, clears the list, recycles
        // the bitmap, then hides the view.
        imageShareCallback?.onImageShareClose()
        imageShareGenerateView?.clearChatList()
        mGenerateBitmap?.recycle()
        visibility = View.GONE
        // The chat timer restarts only when TTS is not speaking.
        if (!TtsManager.getInstance().isSpeaking) {
          ModelSceneTimer.startChatTimer(chatState)
        }
      }

      override fun onAnimationStart(animation: Animation?) {
        visibility = View.VISIBLE
      }
    })
  }

  override fun generateBitmap(): Bitmap? {
    try {
      // Any exception from the parent is caught and reported as failed. The method then returns
      // mGenerateBitmap as it stands.
      super.generateBitmap()
      UbcManager.ubcShareEvent(UbcManager.UBC_ID_SHARE_GENERATE, UbcManager.UBC_TYPE_SUCCESS, UbcManager.UBC_PAGE_SHARE_CONVERSATION, UbcManager.UBC_VALUE_SHARE_SINGLE_CHAT)
    } catch (e: Exception) {
      UbcManager.ubcShareEvent(UbcManager.UBC_ID_SHARE_GENERATE, UbcManager.UBC_TYPE_FAILED, UbcManager.UBC_PAGE_SHARE_CONVERSATION, UbcManager.UBC_VALUE_SHARE_SINGLE_CHAT)
    }
    return mGenerateBitmap
  }
}
