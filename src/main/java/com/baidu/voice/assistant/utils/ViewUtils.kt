/*
 * Helpers for showing media with Fresco and for adjusting views and bitmaps. Images load along two
 * paths. loadImageUri and showUrlBlur give a request to a SimpleDraweeView's controller. loadImage
 * fetches a decoded image through the pipeline and passes a standalone Bitmap to an IResult
 * callback on the main thread. The remaining functions keep no state: they size a video view to
 * cover the screen, convert full-width characters, and scale bitmaps to fit the screen.
 */
package com.baidu.voice.assistant.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.voice.assistant.log.AppLogger
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.common.util.UriUtil
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.CloseableAnimatedImage
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder

object ViewUtils {

    /**
     * 根据视频比例缩放对应view
     */
    fun resizeVideoView(context: Context, videoRadio: Double, view: View) {
        val screenWidth = DeviceUtils.getDisplayWidth(context)
        val screenHeight = DeviceUtils.getDisplayHeight(context) + DeviceUtils.getStatusBarHeight(context)

        // The target ratio is width over height of the whole screen, with the status bar added
        // back to the display height. For example, a 1080x2340 display plus a 60px status bar
        // gives 1080/2400 = 0.45.
        val targetRatio = screenWidth / screenHeight.toDouble()

        val layoutParams = view.layoutParams
        // A video wider than the screen keeps the screen height and gets width screenHeight*ratio,
        // so the view overflows sideways. For example, 16:9 (about 1.78) on the screen above gives
        // a width of about 4266. Only one dimension is written; the other keeps its current layout
        // value.
        if (videoRadio > targetRatio) {
            layoutParams.width = (screenHeight * videoRadio).toInt()
        } else {
            layoutParams.height = (screenWidth / videoRadio).toInt()
        }
    }

