/*
 * Loads an image for the task framework through Fresco's pipeline and reports the outcome to an
 * ImageLoadCallback. A subscriber checks the decoded result. A live bitmap is copied and passed to
 * onSucceed. A non-bitmap image, a null or recycled bitmap, or a pipeline failure goes to onError.
 */
package com.baidu.voice.assistant.task.services

import android.net.Uri

import com.baidu.bdtask.framework.service.image.ImageLoadCallback
import com.baidu.bdtask.framework.service.image.ImageService
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder

/**
 * 图片加载
 */
class DxxTaskImageService : ImageService {

    override fun loadImageWithURL(url: String, callback: ImageLoadCallback) {

        val imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .build()

        val imagePipeline = Fresco.getImagePipeline()
        val dataSource = imagePipeline.fetchDecodedImage(imageRequest, this)
        // CallerThreadExecutor runs the subscriber's methods on whichever thread delivers the
        // result, so both callbacks fire on that thread.
        dataSource.subscribe(object : BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            override fun onNewResultImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                var imageReference: CloseableReference<CloseableImage>? = null

                try {
                    // A null result calls neither callback, and only the finally block runs.
                    imageReference = dataSource.result
                    if (imageReference != null) {
                        val image = imageReference.get()
                        if (image is CloseableBitmap) {
                            val bitmap = image.underlyingBitmap
                            if (bitmap != null && !bitmap.isRecycled) {
                                // The mutable copy belongs to the caller and stays usable after
                                // the pipeline reference is closed below.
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
                    // Closing in finally releases the pipeline reference on every path, including
                    // when a callback throws.
                    CloseableReference.closeSafely(imageReference)
                }
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                callback.onError()
            }

        }, CallerThreadExecutor.getInstance())
    }

}
