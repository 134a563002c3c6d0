package com.baidu.voice.assistant.ui.topicchat.video.camera

//Best Match Values suggestion
class FitProperSize<T>(var targetWidth: Int, var targetHeight: Int) {

    var mProperSize: T? = null

    fun getProperSize(previewSizeList: List<T>, sizeCallback: SizeCallback<T>): T? {
        //seek a preview size that is closest to screen proportion
        var minRatio = 1f
        // A 1080x1920 target gives 1.78, exactly matching a 1920x1080 size, since sizes compare
        // width over height.
        val ratio = targetHeight * 1f / targetWidth * 1f
        //seek a preview size that is closest to screen
        for (size in previewSizeList) {
            if (size != null) {
                val cur = Math.abs(sizeCallback.getWidth(size) * 1f / sizeCallback.getHeight(size) * 1f - ratio)
                // Ties favour later sizes; differences above 1 never qualify.
                if (cur <= minRatio && targetHeight <= sizeCallback.getWidth(size)) {
                    minRatio = cur
                    mProperSize = size
                }
            }

        }
        // With no match, returns the previous call's result, or null.
        return mProperSize
    }

    interface SizeCallback<T> {
        fun getWidth(size: T): Int
        fun getHeight(size: T): Int
    }
}
