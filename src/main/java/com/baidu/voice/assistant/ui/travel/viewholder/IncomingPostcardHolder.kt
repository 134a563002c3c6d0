/*
 * Renders a chat item that offers a postcard across event rounds: round 0 shows a view option,
 * round 1 shows the card with a pack-up action, and round 2 shows the card after packing up.
 * onBindData hides the card, then handlePostcard clamps the round and either fills the selection
 * bar or calls initPostcardData. Taps set data.state to 1, show a loading view, log an event and
 * pass the item to mOnIMItemClickCallBack. Animations run only while data.postcardAnim is true,
 * and the flag is cleared on every animated bind. A guide's step 1 dismissal stores
 * DuringTravelGuide(0) in data.guide, and the round 1 show animation later consumes it to open
 * step 2.
 */
package com.baidu.voice.assistant.ui.travel.viewholder

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.searchbox.bdeventbus.BdEventBus
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.ui.travel.PostcardShareFragment
import com.baidu.voice.assistant.ui.travel.PostcardViewerFragment
import com.baidu.voice.assistant.ui.travel.event.PostcardAnimEvent
import com.baidu.voice.assistant.ui.travel.guide.TravelGuide
import com.baidu.voice.assistant.ui.travel.guide.TravelGuideHintComponent
import com.baidu.voice.assistant.ui.travel.guide.TravelGuideLightRingComponent
import com.baidu.voice.assistant.ui.travel.model.DuringTravelGuide
import com.baidu.voice.assistant.ui.travel.model.TimeTravelContent
import com.baidu.voice.assistant.ui.travel.utils.PostcardShareUtils
import com.baidu.voice.assistant.ui.travel.utils.TravelAnimatorUtils
import com.baidu.voice.assistant.ui.travel.utils.TravelSpUtils
import com.baidu.voice.assistant.uikit.progress.CircularProgressView
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.DisplayUtil
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.addClickScaleEffect
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor
import com.facebook.imagepipeline.request.Postprocessor
import java.util.Random

/**
 * 明信片ViewHolder
 */
class IncomingPostcardHolder(view: View) : BaseTimeTravelHolder<TimeTravelContent>(view) {

    /**
     * Selection bar holding the view option and its pending views; it is hidden whenever the card
     * itself is shown.
     */
    private var bottomLayout: LinearLayout? = null
    private var tvSelection1: TextView? = null
    /**
     * Spinner started by handleLookOverPostcard; it is never stopped here.
     */
    private var tvLoading: CircularProgressView? = null
    /**
     * Shown in place of tvSelection1 while data.state is 1, meaning a request is pending.
     */
    private var tvSelection4: ConstraintLayout? = null

    /**
     * Card area holding the image, the pack-up and share actions, and the preview notice.
     */
    private var postcardLayout: LinearLayout? = null
    private var sdvPostcard: SimpleDraweeView? = null
    /**
     * Overlay view handed to both the show and close animators.
     */
    private var sdvPostcardMask: View? = null
    private var imageCard: CardView? = null
    /**
     * Wraps tvPackup and packupLoading; it is hidden in round 2 once no animation is pending.
     */
    private var flPackup: FrameLayout? = null
    private var tvPackup: TextView? = null
    private var packupLoading: CircularProgressView? = null
    private var tvShard: TextView? = null
    private var postcardDivider: View? = null
    private var postcardAction: LinearLayout? = null
    private var actionDivider: View? = null
    /**
     * Made visible only by handleCurrentRecord for a round 0 preview; every other path hides it.
     */
    private var postcardNotice: LinearLayout? = null
    private var viewNotice: View? = null

    /**
     * Child views are looked up once per holder; any lookup that finds nothing leaves its field
     * null, and later calls skip it through ?.
     */
    init {
        bottomLayout = findViewById(R.id.ll_selections) as LinearLayout?
        tvSelection1 = bottomLayout?.findViewById(R.id.tv_selection1)
        tvLoading = bottomLayout?.findViewById(R.id.tv_loading)
        tvSelection4 = bottomLayout?.findViewById(R.id.tv_selection4)


        postcardLayout = findViewById(R.id.ll_postcard) as LinearLayout?
        sdvPostcard = postcardLayout?.findViewById(R.id.sdv_post_card)
        sdvPostcardMask = postcardLayout?.findViewById(R.id.sdv_post_card_mask)
        imageCard = postcardLayout?.findViewById(R.id.image_card)
        flPackup = postcardLayout?.findViewById(R.id.fl_pack_up)
        tvPackup = postcardLayout?.findViewById(R.id.tv_pack_up)
        packupLoading = postcardLayout?.findViewById(R.id.pack_up_loading)
        tvShard = postcardLayout?.findViewById(R.id.tv_share)
        postcardDivider = postcardLayout?.findViewById(R.id.view_divider1)
        postcardAction = postcardLayout?.findViewById(R.id.ll_postcard_action)
        actionDivider = postcardLayout?.findViewById(R.id.im_horizontal_divider)
        postcardNotice = postcardLayout?.findViewById(R.id.ll_postcard_notice)
        viewNotice = postcardLayout?.findViewById(R.id.view_notice)
    }