    fun loadImageUri(
        loadDraweeView: SimpleDraweeView,
        uri: String?,
        resizeOptions: Boolean = false,
        resizeWidthDp: Int = 0,
        resizeHeightDp: Int = 0
    ) {
        // A null or blank uri returns at once and leaves the view's current image untouched.
        if (uri.isNullOrBlank()) {
            return
        }
        var imageUri = Uri.parse(uri)
        // Any string that is not a network URI is treated as a local path: the whole original
        // string becomes the path of a file URI.
        if (!UriUtil.isNetworkUri(imageUri)) {
            imageUri = Uri.Builder().scheme("file").path(uri).build()
        }
        // Passing the view's current controller lets Fresco reuse it instead of building a new
        // one.
        val controller = Fresco.newDraweeControllerBuilder()
            .setOldController(loadDraweeView.controller)
        // The resize sizes are in dp and are converted to pixels. They apply only when the flag is
        // set and both sizes are positive; otherwise the uri loads at full size.
        if (resizeOptions && resizeWidthDp > 0 && resizeHeightDp > 0) {
            controller.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(imageUri)
                    .setResizeOptions(
                        ResizeOptions(
                            DeviceUtils.dip2px(AppRuntime.getAppContext(), resizeWidthDp),
                            DeviceUtils.dip2px(AppRuntime.getAppContext(), resizeHeightDp)
                        )
                    )
                    .build()
            )
        } else {
            controller.setUri(imageUri)
        }
        loadDraweeView.controller = controller.build()
    }

    /**
     * 加载在线图片，
     */
    fun loadImage(
        context: Context,
        url: String,
        loadImageResult: IResult<Bitmap>?,
        isOpenBlur: Boolean = false,
        iterations: Int = 8,
        blurRadius: Int = 10
    ) {
        // A blank url reports null at once and never reaches the pipeline.
        if (url.isBlank()) {
            loadImageResult?.onResult(null)
            return
        }
        val uri = Uri.parse(url)
        val imageUri = if (UriUtil.isNetworkUri(uri)) uri else Uri.Builder()
            .scheme("file").path(url).build()

        Fresco.getImagePipeline()
            .fetchDecodedImage(
                ImageRequestBuilder.newBuilderWithSource(imageUri)
                    .also {
                        // The blur runs as a pipeline postprocessor, so the decoded image that
                        // reaches the subscriber is already blurred.
                        if (isOpenBlur) {
                            it.setPostprocessor(IterativeBoxBlurPostProcessor(iterations, blurRadius))
                        }
                    }
                    .build(),
                context
            ).subscribe(object :
                BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                override fun onNewResultImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                    // Results that are not yet final report null and return; only the finished
                    // result is turned into a Bitmap.
                    if (!dataSource.isFinished) {
                        loadImageResult?.onResult(null)
                        return
                    }
                    val imageReference = dataSource.result
                    if (imageReference != null) {
                        val closeableReference: CloseableReference<CloseableImage> =
                            imageReference.clone()
                        try {
                            val imageResult = closeableReference.get()
                            // An animated image yields only its first frame, drawn into a new
                            // ARGB_8888 bitmap the size of the animation. The frame is disposed
                            // even if rendering throws.
                            if (imageResult is CloseableAnimatedImage) {
                                val pb = imageResult.imageResult
                                if (pb != null && null != pb.image) {
                                    val bitmap = Bitmap.createBitmap(
                                        pb.image.width,
                                        pb.image.height,
                                        Bitmap.Config.ARGB_8888
                                    )
                                    val frame = pb.image.getFrame(0)
                                    try {
                                        frame.renderFrame(
                                            pb.image.width,
                                            pb.image.height,
                                            bitmap
                                        )
                                    } finally {
                                        frame.dispose()
                                    }
                                    loadImageResult?.onResult(bitmap)
                                }
                            } else if (imageResult is com.facebook.imagepipeline.image.CloseableBitmap) {
                                val bitmap =
                                    imageResult.underlyingBitmap
                                if (bitmap != null && !bitmap.isRecycled) {
                                    // The bitmap is copied because it belongs to the pipeline
                                    // reference closed below; the copy is immutable. A null or
                                    // recycled bitmap, an animated result with no image, or a null
                                    // result reference all end with no callback at all.
                                    val cachedBitmap = bitmap.copy(bitmap.config, false)
                                    loadImageResult?.onResult(cachedBitmap)
                                }
                            }
                        } catch (e: Exception) {
                            // Any exception while converting reports null and logs only the
                            // message.
                            loadImageResult?.onResult(null)
                            AppLogger.e("" + e.message)
                        } finally {
                            imageReference.close()
                            closeableReference.close()
                        }
                    }
                }

                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                    // A failed fetch always reports null; the cause is logged only when one is
                    // present.
                    loadImageResult?.onResult(null)
                    val throwable = dataSource.failureCause
                    if (throwable != null) {
                        AppLogger.e("" + throwable.toString())
                    }
                }
            }, UiThreadImmediateExecutorService.getInstance())
    }

    fun showUrlBlur(
        draweeView: SimpleDraweeView,
        url: String?,
        iterations: Int = 8,
        blurRadius: Int = 10
    ) {
        // Unlike the loaders above, url is parsed as given, with no file-path conversion, and the
        // image is always blurred. An exception while building the request is logged and leaves
        // the view's controller as it was.
        try {
            val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setPostprocessor(IterativeBoxBlurPostProcessor(iterations, blurRadius))
                .build()
            val controller = Fresco.newDraweeControllerBuilder().setOldController(draweeView.controller)
                .setImageRequest(request).build()
            draweeView.controller = controller
        } catch (e: Exception) {
            AppLogger.e("" + e.message)
        }
    }

    /**
     * Desc:全角转半角
     */
    fun fullWidth2halfWidth(fullWidthStr: String): String {
        // Empty input returns an empty string; characters outside the two full-width ranges pass
        // through unchanged.
        if (TextUtils.isEmpty(fullWidthStr)) return ""
        val c = fullWidthStr.toCharArray()
        for (i in c.indices) {
            if (c[i].toInt() == 12288) { // 全角空格为12288，半角空格为32
                c[i] = 32.toChar()
            } else if (c[i].toInt() in 65281..65374) { // 其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248
                // For example, the full-width comma 65292 becomes 65292 - 65248 = 44, the ASCII
                // comma.
                c[i] = (c[i].toInt() - 65248).toChar()
            }
        }
        return String(c)
    }

    fun scaleBitmap(origin: Bitmap, ratio: Float): Bitmap {
        val width = origin.width
        val height = origin.height
        val matrix = Matrix()
        // The scale is uniform around the top-left origin; for example, 1000x800 at 0.5 becomes
        // 500x400.
        matrix.preScale(ratio, ratio)
        val newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false)
        // createBitmap can return the source itself when no transform is needed (ratio 1), so the
        // source must not be recycled in that case. Otherwise origin is recycled, and callers must
        // not use it afterwards.
        if (newBM == origin) {
            return newBM
        }
        origin.recycle()
        return newBM
    }

    fun getScaleRatioByScreen(context: Context, origin: Bitmap): Float {
        val scaleWid = DeviceUtils.getScreenWidth(context) * 1.0f / origin.width
        val scaleHigh = DeviceUtils.getScreenHeight(context) * 1.0f / origin.height
        // Taking the smaller ratio makes the whole bitmap fit on screen. For example, a 1080x2400
        // screen and a 2160x1200 bitmap give min(0.5, 2.0) = 0.5.
        return scaleWid.coerceAtMost(scaleHigh)
    }

    /**
     * Used by loadImage. The result is null for a blank url, unfinished results, conversion errors
     * and fetch failures.
     */
    interface IResult<T> {
        fun onResult(result: T?)
    }
}
