/*
 * Stacks every adapter item at the top-left corner, each at its own wrap-content measured size, so
 * items overlap the way they would in a FrameLayout. Each layout pass scraps the attached views,
 * then adds, measures and positions all items again.
 */
package com.baidu.voice.assistant.ui.recommend

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FrameLayoutManager : RecyclerView.LayoutManager() {

    init {
        isAutoMeasureEnabled = true
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        if (recycler==null) return
        // Scrapping first lets getViewForPosition reuse these views, so repeated layout passes do
        // not add duplicate children.
        detachAndScrapAttachedViews(recycler)
        (0 until itemCount).forEach { i ->
            //测量
            val child = recycler.getViewForPosition(i)
            addView(child)
            measureChildWithMargins(child,0,0)
            //布局
            val width = getDecoratedMeasuredWidth(child)
            val height = getDecoratedMeasuredHeight(child)
            // Every child is placed at (0,0). Later positions are added later and so draw over
            // earlier ones.
            layoutDecorated(child, 0, 0, width, height)

        }

    }


}
