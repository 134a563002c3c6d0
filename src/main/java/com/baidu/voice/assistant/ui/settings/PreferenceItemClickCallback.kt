/*
 * Routes each tap or switch toggle on a settings row to an action chosen by the row's key string.
 * Toggle keys store the new value in the shared PreferenceManager and upload it under ACT_SWITCHS,
 * and most also log a UBC event. Some toggles insert or remove dependent rows in the manager's
 * adapter list and notify the RecyclerView for each change. Other keys open pages through DuRouter
 * or show popup windows anchored to rootView. Every call, matched or not, ends with
 * updateAdapterData on the manager.
 */
package com.baidu.voice.assistant.ui.settings

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.basic.push.DXXPushWorker
import com.baidu.voice.assistant.config.DEBUG
import com.baidu.voice.assistant.developer.DebugFragment
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.ui.settings.smartcards.SmartCardSettingFragment
import com.baidu.voice.assistant.ui.widget.popupwindow.DispositionSelectPopupWindow
import com.baidu.voice.assistant.ui.widget.popupwindow.ModifyPopupWindow
import com.baidu.voice.assistant.utils.UbcManager

/**
 * The constructor arguments are copied into lateinit fields in init, so both are set before any
 * click can be handled.
 */
class PreferenceItemClickCallback(manager: PreferenceManager, view: View) : PreferenceAdapter.PreferenceAdapterCallback {
    lateinit var preferenceManager: PreferenceManager
    lateinit var rootView: View

    init {
        preferenceManager = manager
        rootView = view
    }