    override fun onBindData(data: TimeTravelContent) {
        super.onBindData(data)

        // Hides the card first so a recycled holder cannot show the previous item's card before
        // the round logic decides.
        setPostcardLayoutVisibility(View.INVISIBLE)

        val postcard = data.postcard
        // TextUtils.isEmpty is true for both null and an empty url, so either case hides the whole
        // item body.
        if (!TextUtils.isEmpty(postcard?.url)) {
            handlePostcard(data)
        } else {
            setBottomLayoutVisibility(View.GONE)
            setPostcardLayoutVisibility(View.GONE)
        }
    }

    /**
     * Runs the first guide step at most once: the preference flag is cleared inside the delayed
     * block, just before the guide is shown.
     */
    override fun onBubbleAnimEnd() {
        super<BaseTimeTravelHolder>.onBubbleAnimEnd()
        if (TravelSpUtils.isPostcardGuide) {
            itemView.postDelayed({
                TravelSpUtils.isPostcardGuide = false
                showPostcardGuideStep1()
            }, 16)
        }
    }

    /**
     * Highlights the view option with a ring. Dismissing the guide acts as that tap and passes
     * DuringTravelGuide(0), which is kept in data.guide until round 1 animates. Throws if
     * mFragmentRootView is null.
     */
    private fun showPostcardGuideStep1() {
        TravelGuide.with(ActivityStack.getMainActivity(), mFragmentRootView!!, itemView)
            .setGuideTopView(true)
            .setGuideBottomView(true)
            .addComponent(
                TravelGuideLightRingComponent(
                    DisplayUtil.dip2px(context, 128f),
                    -DisplayUtil.dip2px(context, 124f),
                    16,
                    4
                )
            )
            .setDismissListener({
                handleLookOverPostcard(DuringTravelGuide(0))
            })
            .build()
            .show()
    }

    private fun setBottomLayoutVisibility(visibility: Int) {
        bottomLayout?.visibility = visibility
    }

    /**
     * 明信片处理
     */
    private fun handlePostcard(data: TimeTravelContent) {
        // 轮次超出范围时按最后一轮处理
        if (data.eventRound!! > 2) {
            data.eventRound = 2
        }
        // A negative round matches no branch, so the card stays invisible as onBindData left it
        // and the bar keeps its previous visibility.
        when (data.eventRound) {
            0 -> {
                // Uses a fixed label when the server gives no selections; otherwise it uses the
                // first selection's iconText.
                val selections = data.selections
                if (selections.isNullOrEmpty()) {
                    tvSelection1?.text = "查看明信片"
                } else {
                    tvSelection1?.text = selections[0].iconText
                }
                setPostcardLayoutVisibility(View.GONE)

                // States 0 and -1 show the tappable option and 1 shows the pending view; any other
                // state leaves both views as a previous bind left them.
                when (data.state) {
                    0, -1 -> {
                        tvSelection1?.visibility = View.VISIBLE
                        tvSelection4?.visibility = View.GONE
                    }
                    1 -> {
                        tvSelection1?.visibility = View.GONE
                        tvSelection4?.visibility = View.VISIBLE
                    }
                }
                tvSelection1?.addClickScaleEffect {
                    handleLookOverPostcard(null)
                }
                // For the current record the bar is skipped and initPostcardData builds a preview
                // of the card instead.
                if (data.isCurrentRecord) {
                    setBottomLayoutVisibility(View.GONE)
                    initPostcardData(data)
                } else {
                    setBottomLayoutVisibility(View.VISIBLE)
                }
            }
            1, 2 -> {
                initPostcardData(data)
            }
        }
    }

