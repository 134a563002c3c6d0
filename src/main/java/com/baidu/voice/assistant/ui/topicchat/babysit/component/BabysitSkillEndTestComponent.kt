/*
 * Shows one round of a two-option skill test as a popup that slides in from the bottom, fills it
 * from a JSON object, and sends the user on to a scheme after an answer or a close. onCreate runs
 * once: it sets the animations, pins the view to the bottom, adds click effects and picks a colour
 * theme. setData must then be called for each round, because bindData and resetView dereference
 * contentView with !!. bindData stores each option on its TextView as a tag, and
 * onViewClickEffectEnd reads it back to mark the tapped option right or wrong.
 */
package com.baidu.voice.assistant.ui.topicchat.babysit.component

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.router.DuScheme
import com.baidu.voice.assistant.ui.topicchat.component.BaseViewComponent
import com.baidu.voice.assistant.ui.topicchat.model.BabysitSkillTestBean
import com.baidu.voice.assistant.utils.ClickEffectCallback
import com.baidu.voice.assistant.utils.GsonUtils
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.addClickScaleEffect

import org.json.JSONObject

/**
 * Implements ClickEffectCallback so that the scale effects added in onCreate report back through
 * onViewClickEffectEnd.
 */
class BabysitSkillEndTestComponent : BaseViewComponent(), ClickEffectCallback {

    companion object {
        const val KEY = "BabysitSkillEndTestComponent"
    }

    // 底色
    private val bgs = arrayOf(
            R.mipmap.bg_babysit_guide_red,
            R.mipmap.bg_babysit_guide_purple,
            R.mipmap.bg_babysit_guide_green,
            R.mipmap.bg_babysit_guide_orange
    )

    // 底色 - 单选按钮
    private val bgBtns = arrayOf(
            R.mipmap.bg_btn_babysit_guide_red,
            R.mipmap.bg_btn_babysit_guide_purple,
            R.mipmap.bg_btn_babysit_guide_green,
            R.mipmap.bg_btn_babysit_guide_orange
    )

    // 底色 - 问题文字背景
    private val bgTexts = arrayOf(
            R.mipmap.bg_babysit_skill_test_text_red,
            R.mipmap.bg_babysit_skill_test_text_purple,
            R.mipmap.bg_babysit_skill_test_text_green,
            R.mipmap.bg_babysit_skill_test_text_orange
    )

    override fun getLayoutId(): Int {
        return R.layout.component_babysit_skill_end_test
    }

    override fun onCreate(contentView: View) {
        super.onCreate(contentView)
        setInAnimation(R.anim.slide_bottom_in)
        setOutAnimation(R.anim.slide_bottom_out)
        isWindow = true

        // 贴底并水平居中
        val layoutParams = contentView.layoutParams
        // Only a RelativeLayout parent gets the bottom and centre rules; under any other parent
        // the view keeps whatever placement the layout gives it.
        if (layoutParams is RelativeLayout.LayoutParams) {
            layoutParams.run {
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
        }

        // Passing this as the callback means a tap is handled only when the 0.8 scale effect ends,
        // not at the moment of touch.
        contentView.findViewById<TextView>(R.id.tv_skill1_content).addClickScaleEffect(this, 0.8f)
        contentView.findViewById<TextView>(R.id.tv_skill2_content).addClickScaleEffect(this, 0.8f)

        // The theme is chosen once at creation, so a reused component keeps the same colours
        // across every round later passed to setData.
        setRandomViewRes(contentView)

        // 设置缓存等级为二级
        cacheLevel = 2
        // A clickable root consumes touches on the popup, so they do not fall through to views
        // underneath.
        contentView.isClickable = true
    }

    /**
     * 解析 json 设置显示内容
     */
    fun setData(test: JSONObject) {
        // 解析
        val babysitSkillTestBean = GsonUtils.fromJson(test.toString(), BabysitSkillTestBean::class.java)

        // 显示内容
        bindData(babysitSkillTestBean)

        // 重置视图到初始状态
        resetView()
    }

    /**
     * 重置视图到初始状态
     */
    private fun resetView() {
        // Runs after bindData so each new round starts with both options tappable and with no
        // right or wrong mark left from the last answer.
        contentView!!.findViewById<TextView>(R.id.tv_skill1_content).isEnabled = true
        contentView!!.findViewById<TextView>(R.id.tv_skill2_content).isEnabled = true

        contentView!!.findViewById<TextView>(R.id.tv_skill1_content).background = null
        contentView!!.findViewById<TextView>(R.id.tv_skill2_content).background = null
    }

    /**
     * 随机背景颜色 - 区别于当前图片
     */
    private fun setRandomViewRes(contentView: View) {
        // The three arrays are indexed together; if their lengths differ, nothing is styled and
        // the layout's default backgrounds stay.
        if (bgs.size != bgBtns.size || bgs.size != bgTexts.size || bgBtns.size != bgTexts.size) {
            return
        }

        val indexImage = BabysitPictureSwitchComponent.currentResIndex
        // Math.random() is in [0, 1), so with four colours the index is 0 to 3; for example, 0.6 ×
        // 4 = 2.4 gives 2, which is green.
        var index = (Math.random() * bgs.size).toInt()

        // 随机不到图片用的颜色（代表当前图片）则继续随机
        while (index == indexImage) {
            // Rerolls until the index differs from the picture component's index. If that index
            // lies outside 0 to 3, the first draw is kept.
            index = (Math.random() * bgs.size).toInt()
        }

        // One shared index keeps the background, the button and the text-background images in the
        // same colour.
        val bgResInt = bgs[index]
        val btnResInt = bgBtns[index]
        val texResInt = bgTexts[index]

        contentView.findViewById<ConstraintLayout>(R.id.cl_root).setBackgroundResource(bgResInt)

        contentView.findViewById<FrameLayout>(R.id.fl_skill1).setBackgroundResource(btnResInt)
        contentView.findViewById<FrameLayout>(R.id.fl_skill2).setBackgroundResource(btnResInt)

        contentView.findViewById<View>(R.id.view_skill1_text_bg).setBackgroundResource(texResInt)
        contentView.findViewById<View>(R.id.view_skill2_text_bg).setBackgroundResource(texResInt)
    }

    private fun bindData(babysitSkillTestBean: BabysitSkillTestBean) {
        // Throws if setData is called before onCreate has set contentView.
        val contentView = contentView!!

        // 标题
        contentView.findViewById<TextView>(R.id.tv_title).let {
            it.text = babysitSkillTestBean.text
        }

        // 进度
        contentView.findViewById<TextView>(R.id.tv_skill_count).text = babysitSkillTestBean.current_test_round.toString() + "/" + babysitSkillTestBean.total_test_round

        // 选项
        val options = babysitSkillTestBean.options
        // With fewer than two options, the option TextViews keep the text and tags from the
        // previous round.
        if (options != null && options.size >= 2) {
            val option1 = options[0]
            contentView.findViewById<TextView>(R.id.tv_skill1_content).run {
                text = option1.word
                // onViewClickEffectEnd reads this tag back, so every clickable option must have an
                // OptionBean set here before it is tapped.
                tag = option1
            }

            val option2 = options[1]
            contentView.findViewById<TextView>(R.id.tv_skill2_content).run {
                text = option2.word
                tag = option2
            }
        }

        // 关闭
        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            // 移除当前层级
            remove()

            // 移除完成后，弹出关闭跳转
            contentView.postDelayed({
                // The 200 ms delay lets remove() start before exit_url is dispatched. Each call to
                // bindData replaces this listener, so it always uses the current round's bean.
                DuScheme.dispatchScheme(babysitSkillTestBean.exit_url)
            }, 200)

            // ubc，键值
            UbcManager.ubcChildEvent(
                    UbcManager.UBC_ID_CHILD_SKILL_TEST,
                    UbcManager.UBC_FROM_DUXIAOXIAO_CHILD,
                    UbcManager.UBC_TYPE_TEST_CLICK,
                    UbcManager.UBC_PAGE_CHILD_TEST_POP,
                    UbcManager.UBC_VALUE_TESTPOP_2
            )
        }
    }