    /**
     * isCheck is the new switch state for toggle rows. position is the clicked row's index in
     * adapter.preferenceList; the paired news rows use it to find their neighbour, and the popup
     * callbacks receive it.
     */
    override fun onItemClick(preferenceModel: PreferenceModel, position: Int, isCheck: Boolean) {
        val itemKey = preferenceModel.key
        when (itemKey) {
            "sensor" -> {
                preferenceManager.sensorPreference = isCheck
                // The upload and the UBC branch both read the property back after assigning it, so
                // they follow whatever the manager stores rather than isCheck itself.
                preferenceManager.uploadData(preferenceManager.ACT_SWITCHS, preferenceManager.KEY_SENSOR, preferenceManager.getSwitchStatus(preferenceManager.sensorPreference))
                if (preferenceManager.sensorPreference) {
                    UbcManager.ubcSet(null, UbcManager.UBC_VALUE_GRAVITY_ON)
                } else {
                    UbcManager.ubcSet(null, UbcManager.UBC_VALUE_GRAVITY_OFF)
                }
            }
            "voice" -> {
                preferenceManager.voicePreference = isCheck
                preferenceManager.uploadData(preferenceManager.ACT_SWITCHS, preferenceManager.KEY_VOICE, preferenceManager.getSwitchStatus(preferenceManager.voicePreference))
                if (preferenceManager.voicePreference) {
                    UbcManager.ubcSet(null, UbcManager.UBC_VALUE_SEARCHBROADCAST_ON)
                } else {
                    UbcManager.ubcSet(null, UbcManager.UBC_VALUE_SEARCHBROADCAST_OFF)
                }
            }
            "body_touch" -> {
                preferenceManager.bodyTouchPreference = isCheck
                preferenceManager.uploadData(preferenceManager.ACT_SWITCHS, preferenceManager.KEY_BODY_TOUCH, preferenceManager.getSwitchStatus(preferenceManager.bodyTouchPreference))
                if (preferenceManager.bodyTouchPreference) {
                    UbcManager.ubcSet(null, UbcManager.UBC_VALUE_TOUCH_ON)
                } else {
                    UbcManager.ubcSet(null, UbcManager.UBC_VALUE_TOUCH_OFF)
                }
            }
            "push" -> {
                preferenceManager.pushPreference = isCheck
                preferenceManager.uploadData(preferenceManager.ACT_SWITCHS, preferenceManager.KEY_PUSH, preferenceManager.getSwitchStatus(preferenceManager.pushPreference))
                if (preferenceManager.pushPreference) {
                    // Turning push on starts DXXPushWorker with the manager's context, and turning
                    // it off stops the worker, so the worker tracks the switch.
                    DXXPushWorker.startWork(preferenceManager.context)
                    UbcManager.ubcSet(null, UbcManager.UBC_VALUE_PUSH_ON)
                } else {
                    DXXPushWorker.stopWork(preferenceManager.context)
                    UbcManager.ubcSet(null, UbcManager.UBC_VALUE_PUSH_OFF)
                }
            }
            "push_star_pick_up" -> {
                preferenceManager.starPickUpPreference = isCheck
                // Here the UBC value is chosen from isCheck and logged before the upload, which is
                // the reverse of the order in the other switches.
                val eventValue = if (isCheck) {
                    UbcManager.UBC_VALUE_PUSH_COLLECT_STAR_ON
                } else {
                    UbcManager.UBC_VALUE_PUSH_COLLECT_STAR_OFF
                }
                UbcManager.ubcSet(null, eventValue)
                preferenceManager.uploadData(preferenceManager.ACT_SWITCHS, preferenceManager.KEY_PUSH_STAR_PICK_UP, preferenceManager.getSwitchStatus(preferenceManager.starPickUpPreference))
            }
            "auto_travel" -> {
                preferenceManager.autoTravelPre = isCheck
                preferenceManager.uploadData(preferenceManager.ACT_SWITCHS, preferenceManager.KEY_TRAVEL_AUTO, preferenceManager.getSwitchStatus(preferenceManager.autoTravelPre))
            }
            "cur_hot_board" -> {
                preferenceManager.curHotBoard = isCheck
                // This switch is neither uploaded nor logged here. Only the off transition calls
                // closeCurHotlit; turning it on just stores the flag.
                if (!isCheck) {
                    preferenceManager.closeCurHotlit()
                }
            }
            "interactive_notice" -> {
                preferenceManager.travelInteractivePre = isCheck
                preferenceManager.uploadData(preferenceManager.ACT_SWITCHS, preferenceManager.KEY_TRAVEL_INTERACTIVE, preferenceManager.getSwitchStatus(preferenceManager.travelInteractivePre))
                // The current news choice, travelNotificationPre, is uploaded together with the
                // switch, even though only the switch changed.
                preferenceManager.uploadData(preferenceManager.ACT_SWITCHS, preferenceManager.KEY_TRAVEL_INTERACTIVE_NEWS, preferenceManager.getSwitchStatus(preferenceManager.travelNotificationPre))
                // firstIndex is where the notification-type rows begin, and the row at firstIndex
                // - 1 is restyled for its shape and bottom line as rows are added or removed.
                var firstIndex = preferenceManager.getNotificationFirstIndex()
                var generateNotificationType = preferenceManager.buildNotificationType()
                if (isCheck) {
                    // Insert the notification type items below the switch and restyle the item above them
                    generateNotificationType.forEach {
                        // For example, with firstIndex 5 and two built rows, the first pass
                        // restyles row 4 and inserts at 5. The second pass restyles row 5, which
                        // is the row just inserted, and inserts at 6. The last inserted row
                        // therefore keeps its built style.
                        preferenceManager.adapter.preferenceList[firstIndex - 1].shapeRadioType = 3
                        preferenceManager.adapter.preferenceList[firstIndex - 1].bottomLine = true
                        preferenceManager.adapter.preferenceList.add(firstIndex, it)
                        preferenceManager.adapter.notifyItemInserted(firstIndex)
                        firstIndex++
                    }
                } else {
                    // firstIndex is not advanced here, so each pass removes whatever now sits at
                    // firstIndex and restyles the same row above it. The built list only supplies
                    // the count: with firstIndex 5 and two rows, index 5 is removed twice,
                    // dropping the rows that sat at 5 and 6.
                    generateNotificationType.forEach {
                        preferenceManager.adapter.preferenceList[firstIndex - 1].shapeRadioType = 2
                        preferenceManager.adapter.preferenceList[firstIndex - 1].bottomLine = false
                        preferenceManager.adapter.preferenceList.removeAt(firstIndex)
                        preferenceManager.adapter.notifyItemRemoved(firstIndex)
                    }
                }
            }
            "hot_board" -> {
                preferenceManager.hotBoard = isCheck
                preferenceManager.uploadData(preferenceManager.ACT_SWITCHS, preferenceManager.KEY_BULLETIN_HOTBOARD, preferenceManager.getSwitchStatus(preferenceManager.hotBoard))
                // The same index is used for both directions. Turning the switch on inserts a
                // freshly built current-hot-list row there, and turning it off removes whatever
                // row occupies that slot.
                val curHotlistItemIndex = preferenceManager.getCurHotlistItemIndex()
                if (preferenceManager.hotBoard) {
                    preferenceManager.adapter.preferenceList.add(curHotlistItemIndex, preferenceManager.buildCurHotlist())
                    preferenceManager.adapter.notifyItemInserted(curHotlistItemIndex)
                } else {
                    preferenceManager.adapter.preferenceList.removeAt(curHotlistItemIndex)
                    preferenceManager.adapter.notifyItemRemoved(curHotlistItemIndex)
                }
            }
            "travel_only_decision_news" -> {
                // This key and travel_interactive_return_news act as a radio pair that relies on
                // the return row sitting directly above this one. Choosing this row sets the flag
                // false and unchecks the row above; choosing the other sets it true and unchecks
                // the row below. The clicked row's own check flag is not changed here.
                preferenceManager.travelNotificationPre = false
                preferenceManager.adapter.preferenceList[position - 1].check = false
                preferenceManager.adapter.notifyItemChanged(position - 1)
                preferenceManager.uploadData(preferenceManager.ACT_SWITCHS, preferenceManager.KEY_TRAVEL_INTERACTIVE_NEWS, preferenceManager.getSwitchStatus(preferenceManager.travelNotificationPre))
            }
            "travel_interactive_return_news" -> {
                preferenceManager.travelNotificationPre = true
                preferenceManager.adapter.preferenceList[position + 1].check = false
                preferenceManager.adapter.notifyItemChanged(position + 1)
                preferenceManager.uploadData(preferenceManager.ACT_SWITCHS, preferenceManager.KEY_TRAVEL_INTERACTIVE_NEWS, preferenceManager.getSwitchStatus(preferenceManager.travelNotificationPre))
            }
            "push_weather" -> {
                preferenceManager.weatherPreference = isCheck
                preferenceManager.uploadData(preferenceManager.ACT_SWITCHS, preferenceManager.KEY_WEATHER, preferenceManager.getSwitchStatus(preferenceManager.weatherPreference))

                // This works like hot_board: when weather push is on, the push-time row is
                // inserted at the index the manager computes, and when it is off, the row at that
                // index is removed.
                var pushTimeItemIndex = preferenceManager.getPushTimeItemIndex()

                if (preferenceManager.weatherPreference) {
                    preferenceManager.adapter.preferenceList.add(pushTimeItemIndex, preferenceManager.buildPushWeatherTime())
                    preferenceManager.adapter.notifyItemInserted(pushTimeItemIndex)
                } else {
                    preferenceManager.adapter.preferenceList.removeAt(pushTimeItemIndex)
                    preferenceManager.adapter.notifyItemRemoved(pushTimeItemIndex)
                }
            }
            "push_weather_time" -> {
                // The page opens with the current pushTime. The chosen time comes back through
                // PushTimeEventAction, which updates pushTime and this row's subtitle.
                DuRouter.open(preferenceManager.context, PushTimeSettingFragment.buildIntent(preferenceManager.pushTime))
            }
            "push_warning_weather" -> {
                preferenceManager.pushWarningPreference = isCheck
                preferenceManager.uploadData(preferenceManager.ACT_SWITCHS, preferenceManager.KEY_PUSH_WARNING_WEATHER, preferenceManager.getSwitchStatus(preferenceManager.pushWarningPreference))
            }
            "character" -> {
                // Each tap builds a new popup and stores it in the manager, replacing any earlier
                // one. The popup is shown first and then given the current character, and the
                // modify mask under it is made visible.
                preferenceManager.dispositionSelectPopupWindow = DispositionSelectPopupWindow(preferenceManager.context)
                preferenceManager.dispositionSelectPopupWindow?.show(rootView)
                preferenceManager.dispositionSelectPopupWindow?.updateDispositionStatus(preferenceManager.character)
                rootView.findViewById<View>(R.id.v_modify_mask).visibility = View.VISIBLE
                preferenceManager.dispositionSelectPopupWindow?.setOnDismissListener(DispositionPopupDismissListener(this))
                preferenceManager.dispositionSelectPopupWindow?.registerPopupWindowCallback = DispositionSelectCallback(this, position)
                UbcManager.ubcSet(UbcManager.UBC_PAGE_SET_CHARACTER)
            }
            "smart_card" -> {
                DuRouter.open(preferenceManager.context, SmartCardSettingFragment.buildIntent())
            }
            "share" -> {
                // The share popup is kept in the manager so that PushLaunchEventAction can dismiss
                // it when a push launch event arrives.
                preferenceManager.officialWebsiteSharePopupWindow = OfficialWebsiteSharePopupWindow(preferenceManager.context)
                preferenceManager.officialWebsiteSharePopupWindow?.show(rootView)
                UbcManager.ubcSet(UbcManager.UBC_PAGE_SET_SHARE)
            }
            "about" -> {
                DuRouter.open(ActivityStack.getTopHostActivity(), AboutFragment.buildIntent())
                UbcManager.ubcSet(UbcManager.UBC_PAGE_SET_ABOUT)
            }
            "nick" -> {
                // Unlike the character popup, this one gets its dismiss listener and callback
                // before it is shown. After it is shown, the soft keyboard is requested through
                // the preference RecyclerView.
                preferenceManager.modifyPopupWindow = ModifyPopupWindow(preferenceManager.context)
                preferenceManager.modifyPopupWindow?.setOnDismissListener(ModifyPopupDismissListener(this))
                preferenceManager.modifyPopupWindow?.registerPopupWindowCallback = NicknameRegisterCallback(this, position)
                rootView.findViewById<View>(R.id.v_modify_mask).visibility = View.VISIBLE
                preferenceManager.modifyPopupWindow?.show(rootView)
                preferenceManager.iInputMethodManager.showInputMethod(rootView.findViewById<RecyclerView>(R.id.rv_preference))
                UbcManager.ubcSet(UbcManager.UBC_PAGE_SET_ADDRESSING)
            }
            "debug_mode" -> {
                // When DEBUG is false, tapping this row does nothing except the final
                // updateAdapterData.
                if (DEBUG) {
                    DuRouter.open(ActivityStack.getTopHostActivity(), DebugFragment.buildIntent())
                }
            }
            "user_login" -> {
                DuRouter.open(ActivityStack.getTopHostActivity(), PersonalInfoFragment.buildIntent())
                UbcManager.ubcSet(UbcManager.UBC_PAGE_SET_REGISTER)
            }
            "recommend" -> {
                preferenceManager.recommendPreference = isCheck
                preferenceManager.uploadData(preferenceManager.ACT_SWITCHS, preferenceManager.KEY_RECOMMEND, preferenceManager.getSwitchStatus(preferenceManager.recommendPreference))
                if (preferenceManager.recommendPreference) {
                    UbcManager.ubcSet(null, UbcManager.UBC_VALUE_DOUBLECLICK_ON)
                } else {
                    UbcManager.ubcSet(null, UbcManager.UBC_VALUE_DOUBLECLICK_OFF)
                }
            }
            "voice_awake" -> {
                // handleSwitchVoiceAwake takes care of storing the state and any upload; only the
                // UBC event is logged in this branch.
                preferenceManager.handleSwitchVoiceAwake(isCheck)
                if (isCheck) {
                    UbcManager.ubcSet(null, UbcManager.UBC_VALUE_VOICE_WAKEUP_ON)
                } else {
                    UbcManager.ubcSet(null, UbcManager.UBC_VALUE_VOICE_WAKEUP_OFF)
                }
            }
            else -> AppLogger.d(preferenceManager.TAG, "error position: $position")
        }

        // This runs after every branch, including unknown keys and navigation-only rows, so the
        // adapter is refreshed on every click.
        preferenceManager.updateAdapterData()
    }
}
