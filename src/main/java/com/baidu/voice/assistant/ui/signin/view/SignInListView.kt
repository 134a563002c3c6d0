/*
 * Shows up to five sign-in reward cards from a layout inflated at construction, binding each fixed
 * slot to the matching entry of the award list and hiding slots the list does not reach. Every
 * refresh method reads the current sign-in data from SignInManager and compares each card's dayNum
 * with its sum: a card with dayNum sum + 1 gets the reissue state, and a card with dayNum sum is
 * marked signed in. setData must come first, since until then the list is null and every slot is
 * treated as empty.
 */
package com.baidu.voice.assistant.ui.signin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.signin.bean.SignInAwardsBean
import com.baidu.voice.assistant.ui.signin.bean.SignInDataBean
import com.baidu.voice.assistant.ui.signin.controler.SignInManager

/**
 * 签到列表 view
 */
class SignInListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null until setData runs; isExistItem treats null as an empty list, so all five slots
     * are hidden.
     */
    private var awardsInfoList: List<SignInAwardsBean>? = null

    init {
        // Inflating with this as the root makes the five item views children of this layout, which
        // lets getItemView find them with findViewById.
        LayoutInflater.from(context).inflate(R.layout.sign_in_list_item, this)
    }

    fun setData(awardsInfoList: List<SignInAwardsBean>) {
        this.awardsInfoList = awardsInfoList
        refreshView()
    }

    private fun isExistItem(pos: Int): Boolean {
        val resultSize = awardsInfoList?.size ?: 0
        // For example, with a three-entry list, slots 0 to 2 return true and slots 3 and 4 return
        // false; callers check this before using !! to index the list.
        return pos < resultSize
    }

    /**
     * 刷新 view
     */
    fun refreshView() {
        val signInData: SignInDataBean? = SignInManager.get().getSignInData()
        // 0..4 matches the five slots that getItemView maps.
        for (i in 0..4) {
            // isExistItem comes before the indexing, so short-circuiting keeps it in bounds.
            // Example: sum 3 and reissueNum 1 put the card with dayNum 4 into the reissue state,
            // and every other slot is rebound plainly.
            if (signInData != null &&
                !signInData.isCanSignIn() &&
                signInData.isNeedReissue() &&
                isExistItem(i) &&
                signInData.reissueNum > 0 &&
                awardsInfoList!![i].dayNum == signInData.sum + 1
            ) {
                initItemView(i, true)
            } else {
                initItemView(i, false)
            }
        }
    }

    fun refreshNextItemView() {
        val signInData: SignInDataBean? = SignInManager.get().getSignInData()
        for (i in 0..4) {
            if (signInData != null &&
                !signInData.isCanSignIn() &&
                signInData.isNeedReissue() &&
                isExistItem(i) &&
                signInData.reissueNum > 0 &&
                awardsInfoList!![i].dayNum == signInData.sum + 1
            ) {
                // Only the matching card is rebound, this time with animation; the other cards
                // keep their current binding.
                initItemView(i, true, true)
            }
        }
    }

    fun refreshItemView() {
        val signInData: SignInDataBean? = SignInManager.get().getSignInData()

        for (i in 0..4) {
            if (isExistItem(i)) {
                val dayNum = awardsInfoList!![i].dayNum
                if (signInData != null && dayNum == signInData.sum) {
                    // This changes the shared bean in the list, so later rebinds also show the
                    // card as signed in.
                    awardsInfoList!![i].hasSignIn = true
                    initItemView(i, false)
                }
            }
        }
    }

    /**
     * 绑定第 pos 项的数据；没有数据的项隐藏
     */
    private fun initItemView(pos: Int, isNeedReissue: Boolean = false, isAnim: Boolean = false) {
        if (isExistItem(pos)) {
            getItemView(pos)?.setData(awardsInfoList!!.get(pos))
            getItemView(pos)?.visibility = View.VISIBLE
            if (isNeedReissue) {
                getItemView(pos)?.setCanReissue(isAnim)
            }
        } else {
            // INVISIBLE rather than GONE keeps the empty slot's space, so the other cards do not
            // shift.
            getItemView(pos)?.visibility = View.INVISIBLE
        }
    }

    /**
     * A negative position or one above 4 gives null, which makes every ?. call above do nothing.
     */
    private fun getItemView(pos: Int): SignInListSingleView? {
        when (pos) {
            0 -> {
                return findViewById(R.id.sign_in_list_item1)
            }
            1 -> {
                return findViewById(R.id.sign_in_list_item2)
            }
            2 -> {
                return findViewById(R.id.sign_in_list_item3)
            }
            3 -> {
                return findViewById(R.id.sign_in_list_item4)
            }
            4 -> {
                return findViewById(R.id.sign_in_list_item5)
            }
            else -> {
                return null
            }
        }
    }

    /**
     * 获取第 pos 项 view 在屏幕上的位置
     * @param pos 项的序号
     * @return 屏幕坐标，找不到时为 (0, 0)
     */
    fun getPosition(pos: Int): IntArray {
        // Stays (0, 0) when getItemView finds no view for pos.
        val location = intArrayOf(0, 0)
        val itemView = getItemView(pos)
        itemView?.getLocationOnScreen(location)
        return location
    }

    /**
     * 隐藏今日卡片的签到标记
     */
    fun setCurrDayCardFlagHide() {
        for (i in 0..4) {
            if (isExistItem(i)) {
                val dayNum = awardsInfoList!!.get(i).dayNum
                // The sign-in data is read again for each listed slot; a card is affected only
                // when its dayNum equals sum.
                val signInData: SignInDataBean? = SignInManager.get().getSignInData()
                if (signInData != null && dayNum == signInData.sum) {
                    getItemView(i)?.setSignInFlagShow(false)
                }
            }
        }
    }
}
