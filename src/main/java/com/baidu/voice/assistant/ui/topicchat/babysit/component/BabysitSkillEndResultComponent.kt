/*
 * Shows the end-of-test result card for a parenting-skill quiz as a bottom-anchored window
 * component. setData parses the result JSON into BabysitSkillTestResultBean; setViewRes then picks
 * score and star images from one shared bucket index, and bindData fills the texts and wires the
 * two buttons. setData needs contentView to exist and should run before onShow, because onShow
 * starts the star pop animation only if setViewRes left the star view visible. Either button
 * removes the card and, 200 ms later, dispatches a scheme URL from the bean and broadcasts a
 * cancel-task intent.
 */
package com.baidu.voice.assistant.ui.topicchat.babysit.component

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.router.DuScheme
import com.baidu.voice.assistant.ui.topicchat.component.BaseViewComponent
import com.baidu.voice.assistant.ui.topicchat.model.BabysitSkillTestResultBean
import com.baidu.voice.assistant.utils.GsonUtils
import com.baidu.voice.assistant.utils.LocalBroadcastUtil
import com.baidu.voice.assistant.utils.UbcManager
import org.json.JSONObject
import kotlin.math.min

/**
 *@Description 育儿技巧测试模块完成态卡片
 */
class BabysitSkillEndResultComponent : BaseViewComponent() {

    private var RES_PLACEHOLDER_ID = -1  //用作占位符的res ID，->该res无实际意义
    private var scoreRes: Array<Int> = arrayOf()
    private var starRes: Array<Int> = arrayOf()

    init {
        scoreRes = arrayOf(
            R.mipmap.ic_babysit_skill_test_score_0, R.mipmap.ic_babysit_skill_test_score_20,
            R.mipmap.ic_babysit_skill_test_score_40, R.mipmap.ic_babysit_skill_test_score_60,
            R.mipmap.ic_babysit_skill_test_score_80, R.mipmap.ic_babysit_skill_test_score_100)

        // Slot 0 holds the placeholder, so the lowest bucket shows a score image but no star;
        // slots 1 to 5 line up with scoreRes slots 1 to 5.
        starRes = arrayOf(RES_PLACEHOLDER_ID, R.mipmap.ic_babysit_skill_test_star_1, R.mipmap.ic_babysit_skill_test_star_2,
            R.mipmap.ic_babysit_skill_test_star_3, R.mipmap.ic_babysit_skill_test_star_4, R.mipmap.ic_babysit_skill_test_star_5)
    }

