/*
 * Sizes a thumbnail ImageView from its image's pixel size. The longer side takes the view's max
 * size and the shorter side follows the aspect ratio. Ratios at or beyond the limits clamp the
 * shorter side to the view's minimum.
 */
package com.baidu.voice.assistant.textmode.image

import android.widget.ImageView

object TextChatImageHelper {
    /**
     * 宽高比上下限：超出时较短的一边取最小尺寸
     */
    const val MAX_ASPECT_RATIO: Double = 201 / 85.toDouble()
    const val MIN_ASPECT_RATIO: Double = 85 / 201.toDouble()

    /**
     * 根据IMG宽高比，确认 IMG宽高

     * @param imageView  需要设置的小图image view
     *
     * @param imgWidth   小图实际宽度

     * @param imgHeight  小图实际高度
     */

    fun resizeImageView(imageView: ImageView?, imgWidth: Int, imgHeight: Int) {
        // 预防空指针
        if (imageView == null) {
            return
        }

        // A zero side would make the ratio infinite or NaN, so the view keeps its current size.
        if (imgWidth == 0 || imgHeight == 0) {
            return
        }

        // Converted to Double first, so 300x200 gives 1.5 rather than integer 1.
        val aspectRatio = imgWidth.toDouble() / imgHeight

        var height: Int
        var width: Int

        if (aspectRatio > 1) { //width > hight
            width = imageView.maxWidth
            if (aspectRatio >= MAX_ASPECT_RATIO) {//确定width，height设定为最小
                height = imageView.minimumHeight
            } else {
                // E.g. width 400 and ratio 2.0 give height 200.
                height = (width / aspectRatio).toInt()
            }
        } else if (aspectRatio < 1) {//width < height
            height = imageView.maxHeight
            if (aspectRatio <= MIN_ASPECT_RATIO) {//确定height，width设定为最小
                width = imageView.minimumWidth
            } else {
                // E.g. height 300 and ratio 0.5 give width 150.
                width = (height * aspectRatio).toInt()
            }
        } else {//aspectRatio == 1
            // A square image uses only maxWidth and minimumWidth for both sides, e.g. a 50px image
            // with minimum 80 becomes 80x80.
            val logicSize = imageView.maxWidth
            val minSize = imageView.minimumWidth
            if (imgWidth > logicSize) {//逻辑尺寸小于图片尺寸
                width = logicSize
                height = width
            } else if (imgWidth < minSize) {//最小尺寸
                width = minSize
                height = width
            } else {//占用的是实际的尺寸
                width = imgWidth
                height = imgHeight
            }
        }

        val lp = imageView.layoutParams
        lp.height = height
        lp.width = width

        // Reassigning the params makes the view lay out again with the computed size.
        imageView.layoutParams = lp
    }
}
