package com.baidu.voice.assistant.task.services

import android.net.Uri

import com.baidu.bdtask.framework.service.image.ImageLoadCallback
import com.baidu.bdtask.framework.service.image.ImageService
import com.facebook.common.references.a_2
import com.facebook.datasource.b_2
import com.facebook.drawee.a.a.d
import com.facebook.imagepipeline.i.c
import com.facebook.imagepipeline.request.ImageRequestBuilder

/**
 * 图片加载
 */
class DxxTaskImageService : ImageService {

    override fun loadImageWithURL(url: String, callback: ImageLoadCallback) {

        val imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .aG(true)
                .build()

        val imagePipeline = d.ix()
        val dataSource = imagePipeline.f(imageRequest, this)
        dataSource.a(object : b_2<a_2<c>>() {
            override fun onNewResultImpl(dataSource: com.facebook.datasource.c<a_2<c>>) {
                var imageReference: a_2<c>? = null

                try {
                    imageReference = dataSource.result
                    // A null result calls neither onSucceed nor onError, so the callback gets no
                    // reply.
                    if (imageReference != null) {
                        val image = imageReference.get()
                        // Any other image type, or a missing or recycled bitmap, reports onError.
                        if (image is com.facebook.imagepipeline.i.b_2) {
                            val bitmap = image.pC()
                            if (bitmap != null && !bitmap.isRecycled) {
                                // Passes a mutable copy rather than the bitmap obtained through
                                // imageReference.
                                val newBitmap = bitmap.copy(bitmap.config, true)
                                callback.onSucceed(newBitmap)
                            } else {
                                callback.onError()
                            }
                        } else {
                            callback.onError()
                        }
                    }
                } finally {
                    // Runs on every path, even if a callback throws, and imageReference may still
                    // be null here.
                    a_2.c(imageReference)
                }
            }

            override fun onFailureImpl(dataSource: com.facebook.datasource.c<a_2<c>>) {
                callback.onError()
            }

        }, com.facebook.common.c.a_2.hj())
    }

}
