/*
 * Builds one row of a smart-card settings list in code: a title, an optional sub text and an
 * optional right-hand icon on a FrameLayout. The constructor creates the three children, gives the
 * row a 51.9dp full-width size, and prepares shared text layout params and four white backgrounds
 * that differ only in which corners are rounded. setContent then restyles the children for the row
 * type: height, visibility, text size, colour, position and the icon. The set*Round methods pick a
 * background afterwards, because setContent's setBackgroundColor would replace a rounded drawable
 * set earlier.
 */
package com.baidu.voice.assistant.ui.settings.smartcards.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.ui.FeedBackFragment
import com.baidu.voice.assistant.ui.settings.smartcards.bean.CardItemSetting
import com.baidu.voice.assistant.utils.DisplayUtil

class CommonItemView : FrameLayout {
    private val mTextView: TextView
    private val subTextView: TextView
    /**
     * Public, unlike the text views; setContent only changes its visibility and image.
     */
    val mButtonView: ImageView

    /**
     * Built once by initTextParam; the constructor gives the same instance to both text views.
     */
    private var tvLeftParam: FrameLayout.LayoutParams? = null
    private var tvCenterParam: FrameLayout.LayoutParams? = null

    /**
     * All four stay null until initDrawable runs at the end of the constructor.
     */
    private var topRound: GradientDrawable? = null
    private var bottomRound: GradientDrawable? = null
    private var noRound: GradientDrawable? = null
    private var fullRound: GradientDrawable? = null

    constructor(context: Context) : super(context) {
        mTextView = TextView(context)
        subTextView = TextView(context)
        mButtonView = ImageView(context)
        // setContent later changes layoutParams.height in place, so the row must already have
        // layout params, which this assignment ensures.
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            DisplayUtil.dip2px(context, 51.9F))

        // Must run before the next lines, or both text views get null layout params.
        initTextParam()

        mTextView.layoutParams = tvLeftParam
        mTextView.setTextColor(Color.BLACK)

        subTextView.layoutParams = tvLeftParam
        subTextView.setTextColor(Color.BLACK)

        val buttonParam = FrameLayout.LayoutParams(
            DisplayUtil.dip2px(context, 19F),
            DisplayUtil.dip2px(context, 19F)
        )
        // Keeps the 19dp icon vertically centred, 11dp in from the right edge.
        buttonParam.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
        buttonParam.rightMargin = DisplayUtil.dip2px(context, 11F)

        mButtonView.layoutParams = buttonParam

        addView(mTextView)
        addView(mButtonView)
        // Added last, so the sub text draws above the title and the icon where they overlap.
        addView(subTextView)

