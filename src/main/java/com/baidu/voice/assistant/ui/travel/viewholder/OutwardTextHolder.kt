/*
 * Binds one outgoing message row: avatar, a bubble whose text has emotion markup parsed, an
 * optional goods image and a sending indicator. onBindData either shows the avatar and bubble at
 * once, or hides them and runs the bubble animation, applying the sending state only when it ends.
 * Tapping the error icon passes the item to the adapter's retry callback.
 */
package com.baidu.voice.assistant.ui.travel.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.login.AccountManager
import com.baidu.voice.assistant.ui.settings.PreferenceManager
import com.baidu.voice.assistant.ui.travel.EmotionManager
import com.baidu.voice.assistant.ui.travel.model.TimeTravelContent
import com.baidu.voice.assistant.ui.travel.utils.TravelAnimatorUtils
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.uikit.progress.CircularProgressView
import com.baidu.walletsdk.R as WalletR
import com.facebook.drawee.view.SimpleDraweeView

class OutwardTextHolder(view: View) : IMBaseHolder<TimeTravelContent>(view) {

    val avatar: SimpleDraweeView? = findViewById(R.id.sdv_im_avatar)
    val sdvGoods: SimpleDraweeView? = findViewById(R.id.sdv_goods)
    val tvIM: TextView? = findViewById(R.id.tv_im_text)
    val bubbleContainer = findViewById<LinearLayout>(R.id.ll_bubble_container)
    val progress: CircularProgressView? = findViewById(WalletR.id.progress)
    val error: ImageView? = findViewById(R.id.error)

    override fun onBindData(data: TimeTravelContent) {
        super.onBindData(data)

        // The flag is cleared on the item itself, so the entrance animation plays once and later
        // rebinds of the same item take the else branch.
        if (data.bubbleAnim) {
            data.bubbleAnim = false
            bubbleContainer?.visibility = View.INVISIBLE
            avatar?.visibility = View.INVISIBLE
            progress?.visibility = View.INVISIBLE
            error?.visibility = View.INVISIBLE
            TravelAnimatorUtils.startBubbleAnim(avatar, bubbleContainer) {
                showSendingState(data)
            }
        } else {
            avatar?.visibility = View.VISIBLE
            bubbleContainer?.visibility = View.VISIBLE
            showSendingState(data)
        }

        // "#A#" in the message text stands for the user's nickname
        data.text = data.text?.replace("#A#", PreferenceManager(context).nickname, false)

        // parseEmotion receives the text after the nickname substitution, which was stored back on
        // the item, so rebinds find no placeholder left to replace.
        tvIM?.text = EmotionManager.parseEmotion(data.text, tvIM)

        avatar?.setImageURI(AccountManager.getAccount()?.portrait)

        // isEmpty treats a missing item, image or url the same as an empty url, and in that case
        // the goods image is hidden.
        if (!TextUtils.isEmpty(data.item?.image?.url)) {
            sdvGoods?.visibility = View.VISIBLE
            sdvGoods?.setImageURI(data.item?.image?.url)
        } else {
            sdvGoods?.visibility = View.GONE
        }

        error?.setOnClickListener {
            mOnIMItemClickCallBack?.onRetry(adapterPosition, data)
        }
    }

    private fun showSendingState(data: TimeTravelContent) {
        // State 1 shows the spinner, -1 shows the error icon plus a toast, and 0 hides both; any
        // other value leaves their visibility as it was.
        when (data.state) {
            1 -> {
                progress?.visibility = View.VISIBLE
                error?.visibility = View.GONE
            }
            -1 -> {
                progress?.visibility = View.GONE
                error?.visibility = View.VISIBLE
                UniversalToast.showToast(context, context.getString(R.string.travel_during_send_error))
            }
            0 -> {
                progress?.visibility = View.GONE
                error?.visibility = View.GONE
            }
        }
    }
}
