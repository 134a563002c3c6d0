/*
 * Shows a popup with a transparent background at a given point, offering a send-to-friends action
 * and, for items that are not materials, a decomposition action. The layout is inflated once in
 * init, and the popup is reused. Each show call first stores the bean, then toggles the
 * decomposition row, divider and height, then positions the popup. Last, it rebinds both click
 * listeners so they dismiss the popup and pass this call's bean to the given callback.
 */
package com.baidu.voice.assistant.ui.decoration.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.decoration.bean.HouseShowBean
import com.baidu.voice.assistant.utils.DeviceUtils

class HouseLongPressPopupWindow(var context: Context) : PopupWindow(context) {
    var houseShowBean: HouseShowBean = HouseShowBean()

    init {
        val layout = FrameLayout(context)
        val contentView = LayoutInflater.from(context)
                .inflate(R.layout.popwindow_house_long_press, layout)
        setContentView(contentView)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Non-focusable, so the popup does not take input focus from the window beneath it.
        isFocusable = false
    }

    fun show(parent: View,
             houseShowBean: HouseShowBean,
             positionX: Int,
             positionY: Int,
             clickCallback: ClickCallback) {
        // Keeps the most recently shown bean; the click listeners below use the parameter
        // directly.
        this.houseShowBean = houseShowBean

        // 底部按钮变化及高度调整
        width = context.resources.getDimensionPixelSize(R.dimen.house_long_press_pop_width)
        // Materials hide the divider and decomposition row and use the shorter share-only height.
        // The other branch restores both, because the same content view carries state over from
        // earlier shows.
        if (houseShowBean.isMaterial) {
            contentView.findViewById<View>(R.id.house_pop_divider).visibility = View.GONE
            contentView.findViewById<LinearLayout>(R.id.house_pop_decomposition_container).visibility = View.GONE
            height = context.resources.getDimensionPixelSize(R.dimen.house_long_press_pop_share_height)
        } else {
            contentView.findViewById<View>(R.id.house_pop_divider).visibility = View.VISIBLE
            contentView.findViewById<LinearLayout>(R.id.house_pop_decomposition_container).visibility = View.VISIBLE
            height = context.resources.getDimensionPixelSize(R.dimen.house_long_press_pop_all_height)
        }

        // Width and height must be set before this call because the offsets use them. The popup is
        // centred on positionX, then moved a further 62dp left, and its bottom sits 4dp below
        // positionY. For example, positionX 500 and width 300 give x = 350 − 62dp.
        showAtLocation(parent,
                Gravity.TOP,
                positionX - width / 2 - DeviceUtils.dip2px(context, 62),
                positionY - height + DeviceUtils.dip2px(context, 4))

        // 点击赠送朋友
        val sendFriendsContainer: LinearLayout? = contentView.findViewById(R.id.house_pop_handsel_container)
        // Listeners are reassigned on every show, replacing earlier ones, so each fires with this
        // call's callback and bean.
        sendFriendsContainer?.setOnClickListener {
            dismiss()
            clickCallback.sendFriends(houseShowBean)
        }
        // 点击拆解
        val decompositionContainer: LinearLayout? = contentView.findViewById(R.id.house_pop_decomposition_container)
        decompositionContainer?.setOnClickListener {
            dismiss()
            clickCallback.decomposition(houseShowBean)
        }
    }

    interface ClickCallback {
        fun sendFriends(houseShowBean: HouseShowBean)
        fun decomposition(houseShowBean: HouseShowBean)
    }
}
