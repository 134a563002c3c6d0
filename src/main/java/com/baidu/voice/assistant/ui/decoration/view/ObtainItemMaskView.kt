/*
 * A full-screen overlay that shows a newly obtained, fused, dyed or decomposed item, and reports
 * the user's choice through ObtainButtonMaskCallback. A caller sets mObtainButtonMaskCallback and
 * then calls showPage. showPage fills the texts and image, picks a layout for the MaskMsgBean page
 * type, and starts the entry animations. The view is reused between calls, so setPageType and
 * animalResetView put shared child views back to their default state before each page sets its own
 * mix. Dismissal goes through a button, a tap outside the item, or startReceiveAnimal.
 * startReceiveAnimal flies the item icon to a screen point, then closes and resets the overlay.
 */
package com.baidu.voice.assistant.ui.decoration.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.decoration.bean.HouseShowBean
import com.baidu.voice.assistant.ui.decoration.bean.MaskMsgBean
import com.baidu.voice.assistant.ui.decoration.compose.DeComposeItemDecoration
import com.baidu.voice.assistant.ui.decoration.compose.DecomposeSuccessAdapter
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.ViewUtils
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 获得新材料等的遮盖
 *
 */
class ObtainItemMaskView @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Start scale for the spring bounce that follows each entry animation. Each target view jumps
     * to 1.2x and then springs back to SF_ANIM_FINAL_POSITION.
     */
    val SF_ANIM_BEGIN_POSITION: Float = 1.2f

    /**
     * Rest scale of the springs in startShowAnim, used as the SpringForce final position.
     */
    val SF_ANIM_FINAL_POSITION: Float = 1f

    // 动画持续时间
    val SCALE_ANIM_DURATION = 300L

    /**
     * With attachToRoot set to true, inflate returns the root it attached to, so contentView is
     * this FrameLayout itself. Hiding contentView hides the whole overlay, and findViewById on
     * either object searches the same tree.
     */
    val contentView: View = LayoutInflater.from(context).inflate(R.layout.obtain_item_mask, this, true)
    /**
     * Keeps the item image's background from the layout. obtainCompositeBook replaces it, and
     * setPageType puts it back on every later showPage.
     */
    private val materialImgBackground = contentView.findViewById<SimpleDraweeView>(R.id.material_img).background
    /**
     * Assigned at the end of init. The click listeners read it only when a click arrives, after
     * init has finished.
     */
    lateinit var alphaVideoManager: AlphaVideoManager
    /**
     * Set by showPage. obtainItemPage reads num from it and shareItemsPopWindow reads it whole, so
     * showPage must run first or the lateinit read throws.
     */
    private lateinit var maskBean: MaskMsgBean
    /**
     * Receives the user's choice. It is nullable, so the buttons still stop the video and hide the
     * overlay when no callback is set.
     */
    var mObtainButtonMaskCallback: ObtainButtonMaskCallback? = null

    /**
     * Wires the dismiss paths. Confirm, close and a tap outside the item stop the video, notify
     * the callback and hide the overlay. Accept and toUse only stop the video and notify, leaving
     * the overlay visible for the callback to handle.
     */
    init {
        // Children that handle a touch consume it first, so this listener only sees touches on
        // empty mask area. Returning true swallows every such touch so nothing underneath the
        // overlay reacts.
        contentView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                alphaVideoManager.stop()
                mObtainButtonMaskCallback?.close()
                contentView.visibility = View.GONE
            }
            true
        }
        contentView.findViewById<Button>(R.id.btn_material_confirm).setOnClickListener {
            alphaVideoManager.stop()
            mObtainButtonMaskCallback?.confirm()
            contentView.visibility = View.GONE
        }
        contentView.findViewById<RelativeLayout>(R.id.btn_mask_close).setOnClickListener {
            alphaVideoManager.stop()
            mObtainButtonMaskCallback?.close()
            contentView.visibility = View.GONE
        }
        // Unlike confirm, this does not hide the overlay.
        contentView.findViewById<Button>(R.id.btn_material_accept).setOnClickListener {
            alphaVideoManager.stop()
            mObtainButtonMaskCallback?.accept()
        }

        contentView.findViewById<Button>(R.id.btn_material_toUse).setOnClickListener {
            alphaVideoManager.stop()
            mObtainButtonMaskCallback?.toUse()
        }

        // Swallows touches on the item area so a tap on the item never reaches the mask listener
        // above and never closes the overlay.
        contentView.findViewById<RelativeLayout>(R.id.material_img_container).setOnTouchListener { v, event ->
            true
        }
        alphaVideoManager = AlphaVideoManager(contentView.findViewById<AlphaVideo>(R.id.av_composing_success))
    }

    /**
     * 选择展现相关得视图
     */
    fun showPage(maskBean: MaskMsgBean) {
        // Stored before setPageType because obtainItemPage reads maskBean.num from the field, not
        // from the parameter.
        this.maskBean = maskBean
        // Order matters here: content first, then the layout for the page type, then the entry
        // animations that scale the views just made visible.
        setData(maskBean)
        //设置动画
        setPageType(maskBean)
        startShowAnim()
    }

    /**
     * Any exception while loading the image, texts or rarity icon is logged and swallowed.
     * setPageType and the animations still run with whatever was set before the failure.
     */
    private fun setData(maskBean: MaskMsgBean) {
        try {
            ViewUtils.loadImageUri(contentView.findViewById(R.id.material_img), maskBean.uri)
            contentView.findViewById<TextView>(R.id.material_name).text = maskBean.name
            contentView.findViewById<TextView>(R.id.material_description).text = maskBean.description
            judgingRarity(maskBean.rarity)
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * Shows the celebration video and restores shared views, then lets the page-specific method
     * override visibility, title size and buttons.
     */
    private fun setPageType(maskBean: MaskMsgBean) {
        //播放动画
        findViewById<AlphaVideo>(R.id.av_composing_success).visibility = View.VISIBLE
        // Creates the video without looping on every call. It plays for every page except
        // decomposition, and deComposePage then also hides the video view.
        alphaVideoManager.createAlphaVideo("compose_success.mp4", false)
        if (maskBean.page != MaskMsgBean.MatePage.MATERIAL_DECOMPOSEING) {
            alphaVideoManager.play()
        }

        val materialTitle = contentView.findViewById<ImageView>(R.id.material_title)

        // startReceiveAnimal leaves the title INVISIBLE and animalResetView does not restore it,
        // so this brings it back for the next page.
        if (materialTitle.visibility != View.VISIBLE) {
            materialTitle.visibility = View.VISIBLE
        }


        // Defaults for reuse: a previous decomposition page hid the image, name and halo images
        // and showed the material list. These lines undo that before the page branch runs.
        contentView.findViewById<LinearLayout>(R.id.ll_decompose_material_list).visibility = View.GONE
        contentView.findViewById<RelativeLayout>(R.id.material_img_container).visibility = View.VISIBLE
        contentView.findViewById<TextView>(R.id.material_name).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.obtain_icon_bg1).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.obtain_icon_bg3).visibility = View.VISIBLE
        // Restores the background that obtainCompositeBook may have swapped on an earlier page.
        contentView.findViewById<SimpleDraweeView>(R.id.material_img).background = materialImgBackground

        // Every listed page type sets the overlay VISIBLE through its page method. Any other value
        // hides the overlay, although the video above has already started.
        when (maskBean.page) {
            // 1.获得物品(包含 原材料)
            MaskMsgBean.MatePage.OBTAIN_ITEM_PAGE -> obtainItemPage(R.mipmap.bg_material_mask_item)
            // Raw materials share the single-item layout and differ only in the title image.
            MaskMsgBean.MatePage.OBTAIN_RAW_MATERIAL_PAGE -> obtainItemPage(R.mipmap.bg_material_mask_raw)
            // 2.获得衣服
            MaskMsgBean.MatePage.OBTAIN_CLOTHES -> obtainItemPage(R.mipmap.material_mask_clothes)
            // 3.获得附件衣服
            MaskMsgBean.MatePage.OBTAIN_CLOTHES_MATERIAL -> obtainItemPage(R.mipmap.material_mask_clothes_raw)
            // 4.获得衣服秘籍
            MaskMsgBean.MatePage.OBTAIN_CLOTHES_BOOK -> obtainCompositeBook(R.mipmap.material_mask_clothes_book)
            // 5.获得装修秘籍
            MaskMsgBean.MatePage.OBTAIN_DECOR_BOOK -> obtainCompositeBook(R.mipmap.material_mask_decoration_book)
            //6.合成并获得
            MaskMsgBean.MatePage.FUSION_PAGE -> fusionPage(R.string.obtain_mask_material_accept, R.string.obtain_mask_material_use)
            // Same layout as FUSION_PAGE, with clothing-specific button texts.
            MaskMsgBean.MatePage.FUSION_CLOTHES_PAGE -> fusionPage(R.string.obtain_mask_clothes_accept, R.string.obtain_mask_clothes_use)
            // 7.分解
            MaskMsgBean.MatePage.MATERIAL_DECOMPOSEING -> deComposePage(maskBean)
            // 8.染色
            MaskMsgBean.MatePage.DYE_PAGE -> obtainItemPage(R.mipmap.ic_dye_success)
            // 9.DIY手工
            MaskMsgBean.MatePage.MANUAL_PAGE -> obtainItemPage(R.mipmap.ic_manual_make_success)
            else -> contentView.visibility = View.GONE
        }
    }


    /**
     * 1.获得物品(包含 原材料)
     */
    private
    /**
     * Single-item layout with a confirm button and description. The title is sized in dp and
     * converted through the screen density; at density 3.0 that is 243*3 = 729 by 32*3 = 96
     * pixels.
     */
    fun obtainItemPage(titleId: Int) {
        val materialTitle = contentView.findViewById<ImageView>(R.id.material_title)
        val params = materialTitle.layoutParams
        val scale = resources.displayMetrics.density
        contentView.visibility = View.VISIBLE
        contentView.findViewById<Button>(R.id.btn_material_accept).visibility = View.GONE
        contentView.findViewById<Button>(R.id.btn_material_confirm).visibility = View.VISIBLE
        contentView.findViewById<LinearLayout>(R.id.material_description_view).visibility = View.VISIBLE


        // The layout params object is changed in place, and assigning it back below makes the
        // title lay itself out again at the new size.
        params.width = (243 * scale).toInt()
        params.height = (32 * scale).toInt()
        contentView.findViewById<ImageView>(R.id.material_title).layoutParams = params
        contentView.findViewById<ImageView>(R.id.material_title).setImageResource(titleId)

        // A share button appears only when more than one item was obtained. For example, num 3
        // shows it with the share text, while num 1 or 0 hides it.
        if (maskBean.num > 1) {
            contentView.findViewById<Button>(R.id.btn_material_toUse).visibility = View.VISIBLE
            contentView.findViewById<Button>(R.id.btn_material_toUse).text = resources.getString(R.string.obtain_mask_share_friend)
        } else {
            contentView.findViewById<Button>(R.id.btn_material_toUse).visibility = View.GONE
        }
    }

    /**
     * 6.合成 并 获得
     */
    private
    /**
     * Fused-item layout. There is no confirm button or description; accept and toUse are shown
     * with the given string resources. The title is narrower than the single-item one: 144 by 32
     * dp, so 432 by 96 pixels at density 3.0.
     */
    fun fusionPage(acceptId: Int, toUseId: Int) {
        val materialTitle = contentView.findViewById<ImageView>(R.id.material_title)
        val params = materialTitle.layoutParams
        val scale = resources.displayMetrics.density
        params.width = (144 * scale).toInt()
        params.height = (32 * scale).toInt()
        contentView.findViewById<ImageView>(R.id.material_title).layoutParams = params
        contentView.visibility = View.VISIBLE
        contentView.findViewById<Button>(R.id.btn_material_accept).visibility = View.VISIBLE
        contentView.findViewById<Button>(R.id.btn_material_toUse).visibility = View.VISIBLE
        contentView.findViewById<Button>(R.id.btn_material_confirm).visibility = View.GONE
        contentView.findViewById<LinearLayout>(R.id.material_description_view).visibility = View.GONE
        // The title image is the same fixed image for both fusion pages; only the button texts
        // vary.
        contentView.findViewById<ImageView>(R.id.material_title).setImageResource(R.mipmap.compose_success)
        contentView.findViewById<Button>(R.id.btn_material_accept).text = resources.getString(acceptId)
        contentView.findViewById<Button>(R.id.btn_material_toUse).text = resources.getString(toUseId)
    }

    /**
     * 7.分解
     */
    private
    /**
     * Decomposition layout: a two-column grid of the resulting materials replaces the single item
     * image, name and description, and only confirm is offered.
     */
    fun deComposePage(maskMsgBean: MaskMsgBean) {
        val materialTitle = contentView.findViewById<ImageView>(R.id.material_title)
        // The cast requires material_title's parent to be a LinearLayout. Any other parent throws
        // ClassCastException here.
        val params = materialTitle.layoutParams as LinearLayout.LayoutParams
        val scale = resources.displayMetrics.density
        params.width = (144 * scale).toInt()
        params.height = (32 * scale).toInt()
        // Centering is set only on this page and is not reset by the other pages.
        params.gravity = Gravity.CENTER_HORIZONTAL
        contentView.findViewById<ImageView>(R.id.material_title).layoutParams = params
        contentView.findViewById<ImageView>(R.id.material_title).setImageResource(R.mipmap.decompose_success)
        //原材料列表
        contentView.findViewById<LinearLayout>(R.id.ll_decompose_material_list).visibility = View.VISIBLE
        contentView.findViewById<RelativeLayout>(R.id.material_img_container).visibility = View.GONE
        contentView.findViewById<TextView>(R.id.material_name).visibility = View.GONE
        contentView.findViewById<LinearLayout>(R.id.material_description_view).visibility = View.GONE
        contentView.findViewById<Button>(R.id.btn_material_confirm).visibility = View.VISIBLE
        contentView.findViewById<Button>(R.id.btn_material_accept).visibility = View.GONE
        contentView.findViewById<Button>(R.id.btn_material_toUse).visibility = View.GONE

        // The decomposition page hides the video and both halo images that setPageType had just
        // made visible.
        findViewById<AlphaVideo>(R.id.av_composing_success).visibility = View.GONE
        findViewById<ImageView>(R.id.obtain_icon_bg3).visibility = View.GONE
        findViewById<ImageView>(R.id.obtain_icon_bg1).visibility = View.GONE

        // A missing material list becomes an empty list, so the grid simply shows no cells.
        val decomposeList = maskMsgBean.materialList ?: ArrayList()
        // A new adapter and layout manager are set on every call, so the grid always reflects the
        // current bean's list.
        val adapter = DecomposeSuccessAdapter(context, decomposeList)
        contentView.findViewById<RecyclerView>(R.id.rv_decompose_material_list).layoutManager = GridLayoutManager(context, 2)
        contentView.findViewById<RecyclerView>(R.id.rv_decompose_material_list).adapter = adapter
        // The overlay is reused across calls, so the decoration is added only once. Adding it on
        // every call would stack the spacing again each time.
        if (contentView.findViewById<RecyclerView>(R.id.rv_decompose_material_list).itemDecorationCount == 0) {
            contentView.findViewById<RecyclerView>(R.id.rv_decompose_material_list).addItemDecoration(DeComposeItemDecoration(context))
        }
    }

    /**
     * 4.获得衣服秘籍
     * 5.获得装修秘籍
     */

    private
    /**
     * Recipe books use the single-item layout plus a special image background. The next showPage
     * restores the original background in setPageType.
     */
    fun obtainCompositeBook(titleId: Int) {
        obtainItemPage(titleId)
        contentView.findViewById<SimpleDraweeView>(R.id.material_img).background = resources.getDrawable(R.mipmap.bg_decor_manual, null)
    }

    /**
     * 判断稀有度，并更改稀有度 UI 样式
     *
     * @param label, 字符串 label
     * "level": "1",
     * "label": "孤品"
     */
    private
    /**
     * The rarity icon is made visible first. Each of the four listed labels selects its own icon,
     * and any other label hides the icon.
     */
    fun judgingRarity(label: String) {
        contentView.findViewById<ImageView>(R.id.material_rarity).visibility = View.VISIBLE
        when (label) {
            "罕见" -> {
                contentView.findViewById<ImageView>(R.id.material_rarity).
                        setImageResource(R.mipmap.compose_rares)
            }
            "稀有" -> {
                contentView.findViewById<ImageView>(R.id.material_rarity).
                        setImageResource(R.mipmap.compose_rare)
            }
            "孤品" -> {
                contentView.findViewById<ImageView>(R.id.material_rarity).
                        setImageResource(R.mipmap.compose_orphan)
            }
            "传奇" -> {
                contentView.findViewById<ImageView>(R.id.material_rarity).
                        setImageResource(R.mipmap.compose_legend)
            }
            else -> {
                contentView.findViewById<ImageView>(R.id.material_rarity).
                        visibility = View.GONE
            }
        }
    }



    // 物品图标移动并缩小到 endPosArray 给出的屏幕位置，结束后关闭遮盖
    fun startReceiveAnimal(endPosArray: IntArray?) {
        // With no target point the method returns at once, and the overlay stays open with no
        // animation.
        if (endPosArray == null) {
            return
        }

        // The target scale is the ratio of the list icon size to the overlay icon size. For
        // example, 40 over 100 gives 0.4.
        val srcIconSize = resources.getDimension(R.dimen.house_receive_goods_icon_length)
        val endIconSize = resources.getDimension(R.dimen.house_list_goods_icon_length)
        val scaleRate = endIconSize / srcIconSize

        // The target point is in screen coordinates, so it is made relative to the container's
        // current screen position to become a translation.
        val topLoc = IntArray(2)
        findViewById<RelativeLayout>(R.id.material_img_container).getLocationOnScreen(topLoc)

        // Scaling shrinks the container around its centre, which shifts its top-left corner inward
        // by half the size difference. Subtracting that half lands the shrunken corner on the
        // target. With src 100, end 40 and an offset of 500, translationX is 470, and the scaled
        // left edge ends at 470 + 30 = 500.
        val endPosX = endPosArray[0] - topLoc[0]

        val endPosY = endPosArray[1] - topLoc[1]


        //向x方向移动往右下角移动
        val translateXAnimal = ObjectAnimator.ofFloat(findViewById<RelativeLayout>(R.id.material_img_container),
                "translationX", 0f, endPosX - ((srcIconSize - endIconSize) / 2))
        val translateYAnimal = ObjectAnimator.ofFloat(findViewById<RelativeLayout>(R.id.material_img_container),
                "translationY", 0f, endPosY - ((srcIconSize - endIconSize) / 2))

        //缩放动画
        val scaleXAnimal = ObjectAnimator.ofFloat(findViewById<RelativeLayout>(R.id.material_img_container),
                "scaleX", 1f, scaleRate)

        val scaleYAnimal = ObjectAnimator.ofFloat(findViewById<RelativeLayout>(R.id.material_img_container),
                "scaleY", 1f, scaleRate)

        // Move and shrink run together for 800 ms. Ending and cancelling both close, hide and
        // reset, so the overlay never stays half-animated.
        val animalSets = AnimatorSet()
        animalSets.duration = 800
        animalSets.playTogether(translateXAnimal, translateYAnimal,
                scaleXAnimal, scaleYAnimal)
        animalSets.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                mObtainButtonMaskCallback?.close()
                contentView.visibility = View.GONE
                // Puts back the transforms and visibility changed below, so the next showPage
                // starts from a normal layout.
                animalResetView()
            }

            override fun onAnimationCancel(animation: Animator?) {
                mObtainButtonMaskCallback?.close()
                contentView.visibility = View.GONE
                animalResetView()
            }

            override fun onAnimationStart(animation: Animator?) {}
        })
        animalSets.start()

        // While the icon flies, everything around it is hidden and the dim background goes
        // transparent, so only the item is seen moving. The view is left in place so the layout
        // does not shift under the animation.
        findViewById<AlphaVideo>(R.id.av_composing_success)?.visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.material_title)?.visibility = View.INVISIBLE
        findViewById<RelativeLayout>(R.id.btn_mask_close)?.visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.obtain_icon_bg1)?.visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.obtain_icon_bg3)?.visibility = View.INVISIBLE
        findViewById<TextView>(R.id.material_name)?.visibility = View.INVISIBLE
        findViewById<Button>(R.id.btn_material_accept)?.visibility = View.INVISIBLE
        findViewById<Button>(R.id.btn_material_toUse)?.visibility = View.INVISIBLE
        findViewById<RelativeLayout>(R.id.obtain_root_view)?.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Undoes the receive animation: restores the dim background, clears translation and scale on
     * the item container and material list, and shows again the views that were hidden. The video,
     * title and button states are left for setPageType and the page methods to set.
     */
    private fun animalResetView() {
        findViewById<RelativeLayout>(R.id.obtain_root_view)?.setBackgroundColor(resources.getColor(R.color.bg_material_mask))
        findViewById<RelativeLayout>(R.id.material_img_container)?.translationX = 0f
        findViewById<RelativeLayout>(R.id.material_img_container)?.translationY = 0f
        findViewById<RelativeLayout>(R.id.material_img_container)?.scaleX = 1f
        findViewById<RelativeLayout>(R.id.material_img_container)?.scaleY = 1f
        findViewById<LinearLayout>(R.id.ll_decompose_material_list)?.translationX = 0f
        findViewById<LinearLayout>(R.id.ll_decompose_material_list)?.translationY = 0f
        findViewById<LinearLayout>(R.id.ll_decompose_material_list)?.scaleX = 1f
        findViewById<LinearLayout>(R.id.ll_decompose_material_list)?.scaleY = 1f
        findViewById<RelativeLayout>(R.id.btn_mask_close)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.obtain_icon_bg1)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.obtain_icon_bg3)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.material_name)?.visibility = View.VISIBLE
        findViewById<Button>(R.id.btn_material_accept)?.visibility = View.VISIBLE
        findViewById<Button>(R.id.btn_material_toUse)?.visibility = View.VISIBLE
    }

    /**
     * Entry animation. The halo image, the item container, the material list and the title each
     * grow from 0 to full size around their centre over SCALE_ANIM_DURATION. When each growth
     * ends, a spring bounces that view's real scale from 1.2 back to 1.
     */
    private fun startShowAnim() {
        val rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        // The halo rotation never stops: it restarts every 9000 ms with a linear interpolator,
        // giving a steady one turn per 9 seconds.
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.repeatMode = Animation.RESTART
        rotateAnimation.interpolator = LinearInterpolator()
        rotateAnimation.duration = 9000
        val scale1 = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

        //缩放动画
        val scale2 = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        //缩放动画
        val scale3 = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

        //缩放动画
        val scale4 = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

        scale1.duration = SCALE_ANIM_DURATION
        scale2.duration = SCALE_ANIM_DURATION
        scale3.duration = SCALE_ANIM_DURATION
        scale4.duration = SCALE_ANIM_DURATION

        // false lets the rotation keep its own linear interpolator instead of sharing one with the
        // scale inside the set.
        val set1 = AnimationSet(false)


        set1.addAnimation(rotateAnimation)
        // Keeps the set's final transform after the one-shot scale ends, while the rotation keeps
        // repeating.
        set1.fillAfter = true


        // A damping ratio of 0.2 is well below 1, so the scale overshoots and wobbles before
        // settling. The one force object is shared by every spring started below.
        val springForce = SpringForce(SF_ANIM_FINAL_POSITION)
                .setDampingRatio(0.2f)
                .setStiffness(600f)


        scale1.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            // View animations do not change the view's scale properties, so the spring animates
            // the real scaleX and scaleY after the grow animation ends. It starts at
            // SF_ANIM_BEGIN_POSITION and settles at SF_ANIM_FINAL_POSITION.
            override fun onAnimationEnd(animation: Animation?) {
                val scaleAnimationX = SpringAnimation(findViewById<ImageView>(R.id.obtain_icon_bg1),
                        SpringAnimation.SCALE_X).setSpring(springForce).setStartValue(SF_ANIM_BEGIN_POSITION)
                val scaleAnimationY = SpringAnimation(findViewById<ImageView>(R.id.obtain_icon_bg1),
                        SpringAnimation.SCALE_Y).setSpring(springForce).setStartValue(SF_ANIM_BEGIN_POSITION)
                scaleAnimationX.start()
                scaleAnimationY.start()
            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })

        scale2.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                val scaleAnimationX = SpringAnimation(findViewById<RelativeLayout>(R.id.material_img_container),
                        SpringAnimation.SCALE_X).setSpring(springForce).setStartValue(SF_ANIM_BEGIN_POSITION)
                val scaleAnimationY = SpringAnimation(findViewById<RelativeLayout>(R.id.material_img_container),
                        SpringAnimation.SCALE_Y).setSpring(springForce).setStartValue(SF_ANIM_BEGIN_POSITION)
                scaleAnimationX.start()
                scaleAnimationY.start()
            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })

        scale3.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                val scaleAnimationX = SpringAnimation(findViewById<LinearLayout>(R.id.ll_decompose_material_list),
                        SpringAnimation.SCALE_X).setSpring(springForce).setStartValue(SF_ANIM_BEGIN_POSITION)
                val scaleAnimationY = SpringAnimation(findViewById<LinearLayout>(R.id.ll_decompose_material_list),
                        SpringAnimation.SCALE_Y).setSpring(springForce).setStartValue(SF_ANIM_BEGIN_POSITION)
                scaleAnimationX.start()
                scaleAnimationY.start()
            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })

        scale4.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                val scaleAnimationX = SpringAnimation(findViewById<ImageView>(R.id.material_title),
                        SpringAnimation.SCALE_X).setSpring(springForce).setStartValue(SF_ANIM_BEGIN_POSITION)
                val scaleAnimationY = SpringAnimation(findViewById<ImageView>(R.id.material_title),
                        SpringAnimation.SCALE_Y).setSpring(springForce).setStartValue(SF_ANIM_BEGIN_POSITION)
                scaleAnimationX.start()
                scaleAnimationY.start()
            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })

        // The rotation and the scale are both applied to the halo through the set. The other three
        // views each get only their own scale animation.
        set1.addAnimation(scale1)

        // All four animations start together. Hidden views still run theirs, so the decomposition
        // list bounces only on the decomposition page, where it is visible.
        findViewById<ImageView>(R.id.obtain_icon_bg1)?.startAnimation(set1)
        findViewById<RelativeLayout>(R.id.material_img_container)?.startAnimation(scale2)
        findViewById<LinearLayout>(R.id.ll_decompose_material_list).startAnimation(scale3)
        findViewById<ImageView>(R.id.material_title)?.startAnimation(scale4)

    }

    /**
     * The overlay calls these as follows: accept and toUse for the matching buttons, confirm for
     * the confirm button, and close for the close button, a tap outside the item, and the end or
     * cancel of the receive animation.
     */
    interface ObtainButtonMaskCallback {
        fun accept()

        fun toUse()

        fun confirm()

        fun close()
    }

    /**
     * Builds a share entry from the last bean passed to showPage. The rarity label becomes quality
     * and the image URI becomes imgUrl. Calling this before any showPage throws, because maskBean
     * is still uninitialised.
     */
    fun shareItemsPopWindow() {
        val houseShowBean = HouseShowBean()
        houseShowBean.imgUrl = maskBean.uri
        houseShowBean.id = maskBean.id
        houseShowBean.typeId = maskBean.typeId
        houseShowBean.num = maskBean.num
        houseShowBean.name = maskBean.name
        houseShowBean.quality = maskBean.rarity
        ShareItemsPopWindow.get().show(houseShowBean, maskBean.resType)
    }

    /**
     * True while the overlay is on screen. Every dismiss path sets this view to GONE, and every
     * listed page type sets it to VISIBLE.
     */
    fun isShowing() = contentView.visibility == View.VISIBLE
}
