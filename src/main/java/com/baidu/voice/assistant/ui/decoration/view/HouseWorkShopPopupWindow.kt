/*
 * Shows a small popup of workshop entries (manual compose, random compose and, only on the dress
 * page, dye) placed just above a screen point. The constructor inflates the layout once. Each call
 * to show sizes the popup for the current page, places it and then sets the click listeners. Each
 * entry dismisses the popup, opens its fragment for a result from the top host activity and top
 * fragment, and logs a UBC event. Every decision reads the static DecorationFragment.curPage at
 * the moment it runs.
 */
package com.baidu.voice.assistant.ui.decoration.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.ui.decoration.DecorationFragment
import com.baidu.voice.assistant.ui.decoration.decorplatform.DyeClothFragment
import com.baidu.voice.assistant.ui.decoration.decorplatform.ManualCompositeFragment
import com.baidu.voice.assistant.ui.decoration.decorplatform.RandomCompositeFragment
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.UbcManager

class HouseWorkShopPopupWindow(context: Context) : PopupWindow(context) {
    var context: Context = context

    init {
        val view = FrameLayout(context)
        // With a root given, inflate attaches the layout to the FrameLayout and returns that
        // FrameLayout, so contentView is the wrapper and the ids are looked up inside it.
        val contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_house_workshop, view)
        setContentView(contentView)
        // A fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(ColorDrawable(0x00000000))
        // Not focusable, so the popup does not take key focus from the window underneath.
        isFocusable = false
    }

    interface ClickCallback {
        fun randomCompose()

        fun manualCompose()

        fun dyeDress()
    }

    fun show(parent: View, positionX: Int, positionY: Int, clickCallback: ClickCallback) {
        // Calling show again while visible does nothing, so the position and listeners stay as
        // they were.
        if (isShowing) {
            return
        }
        width = context.resources.getDimensionPixelSize(R.dimen.house_long_press_pop_width)
        // Hiding is one-way: no code sets the divider or the dye entry back to VISIBLE, so an
        // instance first shown off the dress page keeps them hidden.
        if (DecorationFragment.curPage == "dress") {
            height = context.resources.getDimensionPixelSize(R.dimen.dress_workshop_pop_height)
        } else {
            // The dye entry only applies to the dress page
            val dyeDivide = contentView.findViewById<View>(R.id.dress_dye_divider)
            dyeDivide.visibility = View.GONE
            val dye = contentView.findViewById<LinearLayout>(R.id.dress_dye)
            dye.visibility = View.GONE
            height = context.resources.getDimensionPixelSize(R.dimen.house_workshop_pop_height)
        }
        // The popup's bottom edge sits at positionY, and its right edge is 52dp right of
        // positionX. Example: width 600px at 3x density, so 52dp is 156px, and x = positionX -
        // 444.
        showAtLocation(parent, Gravity.LEFT or Gravity.TOP, positionX - (width - DeviceUtils.dip2px(context, 52)), positionY - height)
        // Listeners are set after showAtLocation on every visible show. Each one replaces the
        // previous listener on the same view.
        contentView.findViewById<LinearLayout>(R.id.house_workshop_manual)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
                // Request codes 23 (manual), 22 (random) and 21 (dye) are what the top fragment's
                // result handling receives to tell the entries apart.
                DuRouter.openForResult(ActivityStack.getTopHostActivity(), ManualCompositeFragment.buildIntent(), ActivityStack.getTopFragment(), 23)
                if (DecorationFragment.curPage == "dress") {
                    UbcManager.ubcEvent(UbcManager.UBC_ID_MANUAL, UbcManager.UBC_TYPE_SHOW, UbcManager.UBC_PAGE_FACTORY_MANUAL, null, null, UbcManager.UBC_FROM_DUXIAOXIAO_REWARD, UbcManager.UBC_SOURCE_CLOAKROOM_FACTORY)
                } else {
                    UbcManager.ubcEvent(UbcManager.UBC_ID_MANUAL, UbcManager.UBC_TYPE_SHOW, UbcManager.UBC_PAGE_FACTORY_MANUAL, null, null, UbcManager.UBC_FROM_DUXIAOXIAO_REWARD, UbcManager.UBC_SOURCE_HOME_FACTORY)
                }
            }
        })
        contentView.findViewById<LinearLayout>(R.id.house_workshop_random)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
                DuRouter.openForResult(ActivityStack.getTopHostActivity(), RandomCompositeFragment.buildIntent(), ActivityStack.getTopFragment(), 22)
                if (DecorationFragment.curPage == "dress") {
                    UbcManager.ubcEvent(UbcManager.UBC_ID_RANDOM, UbcManager.UBC_TYPE_SHOW, UbcManager.UBC_PAGE_FACTORY_RANDOM, null, null, UbcManager.UBC_FROM_DUXIAOXIAO_REWARD, UbcManager.UBC_SOURCE_CLOAKROOM_FACTORY)
                } else {
                    UbcManager.ubcEvent(UbcManager.UBC_ID_RANDOM, UbcManager.UBC_TYPE_SHOW, UbcManager.UBC_PAGE_FACTORY_RANDOM, null, null, UbcManager.UBC_FROM_DUXIAOXIAO_REWARD, UbcManager.UBC_SOURCE_HOME_FACTORY)
                }
            }
        })
        contentView.findViewById<LinearLayout>(R.id.dress_dye)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
                DuRouter.openForResult(ActivityStack.getTopHostActivity(), DyeClothFragment.buildIntent(), ActivityStack.getTopFragment(), 21)
                // No source argument is passed, because the dye entry is only visible on the dress
                // page.
                UbcManager.ubcEvent(UbcManager.UBC_ID_DYE, UbcManager.UBC_TYPE_SHOW, UbcManager.UBC_PAGE_FACTORY_COLOR, null, null, UbcManager.UBC_FROM_DUXIAOXIAO_REWARD)

            }
        })
    }

}