    override fun onCreate(contentView: View) {
        super.onCreate(contentView)
        setInAnimation(R.anim.slide_bottom_in)
        setOutAnimation(R.anim.slide_bottom_out)
        isWindow = true
        if (contentView.layoutParams is RelativeLayout.LayoutParams) {
            (contentView.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            (contentView.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL)
        }
        // A clickable root consumes touches, so taps on empty parts of the card do not reach views
        // beneath it.
        contentView.isClickable = true
    }

    override fun onAttached(contentView: View) {
        super.onAttached(contentView)

        // 解决发射态动画在卡片外问题
        val rll = contentView.parent as ViewGroup
        // With clipping off on the parent, the star's overshooting scale can draw past the card
        // bounds.
        rll.clipChildren = false
    }

    override fun onShow(contentView: View) {
        super.onShow(contentView)

        // 开启星级弹出动画
        if (contentView.findViewById<ImageView>(R.id.iv_skill_star).visibility == View.VISIBLE)
            startStarAnim(contentView.findViewById(R.id.iv_skill_star))
    }

    /**
     * The JSON is parsed through its string form; contentView!! throws if the component has no
     * view yet.
     */
    fun setData(testResult: JSONObject) {
        val data = GsonUtils.fromJson<BabysitSkillTestResultBean>(testResult.toString(), BabysitSkillTestResultBean::class.java)
        setViewRes(contentView!!, data)
        bindData(contentView!!, data)
    }

    /**
      * @Title: setViewRes
      * @Description: 设置view的图片资源（得分、星级）
     */
    private fun setViewRes(contentView: View, bean: BabysitSkillTestResultBean) {
        // The bucket is the score divided by 100 over the question count, capped at that count:
        // for 3 right and 2 wrong with score 60, that is 60 / 20 = 3, giving the 60 score image
        // and the three-star image.
        val index = min(bean.score / (100 / (bean.right_num + bean.wrong_num)), bean.right_num + bean.wrong_num)
        AppLogger.d(" res index : $index")
        contentView.findViewById<ImageView>(R.id.iv_skill_score).setImageResource(scoreRes[index])
        val starRes = starRes[index]
        if (starRes != RES_PLACEHOLDER_ID) {
            contentView.findViewById<ImageView>(R.id.iv_skill_star).setImageResource(starRes)
            contentView.findViewById<ImageView>(R.id.iv_skill_star).visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the star's layout space, and the visibility check in onShow then
            // skips the animation.
            contentView.findViewById<ImageView>(R.id.iv_skill_star).visibility = View.INVISIBLE
        }
    }

    /**
      * @Title: bindData
      * @Description: 设置卡片内数据、按钮响应事件
     */
    private fun bindData(contentView: View, bean: BabysitSkillTestResultBean) {
        //展示独家回复语 测试结果 按钮
        contentView.findViewById<TextView>(R.id.tv_encourage_text).text = bean.text
        val right = bean.right_num
        val wrong = bean.wrong_num
        // The format string receives the right and wrong counts in that order, and both are
        // recolored in place below.
        val s = String.format(contentView.context.getString(R.string.babysit_test_result_text), right, wrong)
        val spannableString = SpannableString(s)
        val color = ForegroundColorSpan(contentView.context.resources.getColor(R.color.color_C100FF))
        // The right count is located by its first occurrence; the wrong count is searched for after it.
        val rightIndex = s.indexOf(right.toString())
        // With equal counts such as 2 and 2, starting past the first match puts the second span on
        // the second "2" instead of the same one.
        val wrongIndex = s.indexOf(wrong.toString(), rightIndex + right.toString().length)
        spannableString.setSpan(color, rightIndex, rightIndex + right.toString().length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // A second span object is needed because setting an already attached span again only moves
        // it to the new range.
        spannableString.setSpan(ForegroundColorSpan(contentView.context.resources.getColor(R.color.color_C100FF)), wrongIndex,
            wrongIndex + wrong.toString().length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        contentView.findViewById<TextView>(R.id.tv_result_text).text = spannableString
        contentView.findViewById<Button>(R.id.btn_test_again).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The card is removed at once, while the scheme jump and cancel broadcast run 200
                // ms later through the view's postDelayed.
                remove()
                contentView.postDelayed(Runnable{
                    DuScheme.dispatchScheme(bean.test_again_url)
                    //cancel
                    LocalBroadcastUtil.sendBroadcast(contentView.context, "com.baidu.voice.assistant.CANCEL_TASK")
                }, 200L)
                // Only the test-again button reports a click event; the close button sends none.
                UbcManager.ubcChildEvent(UbcManager.UBC_ID_CHILD_SKILL_TEST_RESULT, UbcManager.UBC_FROM_DUXIAOXIAO_CHILD,
                    UbcManager.UBC_TYPE_TESTAGAIN_CLICKK, UbcManager.UBC_PAGE_CHILD_TESTSCORE_POP)
            }
        })
        contentView.findViewById<Button>(R.id.btn_close).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                remove()

                contentView.postDelayed(Runnable{
                    DuScheme.dispatchScheme(bean.exit_url)

                    //cancel
                    LocalBroadcastUtil.sendBroadcast(contentView.context, "com.baidu.voice.assistant.CANCEL_TASK")
                }, 200L)
            }
        })
    }

    /**
     * @Title: startStarAnim
     * @Description: 设置生长卡片星级动画特效
     */
    private fun startStarAnim(view: View) {
        view.postDelayed(Runnable{
            // AnimationSet(false) lets each child keep its own interpolator, so only the scale
            // overshoots with tension 2.5 while the fade uses its own default.
            val anim = AnimationSet(false)
            // The pivot is the horizontal center and bottom edge, so the star grows upward from
            // its base; width and height are read after the 300 ms delay.
            val scaleAnim = ScaleAnimation(0f, 1f, 0f, 1f, view.width / 2f, view.height.toFloat())
            val decelerateInterpolator = OvershootInterpolator(2.5f)
            scaleAnim.interpolator = decelerateInterpolator
            val alpha = AlphaAnimation(0f, 1f)
            anim.addAnimation(scaleAnim)
            anim.addAnimation(alpha)
            // Duration set on the set applies 400 ms to both children.
            anim.duration = 400
            view.startAnimation(anim)
        }, 300)
    }

    override fun getLayoutId(): Int {
        return R.layout.component_babysit_skill_end_result
    }

    companion object {
        const val KEY = "BabysitSkillEndResultComponent"
    }
}
