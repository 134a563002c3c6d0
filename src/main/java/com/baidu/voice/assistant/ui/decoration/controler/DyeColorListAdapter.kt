/*
 * Shows a row of dye colours in a RecyclerView, led by a fixed transparent entry, and tracks one
 * selected colour id. Tapping an item stores its id and redraws every row. A tap on a real colour
 * also logs a click event through UbcManager. The bind step then reports the matching rule to the
 * DyeColorCallback. initColorList clears the selection before filling the list, while setColorList
 * keeps it.
 */
package com.baidu.voice.assistant.ui.decoration.controler

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.ui.decoration.bean.DyeResInfo
import com.baidu.voice.assistant.ui.decoration.bean.DyeingRule
import com.baidu.voice.assistant.ui.decoration.view.DyeColorItemView
import com.baidu.voice.assistant.utils.UbcManager
import org.json.JSONObject

class DyeColorListAdapter(
        var context: Context,
        var callback: DyeColorCallback) : RecyclerView.Adapter<DyeColorListAdapter.ViewHolder>() {

    private var colorList = ArrayList<DyeingRule>()

    /**
     * Colour id of the selected entry; -1 means nothing is chosen. A tap sets it and initColorList
     * resets it.
     */
    var isSelectId = -1

    inner class ViewHolder(var childView: DyeColorItemView) : RecyclerView.ViewHolder(childView) {

        init {
            childView.apply {
                setOnClickListener {
                    // An item with no bound colorBean clears the selection to -1, which also skips
                    // the logging below.
                    isSelectId = colorBean?.colorId ?: -1
                    // A full refresh lets the previously selected row redraw as unselected.
                    notifyDataSetChanged()
                    if (isSelectId != -1){
                        val jsonObject = JSONObject()
                        jsonObject.put(UbcManager.UBC_EXT_CURRENT_COLOR, colorBean?.colorId)
                        UbcManager.ubcEvent(UbcManager.UBC_ID_DYE,
                                UbcManager.UBC_TYPE_CLICK,
                                UbcManager.UBC_PAGE_FACTORY_COLOR,
                                UbcManager.UBC_VALUE_FACTORY_COLOR_SELECT,
                                jsonObject,
                                UbcManager.UBC_FROM_DUXIAOXIAO_REWARD)
                    }
                }
            }
        }
    }

    interface DyeColorCallback {

        fun clickColor(itemRule: DyeingRule)

    }

    fun initColorList(colorInfo: DyeResInfo){
        isSelectId = -1
        setColorList(colorInfo)
    }

    /**
     * Rebuilds the list in place without touching isSelectId, so an earlier choice stays marked if
     * its id is still in the new rules.
     */
    fun setColorList(colorInfo: DyeResInfo){
        colorList.clear()
        // First entry is a transparent "original color" option
        colorList.add(DyeingRule("#00000000", -1, 0, "原色", 0, colorInfo.resImg, 0))
        for (bean in colorInfo.dyeingRule){
            colorList.add(bean)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(DyeColorItemView(context))
    }

    override fun getItemCount(): Int {
        return colorList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position == 0){
            holder.childView.setFirstItem(true)
        }else{
            holder.childView.setFirstItem(false)
        }
        val bean = colorList[position]
        if (isSelectId == bean.colorId){
            holder.childView.setSelectedItem(true, position)
            // The callback runs from binding, not from the tap, so it fires again each time the
            // selected row is rebound, such as after every notifyDataSetChanged.
            callback?.clickColor(bean)
        }else{
            holder.childView.setSelectedItem(false, position)
        }
        holder.childView.setData(bean)
    }
}