        initDrawable()
    }

    private fun initDrawable() {
        val radius = context.resources.getDimension(R.dimen.dimen_14)
        topRound = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
            // Radii come in x,y pairs in the order top-left, top-right, bottom-right, bottom-left,
            // so only the two top corners are rounded here.
            cornerRadii = floatArrayOf(
                radius, radius,
                radius, radius, 0F, 0F, 0F, 0F
            )
        }

        bottomRound = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
            // Only the bottom-right and bottom-left pairs get the radius.
            cornerRadii = floatArrayOf(
                0F, 0F,
                0F, 0F, radius, radius, radius, radius
            )
        }

        noRound = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
            cornerRadii = floatArrayOf(
                0F, 0F,
                0F, 0F, 0F, 0F, 0F, 0F
            )
        }

        fullRound = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
            cornerRadii = floatArrayOf(
                radius, radius,
                radius, radius, radius, radius, radius, radius
            )
        }
    }

    /**
     * tvLeftParam places text 11dp from the left and vertically centred; tvCenterParam centres it
     * both ways with no margin.
     */
    private fun initTextParam() {
        tvLeftParam = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        tvLeftParam?.gravity = Gravity.CENTER_VERTICAL
        tvLeftParam?.leftMargin = DisplayUtil.dip2px(context, 11F)

        tvCenterParam = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        tvCenterParam?.gravity = Gravity.CENTER
        tvCenterParam?.leftMargin = 0
    }

    /**
     * Each call returns a new object. FrameLayout adds topMargin to the vertically centred
     * position, so the title sits 4dp below centre.
     */
    private fun getTitleParam(): FrameLayout.LayoutParams {
        val param = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        param.gravity = Gravity.CENTER_VERTICAL
        param.leftMargin = DisplayUtil.dip2px(context, 11F)
        param.topMargin = DisplayUtil.dip2px(context, 4F)
        return param
    }

    /**
     * Pins a horizontally centred child at a fixed distance from the top. Type 4 uses 18dp for the
     * title and 46dp for the sub text, stacking them in its 76.2dp row.
     */
    private fun createTopParam(margin: Float): FrameLayout.LayoutParams {
        val param = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT)

        param.gravity = Gravity.CENTER_HORIZONTAL
        param.topMargin = DisplayUtil.dip2px(context, margin)
        return param
    }

    private fun createFeedParam(): FrameLayout.LayoutParams {
        // measureText uses the paint's current size, so the text sizes must be set first, as type
        // 3 does before calling this.
        val tv1Width = mTextView.paint.measureText(mTextView.text.toString())
        val tv2Width = subTextView.paint.measureText(subTextView.text.toString())
        val param = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT)

        param.gravity = Gravity.CENTER

        // With CENTER gravity, FrameLayout shifts a child right by leftMargin. The text widths are
        // measured here, so both texts must be set before this call. Example: title 100px and sub
        // text 40px give 50 + 20 = 70px right of centre.
        param.leftMargin = (tv1Width / 2 + tv2Width / 2).toInt()
        return param
    }

    /**
     * Only the title text is set for every type; a type other than 0–4 leaves all other styling
     * from the previous bind.
     */
    fun setContent(data: CardItemSetting) {
        mTextView.text = data.chiContent
        when (data.type) {
            // title rows
            0,
            1 -> {
                setBackgroundColor(Color.TRANSPARENT)
                // Shorter, transparent row with grey 11.3sp text: a section heading rather than a
                // card.
                layoutParams.height = DisplayUtil.dip2px(context, 38.2F)
                mButtonView.visibility = View.GONE
                mTextView.layoutParams = getTitleParam()

                mTextView.textSize = 11.3F
                mTextView.setTextColor(ContextCompat.getColor(context, R.color.color_909195))
                subTextView.visibility = View.GONE
            }

            // card item with add / remove button
            2 -> {
                setBackgroundColor(Color.WHITE)
                layoutParams.height = DisplayUtil.dip2px(context, 51.9F)
                // Reuses the shared left params, undoing the title or centred params a recycled
                // row may hold.
                mTextView.layoutParams = tvLeftParam
                mTextView.textSize = 15.6F
                mButtonView.visibility = View.VISIBLE
                mTextView.setTextColor(Color.BLACK)
                subTextView.visibility = View.GONE

                // needAdd picks the green add icon; otherwise the red remove icon.
                if (data.needAdd) {
                    mButtonView.setImageResource(R.drawable.ic_green_add)
                } else {
                    mButtonView.setImageResource(R.drawable.ic_red_remove)
                }
            }

            // feedback row
            3 -> {
                setBackgroundColor(Color.WHITE)
                layoutParams.height = DisplayUtil.dip2px(context, 51.9F)
                mTextView.textSize = 11.3F
                // The grey text is centred, and the purple sub text is then placed just to its
                // right by createFeedParam.
                mTextView.layoutParams = tvCenterParam
                mButtonView.visibility = View.GONE
                mTextView.setTextColor(ContextCompat.getColor(context, R.color.color_909195))
                subTextView.visibility = View.VISIBLE
                subTextView.text = resources.getString(R.string.smart_card_setting_feedback)
                subTextView.textSize = 11.3F
                subTextView.layoutParams = createFeedParam()
                subTextView.setTextColor(ContextCompat.getColor(context, R.color.color_A016E5))
                // The listener is set again on every bind of this type; it is only reachable while
                // the sub text is visible.
                subTextView.setOnClickListener {
                    // Opens the feedback screen through the router, using the top host activity
                    // instead of this view's context.
                    DuRouter.open(
                        ActivityStack.getTopHostActivity() as Context,
                        FeedBackFragment.buildIntent()
                    )
                }
            }

            // add card row
            4 -> {
                setBackgroundColor(Color.WHITE)
                // The taller height leaves room for the two lines stacked by createTopParam.
                layoutParams.height = DisplayUtil.dip2px(context, 76.2F)
                mButtonView.visibility = View.GONE
                mTextView.layoutParams = createTopParam(18F)
                mTextView.textSize = 15.6F
                mTextView.setTextColor(Color.BLACK)
                subTextView.visibility = View.VISIBLE
                subTextView.text = resources.getString(R.string.smart_card_setting_add_card)
                subTextView.setTextColor(ContextCompat.getColor(context, R.color.color_909195))
                subTextView.textSize = 11.3F
                subTextView.layoutParams = createTopParam(46F)

            }
        }
    }

    /**
     * Call after setContent, since setContent's setBackgroundColor swaps this drawable for a plain
     * colour.
     */
    fun setTopRound() {
        background = topRound
    }

    fun setBottomRound() {
        background = bottomRound
    }

    fun setFullRound() {
        background = fullRound
    }

    fun setNoRound() {
        background = noRound
    }
}
