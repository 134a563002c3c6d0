/*
 * Shows one material row in manual composition: image, name, owned count and "/needed". The owned
 * count is drawn in red when it is below the needed amount, otherwise in white. The owned count
 * comes from the callback given at construction, and it is asked for again on each setData call.
 */
package com.baidu.voice.assistant.ui.decoration.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.decoration.bean.MaterialDataBean
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The callback is the second parameter of every generated constructor, so there is no (Context,
 * AttributeSet) constructor and the view can only be created in code.
 */
class ManualMaterialItemView @JvmOverloads constructor(
        context: Context, callback: MaterialCallback, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    val callback: MaterialCallback = callback
    var mBean: MaterialDataBean? = null


    init {
        LayoutInflater.from(context).inflate(R.layout.decor_manual_material_item, this)
    }

    fun setData(mBean: MaterialDataBean?) {
        // A null bean leaves the stored bean and the shown views as they were.
        if (mBean == null) return
        this.mBean = mBean
        val myNumb = callback.getMateNumById(mBean.resId)
        findViewById<SimpleDraweeView>(R.id.manual_material_img).setImageURI(mBean.resSmallImg)
        findViewById<TextView>(R.id.manual_material_name).setText(mBean.resName)
        // Example: needNum 5 with 3 owned shows "3" in red followed by "/5".
        findViewById<TextView>(R.id.manual_material_need).setText(String.format("/%d", mBean.needNum))
        findViewById<TextView>(R.id.manual_material_total).setText(String.format("%d", myNumb))
        if (myNumb < mBean.needNum) {
            // getColor(int, Theme) requires API 23, so on older devices the count keeps the
            // layout's colour either way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                findViewById<TextView>(R.id.manual_material_total).setTextColor(getResources().getColor(R.color.color_FF4E4E, null))
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                findViewById<TextView>(R.id.manual_material_total).setTextColor(getResources().getColor(R.color.color_white, null))
            }
        }
    }

    interface MaterialCallback {
        /**
         * Returns how many of the material with this resId the user owns.
         */
        fun getMateNumById(id: Int): Int
    }
}