    /**
     * Uses the holder's bound data, not a parameter. The state is set to 1 before the callback, so
     * a rebind during the request still shows the pending view.
     */
    @JvmOverloads
    fun handleLookOverPostcard(guide: DuringTravelGuide? = null) {
        tvSelection1?.visibility = View.GONE
        tvSelection4?.visibility = View.VISIBLE
        data.state = 1
        tvLoading?.startAnimation()
        data.guide = guide
        UbcManager.ubcDuringTravelEvent(
            "receive_photo",
            "receive_photo_id",
            data.postcard?.id
        )
        // The callback receives the holder's adapterPosition together with the mutated data.
        mOnIMItemClickCallBack?.onPostcardEvent(adapterPosition, data)
    }

    private fun setPostcardLayoutVisibility(visibility: Int) {
        postcardLayout?.visibility = visibility
    }

    private fun initPostcardData(data: TimeTravelContent) {

        // Preview mode removes the actions and the card click, then returns early so the share and
        // viewer listeners and the round animations never apply.
        if (data.isCurrentRecord) {// 当前记录的预览状态
            setBottomLayoutVisibility(View.GONE)
            postcardLayout?.visibility = View.VISIBLE
            postcardAction?.visibility = View.GONE
            actionDivider?.visibility = View.GONE
            postcardLayout?.setOnClickListener(null)
            handleCurrentRecord(data)
            return
        }

        // Undoes the blurred 0.6-alpha preview image and notice that this holder may have shown
        // for an earlier item.
        sdvPostcard?.alpha = 1f
        postcardNotice?.visibility = View.GONE
        viewNotice?.visibility = View.GONE
        postcardAction?.visibility = View.VISIBLE
        actionDivider?.visibility = View.VISIBLE
        sdvPostcard?.setImageURI(data.postcard!!.url)

        tvShard?.addClickScaleEffect {
            // Picks a slogan index uniformly in [0, size); for example, 5 slogans give 0 to 4.
            val randomSlogan = Random().nextInt(PostcardShareUtils.mShareSlogans.size)
            DuRouter.open(
                ActivityStack.getMainActivity(),
                PostcardShareFragment.buildIntent(
                    data.postcard!!.url!!,
                    PostcardShareUtils.mShareSlogans[randomSlogan]
                )
            )
        }

        // Tapping the card opens the full viewer with the url, place and time.
        postcardLayout?.setOnClickListener {
            DuRouter.open(
                ActivityStack.getMainActivity(),
                PostcardViewerFragment.buildIntent(
                    data.postcard!!.url!!,
                    data.postcard!!.place,
                    data.postcard!!.time
                )
            )
        }

        when (data.eventRound) {
            2 -> {
                when (data.state) {
                    0, -1 -> {
                        tvPackup?.visibility = View.VISIBLE
                        packupLoading?.visibility = View.GONE
                    }
                    1 -> {
                        tvPackup?.visibility = View.GONE
                        packupLoading?.visibility = View.VISIBLE
                    }
                }
                setPostcardLayoutVisibility(View.VISIBLE)
                setBottomLayoutVisibility(View.GONE)
                postcardDivider?.visibility = View.GONE
                // When the close animation ends, the card is shown again through a post.
                // PostcardAnimEvent then carries the guide, if any, that the pack-up came from.
                if (data.postcardAnim) {
                    TravelAnimatorUtils.closePostcardAnim(
                        context,
                        data.postcard?.url,
                        imageCard,
                        flPackup,
                        tvShard,
                        sdvPostcardMask
                    ) {
                        postcardLayout?.post {
                            setPostcardLayoutVisibility(View.VISIBLE)
                        }
                        // Reads the holder's current data rather than the captured parameter, so
                        // it reflects whatever is bound when the animation ends.
                        BdEventBus.getDefault().post(PostcardAnimEvent(this@IncomingPostcardHolder.data.guide))
                    }
                } else {
                    // Without animation the pack-up area is removed entirely, leaving only the
                    // card and share.
                    setPostcardLayoutVisibility(View.VISIBLE)
                    flPackup?.visibility = View.GONE
                }
            }
            1 -> {
                flPackup?.visibility = View.VISIBLE
                when (data.state) {
                    0, -1 -> {
                        tvPackup?.visibility = View.VISIBLE
                        packupLoading?.visibility = View.GONE
                    }
                    1 -> {
                        tvPackup?.visibility = View.GONE
                        packupLoading?.visibility = View.VISIBLE
                    }
                }
                postcardDivider?.visibility = View.VISIBLE
                // When the animation ends: the bar is hidden, the selection container is reset to
                // 40dp high, the item is centered, and step 2 of the guide runs only if step 1
                // stored a guide.
                if (data.postcardAnim) {
                    TravelAnimatorUtils.showPostcardAnim(
                        postcardLayout,
                        imageCard,
                        bottomLayout,
                        tvPackup,
                        tvShard,
                        sdvPostcardMask
                    ) {
                        setBottomLayoutVisibility(View.GONE)
                        val selectionContainer =
                            bottomLayout?.findViewById<LinearLayout>(R.id.ll_selections_container)
                        selectionContainer?.layoutParams?.apply {
                            height = DisplayUtil.dip2px(context, 40f)
                        }
                        mOnIMItemClickCallBack?.onScrollPositionCenter(
                            adapterPosition,
                            this@IncomingPostcardHolder.data
                        )
                        if (data.guide != null) {
                            // Clearing data.guide first means step 2 is scheduled once, even if
                            // this animation is triggered again.
                            data.guide = null
                            itemView.postDelayed({
                                showPostcardGuideStep2()
                            }, 164)
                        }
                    }
                } else {
                    // Without animation the final layout is applied directly: no bar, card
                    // visible.
                    setBottomLayoutVisibility(View.GONE)
                    setPostcardLayoutVisibility(View.VISIBLE)
                }
                // The pack-up click is wired in both the animated and static cases, but only for
                // round 1.
                tvPackup?.addClickScaleEffect {
                    handlePackUpPostcard(null)
                }
            }
        }
        // Runs right after the animation starts, not when it ends, so any later bind of this data
        // shows the static layout.
        if (data.postcardAnim) {
            resetPostcardAnim()
        }
    }

