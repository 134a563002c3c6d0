/*
 * Feeds a RecyclerView from a list of MaterialDataBean, giving each row a new
 * ManualMaterialItemView that shares the one callback passed in at construction; setMaterialData
 * replaces the list and redraws every row.
 */
package com.baidu.voice.assistant.ui.decoration.controler

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.ui.decoration.bean.MaterialDataBean
import com.baidu.voice.assistant.ui.decoration.view.ManualMaterialItemView

/**
 * Description: 购买素材普通列表Adapter
 */
class ManualMaterialListAdapter(var context: Context,
                                val callback: ManualMaterialItemView.MaterialCallback): RecyclerView.Adapter<ManualMaterialListAdapter.ViewHolder>() {

    /**
     * Null until setMaterialData runs, so the list shows no rows before then.
     */
    private var materialList: List<MaterialDataBean>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ManualMaterialItemView(context, callback))
    }

    override fun getItemCount(): Int {
        return this.materialList?.size?:0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // RecyclerView only passes positions below getItemCount, so get stays within the held
        // list.
        holder.childView.setData(this.materialList?.get(position))
    }

    fun setMaterialData(materialList: List<MaterialDataBean>) {
        this.materialList = materialList
        notifyDataSetChanged()
    }

    inner class ViewHolder(var childView: ManualMaterialItemView): RecyclerView.ViewHolder(childView)
}
