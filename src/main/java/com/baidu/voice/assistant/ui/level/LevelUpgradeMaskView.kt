/*
 * Shows a full-screen level-upgrade overlay that is inflated from a stub on first use and filled
 * from a LevelMsg. updateData inflates the stub first, so that onInflate has set contentView and
 * giftAdapter. It then sizes the grid and its background from the combined gift and reward count
 * and picks a light-spot drawable from the level. Last, it maps the message's rewards and gifts
 * into models for the gift adapter. The two buttons only forward to levelUpgradeMaskCallback,
 * which the host sets.
 */
package com.baidu.voice.assistant.ui.level

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.ViewStubContainer
import com.baidu.voice.assistant.utils.DisplayUtil
import com.baidu.voice.assistant.utils.ViewUtils
import com.facebook.drawee.view.SimpleDraweeView

class LevelUpgradeMaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewStubContainer(context, attrs, defStyleAttr) {
    private var contentView: View? = null
    private var levelMsg: LevelMsg? = null
    private var adapter: LevelAbilityAdapter? = null
    private var giftAdapter: LevelGiftAdapter? = null
    /**
     * A gift whose flag equals this text gets its handbook marker set to VISIBLE; any other flag
     * gets GONE.
     */
    private val handbook = "合成手册"
    var levelUpgradeMaskCallback: LevelUpgradeMaskCallback? = null

    override fun onInflate(stub: ViewStub, inflated: View) {
        contentView = inflated
        // Swallow touches so they do not reach views below the mask
        inflated?.setOnTouchListener { _, _ -> true }
        contentView?.findViewById<Button>(R.id.btn_level_upgrade_see)?.setOnClickListener {
            levelUpgradeMaskCallback?.switchToLevel(levelMsg)
        }
        contentView?.findViewById<ImageView>(R.id.rl_mask_close)?.setOnClickListener {
            levelUpgradeMaskCallback?.close()
        }
        // This adapter is created only on inflation, so it stays null until the stub has been
        // inflated.
        giftAdapter = LevelGiftAdapter(context)
        val giftList = contentView?.findViewById<RecyclerView>(R.id.ll_goods_img_container)
        giftList?.adapter = giftAdapter
    }

    override fun getLayoutResource(): Int {
        return R.layout.level_upgrade_mask
    }

    fun updateData(levelMsg: LevelMsg) {
        try {
            // Rewards and gifts share one grid, so both counts set the column count and the
            // background height.
            val giftCount = levelMsg.giftList.size + levelMsg.rewardsList.size
            // Inflation must come first, because every later step looks up views through
            // contentView.
            inflateViewStub()
            initLayoutManager(giftCount)
            initBackSpot(levelMsg.level)
            initGiftsBack(giftCount)

            this.levelMsg = levelMsg
            // The !! throws if the stub did not inflate; the catch below then logs it and leaves
            // the mask unfilled.
            val ivLevelUpgrade = contentView!!.findViewById<SimpleDraweeView>(R.id.sdv_level_upgrade_img)
            ViewUtils.loadImageUri(ivLevelUpgrade, levelMsg.level_img)
            contentView?.findViewById<SimpleDraweeView>(R.id.sdv_level_light)?.setImageURI(levelMsg.level_background)
            val rewardList = mutableListOf<LevelAbilityModel>()
            val giftsList = mutableListOf<LevelGiftModel>()
            levelMsg.rewardsList.forEach {
                val info = LevelAbilityModel()
                info.img = it.rewards_img
                info.text = it.rewards_text
                rewardList.add(info)
            }
            levelMsg.giftList.forEach {
                val gift = LevelGiftModel()
                gift.img = it.img
                gift.quality = it.quality
                gift.name = it.name
                gift.count = it.count
                gift.handbook = if (it.flag == handbook) View.VISIBLE else View.GONE
                giftsList.add(gift)
            }
            // Both lists go to the one gift adapter, gifts first as arguments, then rewards.
            giftAdapter?.updateData(giftsList, rewardList)
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * One to three items get one column each; for example, 6 items give 4 columns, while 0 or 9 or
     * more give 5.
     */
    private fun initLayoutManager(listSize: Int) {
        val spanCount: Int
        spanCount = when (listSize) {
            1, 2, 3 -> listSize
            4, 5, 6, 7, 8 -> 4
            else -> 5
        }
        contentView?.findViewById<RecyclerView>(R.id.ll_goods_img_container)?.layoutManager = GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false)
    }

    private fun initBackSpot(level: String) {

        try {
            // The level string is shifted up by one, so "3" becomes 4 and picks the 4-6 spot; text
            // that is not a number throws and is only logged.
            val realLevel = Integer.parseInt(level) + 1
            val lightSpotBack = when (realLevel) {
                1, 2, 3 -> R.drawable.ic_level_light_spot_1_3
                4, 5, 6 -> R.drawable.ic_level_light_spot_4_6
                7, 8, 9 -> R.drawable.ic_level_light_spot_7_9
                10, 11, 12 -> R.drawable.ic_level_light_spot_10_12
                13, 14, 15 -> R.drawable.ic_level_light_spot_13_15
                else -> 0
            }
            contentView?.findViewById<SimpleDraweeView>(R.id.sdv_level_light_spot)?.setActualImageResource(lightSpotBack)
        } catch (e: Exception) {
            AppLogger.e("level spot is error")
        }
    }

    private fun initGiftsBack(giftCount: Int) {
        val giftsBack = contentView?.findViewById<SimpleDraweeView>(R.id.sdv_level_gifts_back)
        val layoutParams = giftsBack?.layoutParams
        // A count of zero also takes the shortest height; counts above 8 get 213.6dp, which is
        // less than the 245.5dp used for 5 to 8.
        if (giftCount <= 4) {
            layoutParams?.height = DisplayUtil.dip2px(context, 149.6f)
        } else if (giftCount in 5..8) {
            layoutParams?.height = DisplayUtil.dip2px(context, 245.5f)
        } else if (giftCount > 8) {
            layoutParams?.height = DisplayUtil.dip2px(context, 213.6f)
        }
    }

    /**
     * The host implements this to open the level view for the shown message or to dismiss the
     * mask.
     */
    interface LevelUpgradeMaskCallback {
        fun switchToLevel(levelMsg: LevelMsg?)
        fun close()
    }
}
