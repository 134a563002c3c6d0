/*
 * Shows a guess-picture popover card, kept as one shared instance, that sits at the bottom centre
 * of a RelativeLayout root. show() first styles the views through setViewRes: the background, text
 * colours, which image view is visible and its border. It then fills them through bindData: image
 * requests, prompt, styled counters and the click handler that opens the landing view. A Fresco
 * listener built in onAttached shows and hides a Lottie loading animation and stores the final
 * image size, which the click handlers pass on. onDestory clears the shared instance.
 */
package com.baidu.voice.assistant.ui.topicchat.component

import android.graphics.Color
import android.graphics.drawable.Animatable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.chat.ChatPicLandingView
import com.baidu.voice.assistant.ui.topicchat.model.PopoverBean
import com.baidu.voice.assistant.utils.DisplayUtil
import com.baidu.voice.assistant.utils.TextFontUtil
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.text.TypefaceSpanCompat
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo

/**
 * 猜图组件
 */
class GuessPictureComponent : BaseViewComponent() {

    companion object {

        /**
         * Holds the shared component; it stays null until getInstance runs and goes back to null
         * in onDestory.
         */
        var guessPictureComponent: GuessPictureComponent? = null

        /**
         * Returns the same component on every call until onDestory clears the field; the next call
         * after that builds a fresh one.
         */
        fun getInstance(): GuessPictureComponent {
            if (guessPictureComponent == null) {
                guessPictureComponent = GuessPictureComponent()
            }
            return guessPictureComponent as GuessPictureComponent
        }
    }

