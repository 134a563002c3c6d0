/*
 * Clips a TextureView to a rounded rectangle through its outline. The radius is read once at
 * construction, while the outline provider rebuilds the rectangle from the view's current width
 * and height on each query, so the corners follow any resize.
 */
package com.baidu.voice.assistant.ui.topicchat.video

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.TextureView
import android.view.View
import android.view.ViewOutlineProvider
import com.baidu.voice.assistant.R

/**
 * The camera preview of the small camera window: a TextureView clipped to rounded corners.
 */
class RoundCornerTextureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr) {

    init {
        val radius = context.resources.getDimension(R.dimen.screens_camera_preview_radius)
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        // The outline alone only shapes shadows; turning clipping on cuts the drawn preview to it.
        clipToOutline = true
    }
}
