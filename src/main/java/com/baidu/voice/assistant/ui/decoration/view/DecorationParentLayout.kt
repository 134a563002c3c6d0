/*
 * Sets up the decoration screen for the "house" scene on top of DecorationBaseLayout, which calls
 * these overrides to fill in its parts. The fragment name and a space id come from shared
 * preferences. Each click on the top selector logs a click event and then updates the selection.
 * The space button opens the room-space picker for a result. A red dot beside it shows when
 * RoomSelectIMManager reports new rooms, whether they arrived before this view was set up or
 * after.
 */
package com.baidu.voice.assistant.ui.decoration.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.baidu.searchbox.config.DefaultSharedPrefsWrapper
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.behavior.AssistantBasicModelUpdate
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.ui.decoration.DecorationFragment
import com.baidu.voice.assistant.ui.decoration.RoomSpaceFragment
import com.baidu.voice.assistant.ui.decoration.controler.DepotDressDataManager
import com.baidu.voice.assistant.ui.decoration.room.RoomSelectIMManager
import com.baidu.voice.assistant.utils.UbcManager
import kotlinx.android.synthetic.main.decoration_layout.view.*

class DecorationParentLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : DecorationBaseLayout(context, attrs, defStyleAttr) {
    override var TAG = "DecorationParentLayout"

    override fun initSpaceAndFr()
    {
        currFr = "house"
        // The stored int is turned into a string, and a missing key gives "1".
        currSpaceId = DefaultSharedPrefsWrapper.getInstance().getInt("model_space_id", 1).toString()
    }

    override fun initUpSelectView() {
        // Restores the saved selection before the click handler is attached.
        decoration_up_select.setSelect(currSelect, 1F)
        decoration_up_select.setOnClick { select ->
            var ubcValue = UbcManager.UBC_VALUE_HOME_BIG_LOCA
            when (select) {
                0 -> {
                    ubcValue = UbcManager.UBC_VALUE_HOME_BIG_LOCA
                }
                1 -> {
                    ubcValue = UbcManager.UBC_VALUE_HOME_WALL
                }
                2 -> {
                    ubcValue = UbcManager.UBC_VALUE_HOME_FLOOR
                }
                3 -> {
                    ubcValue = UbcManager.UBC_VALUE_HOME_DECORATE
                }
                4 -> {
                    ubcValue = UbcManager.UBC_VALUE_HOME_SMALL_LOCA
                }
            }
            // The scene, tab and reward ids are read from DepotDressDataManager at click time,
            // before setMyCurrSelect runs.
            UbcManager.ubcHouseEvent(currFr, UbcManager.UBC_PAGE_BACKGROUND, UbcManager.UBC_TYPE_CLICK, ubcValue, null, DepotDressDataManager.get().currSceneId, DepotDressDataManager.get().currTabId, DepotDressDataManager.get().currRewardId)
            setMyCurrSelect(select)
        }
    }

    override fun createTitleView(): HouseTitleBaseView = DecorationTitleItemView(getContext())

    override fun initSpaceBtnView() {
        decoration_change_space_btn?.setOnClickListener {
            // Clicks are ignored while a model reload is in progress, so the picker cannot open
            // mid-reload.
            if(AssistantBasicModelUpdate.loadModelState == AssistantBasicModelUpdate.Companion.ReLoadModelState.RELOAD){
                return@setOnClickListener
            }
            DecorationFragment.isNeedReload = false
            // Clicking the button hides the new-room dot, which counts as the user having seen it.
            if(decoration_change_space_dot?.visibility != View.GONE){
                decoration_change_space_dot?.visibility = View.GONE
            }
            // The top fragment receives the picker's result under request code 4.
            DuRouter.openForResult(
                    ActivityStack.getTopHostActivity() as Context,
                    RoomSpaceFragment.buildIntent(),
                    ActivityStack.getTopFragment(),4)
            UbcManager.ubcHouseEvent(currFr, UbcManager.UBC_PAGE_BACKGROUND, UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_VALUE_HOME_SCENE, null, DepotDressDataManager.get().currSceneId, DepotDressDataManager.get().currTabId, DepotDressDataManager.get().currRewardId)
        }

        // Shows the dot later, whenever a new room is reported after this point.
        RoomSelectIMManager.setNewRoomListener(object: RoomSelectIMManager.IMNewRoomInnerListener{
            override fun onShowInnerDot() {
                if(decoration_change_space_dot?.visibility != View.VISIBLE){
                    decoration_change_space_dot?.visibility = View.VISIBLE
                }
            }
        })

        // Covers rooms that were already known before the listener above was registered.
        if(!RoomSelectIMManager.newRoomIds.isNullOrEmpty()){
            if(decoration_change_space_dot?.visibility != View.VISIBLE){
                decoration_change_space_dot?.visibility = View.VISIBLE
            }
        }

        // Runs last, after the dot state has already been decided from newRoomIds.
        RoomSelectIMManager.deleteRoomOuterMsg()
    }

    override fun getLayoutId(): Int {
        return R.layout.decoration_layout
    }
}
