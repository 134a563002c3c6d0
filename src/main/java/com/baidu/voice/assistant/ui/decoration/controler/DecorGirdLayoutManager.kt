package com.baidu.voice.assistant.ui.decoration.controler

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * 装修平台列表的网格布局
 */
class DecorGirdLayoutManager(context: Context, spanCount: Int, orientation: Int, reverseLayout: Boolean) :
    GridLayoutManager(context, spanCount, orientation, reverseLayout)