    override fun onViewClickEffectEnd(view: View) {
        // Relies on bindData having set the tag. For example, a tag that is null makes this cast
        // throw.
        val option = view.tag as BabysitSkillTestBean.OptionBean

        // On a wrong answer, the other option is painted as right. This assumes exactly one of the
        // two options has answer_type "right".
        when (view.id) {
            R.id.tv_skill1_content -> {
                // 跳转选中 tv1
                if (TextUtils.equals(option.answer_type, "right")) {
                    // 正确答案
                    view.setBackgroundResource(R.mipmap.bg_babysit_skill_select_right)

                    // 提示音 - 正确
                    playSound(true)
                } else {
                    // 错误答案
                    view.setBackgroundResource(R.mipmap.bg_babysit_skill_select_error)
                    // tv2 的底色设置为正确
                    contentView!!.findViewById<TextView>(R.id.tv_skill2_content).setBackgroundResource(R.mipmap.bg_babysit_skill_select_right)

                    // 提示音 - 错误
                    playSound(false)
                }

                // 设置不可点击
                view.isEnabled = false
                // Disabling both options stops a second tap from marking again and dispatching
                // another scheme.
                contentView!!.findViewById<TextView>(R.id.tv_skill2_content).isEnabled = false

                // 跳转
                contentView?.run {
                    // Waiting 200 ms keeps the right or error background visible briefly before
                    // the option's url is dispatched.
                    postDelayed({
                        DuScheme.dispatchScheme(option.url)
                    }, 200)
                }
            }

            // Mirrors the first option's branch with the two TextViews swapped.
            R.id.tv_skill2_content -> {
                // 跳转选中 tv2
                if (TextUtils.equals(option.answer_type, "right")) {
                    // 正确答案
                    view.setBackgroundResource(R.mipmap.bg_babysit_skill_select_right)

                    // 提示音 - 正确
                    playSound(true)
                } else {
                    // 错误答案
                    view.setBackgroundResource(R.mipmap.bg_babysit_skill_select_error)
                    // tv1 的底色设置为正确
                    contentView!!.findViewById<TextView>(R.id.tv_skill1_content).setBackgroundResource(R.mipmap.bg_babysit_skill_select_right)

                    // 提示音 - 错误
                    playSound(false)
                }

                // 设置不可点击
                view.isEnabled = false
                contentView!!.findViewById<TextView>(R.id.tv_skill1_content).isEnabled = false

                // 跳转
                contentView?.run {
                    // If contentView were null, the safe call would skip navigation, while the !!
                    // calls above would already have thrown.
                    postDelayed({
                        DuScheme.dispatchScheme(option.url)
                    }, 200)
                }
            }
        }

        // ubc，键值
        UbcManager.ubcChildEvent(
                UbcManager.UBC_ID_CHILD_SKILL_TEST,
                UbcManager.UBC_FROM_DUXIAOXIAO_CHILD,
                UbcManager.UBC_TYPE_TEST_CLICK,
                UbcManager.UBC_PAGE_CHILD_TEST_POP,
                UbcManager.UBC_VALUE_TESTPOP_1
        )
    }

    /**
     * Called once per answer, with true when the tapped option was right. Because the body is
     * empty, the only feedback is the background change.
     */
    private fun playSound(selectRight: Boolean) {
        // 当前不播放提示音
    }
}
