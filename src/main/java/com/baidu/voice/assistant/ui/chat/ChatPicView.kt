/*
 * An abstract RelativeLayout that shows one chat picture loaded through Fresco, with a Lottie
 * loader and an optional caption, then resizes itself to the image's aspect ratio. Subclasses
 * supply the sub-views: init calls initSubView, then caches loadView, picView and describeView
 * from the getters, then reads chatType. A setImageContent overload starts the load. When the
 * final image arrives, the listener records its size, hides the loader and calls relayoutPicView.
 * Once the image has loaded, a click (outside babysit mode) hands the picture, its size and its
 * source to the given ChatPicLandingView, and the dismiss-timer methods hide the view later or at
 * once.
 */
package com.baidu.voice.assistant.ui.chat

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.ModelSceneTimer
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.topicchat.model.PopoverBean
import com.baidu.voice.assistant.utils.TimerManager
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo

abstract class ChatPicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Plain holder for one picture message; the upper-case vals are per-instance key strings, not
     * companion constants.
     */
    class PicImageInfo {
        var img = ""
            get() = field

            set(value) {
                field = value
            }

        var source = ""
            get() = field

            set(value) {
                field = value
            }

        var sourceurl = ""
            get() = field

            set(value) {
                field = value
            }

        var text = ""
            get() = field

            set(value) {
                field = value
            }

        var type = ""
            get() = field

            set(value) {
                field = value
            }

        val IMG = "img"
        val SOURCE = "source"
        val SOURCEURL = "source_url"
        val TYPE = "type"
        val TEXT = "text"

    }

    /**
     * Lets the owner block picture clicks: when isBabySitMode returns true, both click listeners
     * return without doing anything.
     */
    interface ChatModeCallback {
        fun isBabySitMode(): Boolean
    }

    /**
     * Read in init from index 0 of the ChatPicView styleable, defaulting to 0; only the value 0
     * makes a picture click cancel the PICCHAT scene timer.
     */
    var chatType = 0
        get() = field

        set(value) {
            field = value
        }

    var mChatModeCallback: ChatModeCallback? = null
        get() = field

        set(value) {
            field = value
        }

    /**
     * Pixel size of the last final image Fresco delivered; both stay 0 until then, and
     * relayoutPicView skips resizing while either is 0.
     */
    var imageWidth = 0
        get() = field

        set(value) {
            field = value
        }

    var imageHeight = 0
        get() = field

        set(value) {
            field = value
        }

    /**
     * Holds the pending delayed hide scheduled by startDismissTimer, so cancelDismissTimer can
     * cancel it.
     */
    var dismissTimer = TimerManager()
        get() = field
        set(value) {
            field = value
        }

    /**
     * Assigned in init from the subclass getters, so the subclass must have created these views by
     * the time initSubView returns.
     */
    lateinit var loadView: LottieAnimationView
    lateinit var picView: SimpleDraweeView
    var describeView: TextView? = null
        get() = field
        set(value) {
            field = value
        }

    /**
     * Order matters: initSubView must build the views before the getters return them, and the
     * typed array is recycled once chatType has been read.
     */
    init {
        initSubView()
        loadView = getLoadingView()
        picView = getPicContentView()
        describeView = getTextView()
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChatPicView)
        chatType = typedArray.getInt(0, 0)
        typedArray.recycle()
    }

    abstract fun initSubView()

    abstract fun getLoadingView(): LottieAnimationView

    abstract fun getPicContentView(): SimpleDraweeView

    abstract fun getTextView(): TextView?

    abstract fun getBgView(): RelativeLayout


    /**
     * Shows this view and the loader, and sets the caption when info.text is non-empty (hiding it
     * otherwise). It then installs a Fresco controller for info.img and replaces any previous
     * click listener.
     */
    fun setImageContent(info: PicImageInfo, view: com.baidu.voice.assistant.ui.chat.ChatPicLandingView) {
        visibility = View.VISIBLE
        loadView.visibility = View.VISIBLE
        val controller = Fresco
            .newDraweeControllerBuilder()
            .setUri(info.img)
            .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                // Runs when the final image is set: records its width and height when Fresco
                // supplies them, hides the loader (which also unblocks clicks), and resizes the
                // layout according to whether a caption is shown.
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, anim: Animatable?) {
                    super.onFinalImageSet(id, imageInfo, anim)
                    if (imageInfo != null) {
                        imageWidth = imageInfo.width
                        imageHeight = imageInfo.height
                    }
                    loadView.visibility = View.GONE
                    relayoutPicView(!info.text.isNullOrEmpty())
                }
            })
            .build()


        if (!info.text.isNullOrEmpty()) {
            describeView?.visibility = View.VISIBLE
            describeView?.text = info.text
        } else {
            describeView?.visibility = View.GONE
        }
        picView.controller = controller
        picView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mChatModeCallback != null && mChatModeCallback!!.isBabySitMode()) return
                // While the loader is visible the image has not loaded, so imageWidth and
                // imageHeight may still be 0 or hold an earlier image's size; the click is
                // ignored.
                if (loadView.visibility == View.VISIBLE) return
                picViewClickEvent()
                // Hands the URL, the recorded size, the source and the source URL to the landing
                // view; a type of "big" selects BIG mode, and any other value, including empty,
                // selects SMALL.
                view.setImageContent(info.img, imageWidth, imageHeight)
                view.setImageSrc(info.source ?: "", info.sourceurl ?: "")
                if (info.type.equals("big")) {
                    view.mode = ChatPicLandingView.ChatPicMode.BIG
                } else {
                    view.mode = ChatPicLandingView.ChatPicMode.SMALL
                }
            }
        })
    }

    /**
     * Same flow as the PicImageInfo overload, reading img, text, source, source_url and type from
     * a PopoverBean.
     */
    fun setImageContent(popoverBean: PopoverBean, view: com.baidu.voice.assistant.ui.chat.ChatPicLandingView) {
        visibility = View.VISIBLE
        loadView.visibility = View.VISIBLE
        val controller = Fresco
            .newDraweeControllerBuilder()
            .setUri(popoverBean.img)
            .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, anim: Animatable?) {
                    super.onFinalImageSet(id, imageInfo, anim)
                    if (imageInfo != null) {
                        imageWidth = imageInfo.width
                        imageHeight = imageInfo.height
                    }
                    loadView.visibility = View.GONE
                    relayoutPicView(!popoverBean.text.isNullOrEmpty())
                }
            })
            .build()

        if (!popoverBean.text.isNullOrEmpty()) {
            describeView?.visibility = View.VISIBLE
            describeView?.text = popoverBean.text
        } else {
            describeView?.visibility = View.GONE
        }
        picView.controller = controller
        picView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mChatModeCallback != null && mChatModeCallback!!.isBabySitMode()) return
                if (loadView.visibility == View.VISIBLE) return
                picViewClickEvent()
                view.setImageContent(popoverBean.img, imageWidth, imageHeight)
                view.setImageSrc(popoverBean.source ?: "", popoverBean.source_url ?: "")
                if (popoverBean.type.equals("big")) {
                    view.mode = ChatPicLandingView.ChatPicMode.BIG
                } else {
                    view.mode = ChatPicLandingView.ChatPicMode.SMALL
                }
            }
        })
    }

    private fun picViewClickEvent() {
        if (chatType == 0) {
            ModelSceneTimer.cancelChatTimer(HomeFragment.UiState.PICCHAT)
        }
    }

    /**
     * Schedules a hide with a delay of 3000 through TimerManager; does nothing when the view is
     * not currently visible.
     */
    fun startDismissTimer() {
        if (visibility == View.VISIBLE) {
            dismissTimer.schedule(3000) {
                visibility = View.GONE
            }
        }
    }

    /**
     * Cancels any pending hide and hides the view immediately.
     */
    fun cancelDismissTimer() {
        dismissTimer.cancel()
        visibility = View.GONE
    }

    /**
     * A ChatBigPicView gets the fixed background height from resources, plus the caption's current
     * height when a caption is shown. Every other view is reset to the default small sizes, then
     * the picture is shrunk to the image's aspect ratio and the background shrinks by the same
     * amount.
     */
    private fun relayoutPicView(hasDescription: Boolean) {

        if (this is ChatBigPicView) {
            val chatBigHeight = context.resources.getDimension(R.dimen.chat_big_pic_bg_height).toInt()
            getBgView().layoutParams.height = chatBigHeight
            if (hasDescription) {
                describeView?.let { intergerView ->
                    getBgView().layoutParams.height += intergerView.height
                }
            }
            return
        }

        // An unknown size, meaning no ImageInfo yet or a zero dimension, leaves the layout
        // untouched and also avoids dividing by zero below.
        if (imageHeight == 0 || imageWidth == 0) {
            return
        }
        resetPicView()

        // ChatSmallLeftPicView takes up the freed width through its left margin; other small views
        // take it up through the right margin.
        val isSmallLeftPic = (this is ChatSmallLeftPicView)
        val ratio = (imageHeight * 1.0f) / imageWidth



        // Tall image: with a 200 px square default and a 400x800 image, ratio is 2.0, the picture
        // width becomes 100 and reduceSize is 100. The background then narrows by 100 while its
        // side margin grows by 100.
        if (ratio > 1) { //height Ratio
            val reduceSize = picView.layoutParams.width - (picView.layoutParams.height / ratio).toInt()
            picView.layoutParams.width = (picView.layoutParams.height / ratio).toInt()
            getBgView().layoutParams.width -= reduceSize
            if (isSmallLeftPic) {
                (getBgView().layoutParams as ViewGroup.MarginLayoutParams).leftMargin += reduceSize
            } else {
                (getBgView().layoutParams as ViewGroup.MarginLayoutParams).rightMargin += reduceSize
            }
        } else {//width Ratio
            // Wide or square image: with a 200 px default and an 800x400 image, ratio is 0.5, the
            // height becomes 100 and reduceSize is 100. The background then loses 100 in height
            // and its top margin grows by 50; a square image gives reduceSize 0.
            val reduceSize = picView.layoutParams.height - (picView.layoutParams.width * ratio).toInt()
            picView.layoutParams.height = (picView.layoutParams.width * ratio).toInt()
            getBgView().layoutParams.height -= reduceSize
            (getBgView().layoutParams as ViewGroup.MarginLayoutParams).topMargin += (reduceSize / 2)
        }
    }

    /**
     * Restores the default sizes and zeroes the margins, so each relayout starts from the same
     * base rather than shrinking an already shrunk layout.
     */
    private fun resetPicView() {
        picView.layoutParams.width = context.resources.getDimension(R.dimen.chat_small_pic_default_scale).toInt()
        picView.layoutParams.height = context.resources.getDimension(R.dimen.chat_small_pic_default_scale).toInt()
        getBgView().layoutParams.width = context.resources.getDimension(R.dimen.chat_small_pic_bg_width).toInt()
        getBgView().layoutParams.height = context.resources.getDimension(R.dimen.chat_small_pic_bg_height).toInt()
        (getBgView().layoutParams as ViewGroup.MarginLayoutParams).leftMargin = 0
        (getBgView().layoutParams as ViewGroup.MarginLayoutParams).rightMargin = 0
        (getBgView().layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
    }
}
