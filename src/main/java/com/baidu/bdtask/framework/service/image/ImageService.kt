package com.baidu.bdtask.framework.service.image

import android.graphics.Bitmap

/** Told the result of an image load. */
interface ImageLoadCallback {
    fun onSucceed(bitmap: Bitmap)

    fun onError()
}

/** The host's image loader, used for the task SDK's button images. */
interface ImageService {
    fun loadImageWithURL(url: String, callback: ImageLoadCallback)
}
