/*
 * Builds each item cell in code for a list of obtained items. onCreateViewHolder stacks a framed
 * image above a name label, with margins, border, image size and text size taken from ObtainConfig
 * and converted from dp by DisplayUtil. setMaterialData fills the adapter's own list. At bind
 * time, DataParseCallback turns each item into an image URI, a name and a count.
 */
package com.baidu.voice.assistant.ui.widget.obtain

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.utils.DisplayUtil
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 获得物品弹窗里的物品格子：图片（带背景框）、名称和数量，尺寸取自 ObtainConfig。
 */
class ObtainBaseAdapter<T>(private val context: Context, private val obtainConfig: ObtainConfig<T>) :
        RecyclerView.Adapter<ObtainBaseAdapter.ItemHolder>() {

    /** 从各业务的物品数据里取出图片、名称、品质和数量。 */
    interface DataParseCallback<T> {
        fun getResImg(item: T): String
        fun getResName(item: T): String
        fun getResQuality(item: T): String
        fun getResNum(item: T): Int
    }

    class ItemHolder(root: LinearLayout, val image: SimpleDraweeView, val name: TextView) : RecyclerView.ViewHolder(root)

    private var dataCallback: DataParseCallback<T>? = null
    /**
     * The adapter's own list. setMaterialData replaces its contents rather than keeping a
     * reference to the caller's list.
     */
    private val materialData = ArrayList<T>()

    fun setDataCallback(callback: DataParseCallback<T>) {
        dataCallback = callback
    }

    fun setMaterialData(list: List<T>) {
        materialData.clear()
        materialData.addAll(list)
    }

    override fun getItemCount(): Int = materialData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // All four margins come from the config in dp and are converted to pixels for the
                // current screen density.
                setMargins(DisplayUtil.dip2px(context, obtainConfig.itemMarginLeft), DisplayUtil.dip2px(context, obtainConfig.itemMarginTop),
                        DisplayUtil.dip2px(context, obtainConfig.itemMarginRight), DisplayUtil.dip2px(context, obtainConfig.itemMarginBottom))
            }
        }
        // The same border padding on every side, so the image sits inset inside the background
        // frame.
        val border = DisplayUtil.dip2px(context, obtainConfig.itemBorder)
        val container = FrameLayout(context).apply {
            setBackgroundResource(obtainConfig.itemBackDrawableRes)
            setPadding(border, border, border, border)
        }
        val image = SimpleDraweeView(context)
        // The image is a fixed size in dp from the config, not sized by the picture it loads.
        container.addView(image, FrameLayout.LayoutParams(DisplayUtil.dip2px(context, obtainConfig.itemImgWidth),
                DisplayUtil.dip2px(context, obtainConfig.itemImgHeight)))
        root.addView(container, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val name = TextView(context).apply {
            setTextColor(Color.WHITE)
            textSize = obtainConfig.itemTextSize
            gravity = Gravity.CENTER
        }
        root.addView(name, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // The gap between the framed image and the name label.
            topMargin = DisplayUtil.dip2px(context, obtainConfig.itemNameToImg)
        })
        return ItemHolder(root, image, name)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = materialData[position]
        // Without a callback the bind sets neither image nor text. The item is still read first,
        // so position must be within the list.
        val callback = dataCallback ?: return
        holder.image.setImageURI(callback.getResImg(item))
        val num = callback.getResNum(item)
        val name = callback.getResName(item)
        // The count is appended only above 1. Name "Gem" with num 3 shows "Gem x3", while num 1 or
        // 0 shows just "Gem".
        holder.name.text = if (num > 1) "$name x$num".trim() else name
    }
}