    /**
     * 处理当前记录在预览中的状态
     */
    private fun handleCurrentRecord(data: TimeTravelContent) {
        // Round 0 previews show the image blurred through a Fresco request with
        // BlurPostProcessor(25) at 0.6 alpha, plus the notice. Passing the old controller lets
        // Fresco reuse it. Later rounds show the sharp image.
        when (data.eventRound) {
            0 -> {
                postcardNotice?.visibility = View.VISIBLE
                viewNotice?.visibility = View.VISIBLE

                val processor: Postprocessor = BlurPostProcessor(25, context)
                val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(data.postcard!!.url))
                    .setPostprocessor(processor)
                    .build()

                val controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(sdvPostcard?.controller)
                    .build() as PipelineDraweeController

                sdvPostcard?.controller = controller
                sdvPostcard?.alpha = 0.6f
            }
            else -> {
                postcardNotice?.visibility = View.GONE
                viewNotice?.visibility = View.GONE
                sdvPostcard?.alpha = 1f
                sdvPostcard?.setImageURI(data.postcard!!.url)
            }
        }
    }

    /**
     * Mirrors handleLookOverPostcard for collecting the card. Setting state 1 makes rounds 1 and 2
     * show packupLoading on rebind.
     */
    private fun handlePackUpPostcard(guide: DuringTravelGuide? = null) {
        data.guide = guide
        tvPackup?.visibility = View.GONE
        packupLoading?.visibility = View.VISIBLE
        data.state = 1
        UbcManager.ubcDuringTravelEvent(
            "collect_photo",
            "collect_photo_id",
            data.postcard?.id
        )
        mOnIMItemClickCallBack?.onPostcardEvent(adapterPosition, data)
    }

    /**
     * Adds a hint text and a smaller ring than step 1 (66dp instead of 128dp, same -124dp offset).
     * Dismissing it triggers pack-up with DuringTravelGuide(1).
     */
    private fun showPostcardGuideStep2() {
        TravelGuide.with(ActivityStack.getMainActivity(), mFragmentRootView!!, itemView)
            .setGuideTopView(true)
            .setGuideBottomView(true)
            .addComponent(
                TravelGuideHintComponent(
                    R.string.travel_guide_postcard,
                    0,
                    offsetY = DeviceUtils.getDimenDp2Px(R.dimen.dimen_36)
                )
            )
            .addComponent(
                TravelGuideLightRingComponent(
                    DisplayUtil.dip2px(context, 66f),
                    -DisplayUtil.dip2px(context, 124f),
                    16,
                    4
                )
            )
            .setDismissListener({ handlePackUpPostcard(DuringTravelGuide(1)) })
            .build()
            .show()
    }

    /**
     * Cleared so the show or close animation is not replayed when the same data is bound again.
     */
    private fun resetPostcardAnim() {
        data.postcardAnim = false
    }
}