    /**
     * These are read only by the click handlers in bindData, so a tap before any image finishes
     * loading passes 0 by 0 to the landing view.
     */
    private var imageWidth: Int = 0
    private var imageHeight: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.component_voice_guess_picture
    }

    override fun onAttached(contentView: View) {
        super.onAttached(contentView)

        // The placement rules apply only when the parent's params are RelativeLayout.LayoutParams;
        // with any other type the view keeps its own layout. The 117dp margin is converted to
        // pixels for the device density.
        val layoutParams = contentView.layoutParams
        if (layoutParams is RelativeLayout.LayoutParams) {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutParams.bottomMargin =
                DisplayUtil.dip2px(contentView.context, 117f)
        }
        // A clickable view takes the touch events itself, so taps on the card do not reach the
        // views below it.
        contentView.isClickable = true

        // This one listener is attached to the image requests made in bindData. It is lateinit, so
        // bindData fails with UninitializedPropertyAccessException unless onAttached has already
        // run.
        controllerListener = object : BaseControllerListener<ImageInfo>() {
            /**
             * 图片加载失败
             */
            override fun onFailure(id: String?, throwable: Throwable?) {
                super.onFailure(id, throwable)
                hideLoadingView()
            }

            // Runs when a request is submitted, so the loading animation shows for as long as the
            // image listened to is loading.
            override fun onSubmit(id: String?, callerContext: Any?) {
                super.onSubmit(id, callerContext)
                showLoadingView()

            }

            /**
             * 图片加载完成，记录图片尺寸
             */
            override fun onFinalImageSet(
                id: String?,
                imageInfo: ImageInfo?,
                animatable: Animatable?
            ) {
                super.onFinalImageSet(id, imageInfo, animatable)
                if (imageInfo != null){
                    // imageWidth and imageHeight stay 0 until a final image arrives. The listener
                    // serves iv_image when img is set and iv_mid otherwise, so they hold the size
                    // of the image that opens the landing page.
                    imageWidth = imageInfo!!.width
                    imageHeight = imageInfo!!.height
                }

                hideLoadingView()
            }
        }

    }

    /**
     * Looks up lav_loading on each call and needs contentView to be non-null.
     */
    private fun hideLoadingView() {
        contentView!!.findViewById<LottieAnimationView>(R.id.lav_loading).visibility = View.GONE
        contentView!!.findViewById<LottieAnimationView>(R.id.lav_loading).cancelAnimation()
    }

    /**
     * The running animation is cancelled before playAnimation, so a second submit does not stack
     * on the first one.
     */
    private fun showLoadingView() {
        contentView!!.findViewById<LottieAnimationView>(R.id.lav_loading).visibility = View.VISIBLE
        contentView!!.findViewById<LottieAnimationView>(R.id.lav_loading).cancelAnimation()
        contentView!!.findViewById<LottieAnimationView>(R.id.lav_loading).playAnimation()
    }

    /**
     * setViewRes must come before bindData because it picks which image view is visible, and
     * bindData relies on that choice when it attaches the click handler. The show event is logged
     * on every call, not only the first.
     */
    fun show(root: ViewGroup, popoverBean: PopoverBean) {
        super.show(root)

        setViewRes(popoverBean)
        bindData(popoverBean)

        //第一次展示猜图
        UbcManager.ubcEvent(
            UbcManager.UBC_ID_TOPIC_GUESS_PICTURE,
            UbcManager.UBC_TYPE_SHOW,
            UbcManager.UBC_PAGE_QUESTION_BOARD,
            UbcManager.UBC_VALUE_QUESTION_BOARD_SHOW,
            null,
            UbcManager.UBC_FROM_DUXIAOXIAO_APP
        )
    }

    /**
     * setOldController passes the existing controller to Fresco, so an iv_bg that is shown again
     * reuses it instead of building a new one each time.
     */
    private fun setViewRes(popoverBean: PopoverBean) {
        contentView!!.findViewById<SimpleDraweeView>(R.id.iv_bg)
            .controller = Fresco.newDraweeControllerBuilder()
            .setUri(popoverBean.bg_img)
            .setOldController(contentView!!.findViewById<SimpleDraweeView>(R.id.iv_bg).controller)
            .build()

        //字体颜色
        if (popoverBean.text_common_color.isNotEmpty()) {
            // Color.parseColor throws on a string it cannot parse, so a non-empty
            // text_common_color must be a valid colour.
            contentView!!.findViewById<TextView>(R.id.tv_total_num)
                .setTextColor(Color.parseColor(popoverBean.text_common_color))
            contentView!!.findViewById<TextView>(R.id.tv_right_num)
                .setTextColor(Color.parseColor(popoverBean.text_common_color))
            contentView!!.findViewById<TextView>(R.id.tv_prompt)
                .setTextColor(Color.parseColor(popoverBean.text_common_color))

        }


        // When the hierarchy has no rounding params, neither branch below changes the border.
        val hierarchy = contentView!!.findViewById<SimpleDraweeView>(R.id.iv_mid).hierarchy
        val roundingParams = hierarchy.roundingParams
        //大图优先显示，没有大图显示小图图片
        if (!TextUtils.isEmpty(popoverBean.img)) {
            // With a big image, iv_mid is INVISIBLE rather than GONE when mid_img is empty, so it
            // still takes its space in the layout, and its border width is set to 0.
            contentView!!.findViewById<SimpleDraweeView>(R.id.iv_image).visibility = View.VISIBLE

            //如果配置了正式小图则需要显示小图
            contentView!!.findViewById<SimpleDraweeView>(R.id.iv_mid).visibility =
                if (TextUtils.isEmpty(popoverBean.mid_img)) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }

            if (roundingParams != null) {
                roundingParams.setBorderWidth(0.0f)
                hierarchy.roundingParams = roundingParams
            }
        } else {
            // Without a big image, iv_mid is shown even when mid_img is empty, and it gets a 1dp
            // border in color_0D000000.
            contentView!!.findViewById<SimpleDraweeView>(R.id.iv_mid).visibility = View.VISIBLE
            contentView!!.findViewById<SimpleDraweeView>(R.id.iv_image).visibility = View.GONE
            if (roundingParams != null) {
                val borderColor = contentView!!.context.resources.getColor(R.color.color_0D000000)
                val borderWidth = DisplayUtil.dip2px(contentView!!.context, 1f)
                roundingParams.setBorder(borderColor, borderWidth.toFloat())
                hierarchy.roundingParams = roundingParams
            }
        }
    }

    /**
     * Needs contentView to be non-null and controllerListener to be set, since it reads both.
     */
    private fun bindData(popoverBean: PopoverBean) {
        val contentView = contentView!!
        val context = contentView!!.context
        val prompt = popoverBean.text
        val mid_img_url = popoverBean.source_url
        val source = popoverBean.source //正式小图&大图共用，触发显示来源
        //图片
        if (!TextUtils.isEmpty(popoverBean.mid_img)) {
            // The listener goes on iv_mid only when img is empty. For example, if both img and
            // mid_img are set, only iv_image reports, so the loading animation and the stored size
            // follow one image.
            contentView!!.findViewById<SimpleDraweeView>(R.id.iv_mid).controller =
                Fresco.newDraweeControllerBuilder().setUri(popoverBean.mid_img).setOldController(
                    contentView!!.findViewById<SimpleDraweeView>(
                        R.id.iv_mid
                    ).controller
                ).setControllerListener(if (TextUtils.isEmpty(popoverBean.img)) controllerListener else null).build()
        }
        if (!TextUtils.isEmpty(popoverBean.img)) {
            contentView!!.findViewById<SimpleDraweeView>(R.id.iv_image).controller =
                Fresco.newDraweeControllerBuilder().setUri(popoverBean.img).setOldController(
                    contentView!!.findViewById<SimpleDraweeView>(
                        R.id.iv_image
                    ).controller
                ).setControllerListener(controllerListener).build()
        }
        //提示
        if (prompt != null && prompt!!.length > 0) {
            //第一次展示提示
            UbcManager.ubcEvent(
                UbcManager.UBC_ID_TOPIC_GUESS_PICTURE,
                UbcManager.UBC_TYPE_SHOW,
                UbcManager.UBC_PAGE_QUESTION_BOARD,
                UbcManager.UBC_VALUE_HINT_SHOW,
                null,
                UbcManager.UBC_FROM_DUXIAOXIAO_APP
            )
        }

        // A null prompt clears the text; the hint event above is logged only when the prompt is
        // non-empty.
        contentView!!.findViewById<TextView>(R.id.tv_prompt).text = prompt

        // getTypeface may return null, and then the typeface spans below are skipped.
        val tpye =
            TextFontUtil.getTypeface(TextFontUtil.FontType.TYPE_DIN_ALTERNATE_BOLD, context)


        //天天猜图第X题
        val build =
            String.format(
                contentView!!.context.getString(R.string.guess_picture_total_num),
                popoverBean.total_num
            )
        val spannable = SpannableString(build)
        if (tpye != null) {
            // indexOf finds the first place where the number's digits appear. For example, "No.
            // 12" with total_num 12 gives index 4, and the span covers characters 4 to 6.
            val indexOf = build.indexOf(popoverBean.total_num.toString())
            spannable.setSpan(
                TypefaceSpanCompat(tpye),
                indexOf,
                indexOf + popoverBean.total_num.toString().length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        contentView!!.findViewById<TextView>(R.id.tv_total_num).text = spannable
        //连续猜对X张
        val rightNum = String.format(
            contentView!!.context.getString(R.string.guess_picture_right_num),
            popoverBean.right_num
        )
        val rightNumSp = SpannableString(rightNum)
        // Unlike text_common_color, text_special_color is parsed here without an empty check, so
        // it must always hold a valid colour string.
        val highLightColorSpan =
            ForegroundColorSpan(Color.parseColor(popoverBean.text_special_color))
        val indexOf = rightNum.indexOf(popoverBean.right_num.toString())
        rightNumSp.setSpan(
            highLightColorSpan,
            indexOf,
            indexOf + popoverBean.right_num.toString().length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )


        // This covers the same range as the colour span, so the right-answer count gets both the
        // highlight colour and the bold typeface.
        if (tpye != null) {
            val rightNumTpye = TypefaceSpanCompat(tpye)
            val indexOf = rightNum.indexOf(popoverBean.right_num.toString())
            rightNumSp.setSpan(
                rightNumTpye, indexOf,
                indexOf + popoverBean.right_num.toString().length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        contentView!!.findViewById<TextView>(R.id.tv_right_num).text = rightNumSp

        /**
         * 大图优先触发弹落地页，没有大图触发显示小图落地页
         */
        if (!TextUtils.isEmpty(popoverBean.img)) {
            // The landing view is looked up by id in this card's parent, and only when that parent
            // is a RelativeLayout; with any other parent a tap does nothing. A null source or
            // source_url is passed as an empty string.
            contentView!!.findViewById<SimpleDraweeView>(R.id.iv_image)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (contentView!!.parent is RelativeLayout ){
                            var  parent =  contentView!!.parent
                            parent as RelativeLayout
                            parent.findViewById<ChatPicLandingView>(R.id.cv_topic_chat_landing_pic)
                                .setImageContent(popoverBean.img, imageWidth, imageHeight)
                            parent.findViewById<ChatPicLandingView>(R.id.cv_topic_chat_landing_pic)
                                .setImageSrc(source ?: "", mid_img_url ?: "")//正式小图&大图共用，触发显示来源


                        }

                    }
                })
        } else if (!TextUtils.isEmpty(popoverBean.mid_img)) {
            // mid_img is non-empty here because of the else-if check, so the !! below does not
            // throw. The stored size is the size of iv_mid, since the listener was attached to it
            // when img is empty.
            contentView!!.findViewById<SimpleDraweeView>(R.id.iv_mid)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (contentView!!.parent is RelativeLayout ){
                            var  parent =  contentView!!.parent
                            parent as RelativeLayout
                            parent.findViewById<ChatPicLandingView>(R.id.cv_topic_chat_landing_pic)
                                .setImageContent(popoverBean.mid_img!!, imageWidth, imageHeight)
                            parent.findViewById<ChatPicLandingView>(R.id.cv_topic_chat_landing_pic)
                                .setImageSrc(source ?: "", mid_img_url ?: "")//正式小图&大图共用，触发显示来源
                        }
                    }
                })
        }
    }

    /**
     * Set only in onAttached; every later controller built in bindData refers to this object.
     */
    private lateinit var controllerListener: BaseControllerListener<ImageInfo>

    /**
     * Clearing the shared field means the next getInstance call creates a new component instead of
     * returning the destroyed one.
     */
    override fun onDestory() {
        super.onDestory()
        guessPictureComponent = null
    }

}
