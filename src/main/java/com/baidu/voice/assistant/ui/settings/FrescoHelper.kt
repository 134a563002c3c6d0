/*
 * Wraps Fresco setup and bitmap loading for the rest of the app. init must run before any other
 * method here, because each of them goes through Fresco's global image pipeline. init configures a
 * disk cache under the app's files directory, bitmap and encoded memory caches sized from the
 * device heap, and the app's OkHttp client as the network layer. loadImage fetches a decoded image
 * and hands the caller a standalone Bitmap through IResult. The prefetch and pause/resume methods
 * pass straight through to the pipeline.
 */
package com.baidu.voice.assistant.ui.settings

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.network.DuHttpManager
import com.baidu.voice.assistant.utils.DeviceUtils
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.internal.Supplier
import com.facebook.common.logging.FLog
import com.facebook.common.memory.MemoryTrimType
import com.facebook.common.memory.MemoryTrimmable
import com.facebook.common.memory.MemoryTrimmableRegistry
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry
import com.facebook.common.references.CloseableReference
import com.facebook.common.util.UriUtil
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory
import com.facebook.imagepipeline.cache.MemoryCacheParams
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.image.CloseableAnimatedImage
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder

object FrescoHelper {
    const val TAG = "FrescoHelper"

    const val FRESCO_CACHE = "frescoCache"
    /**
     * Shared by both memory caches built in getCacheSupplier; the Int.MAX_VALUE limits below leave
     * eviction-queue and per-entry size unbounded.
     */
    const val MAX_CACHE_ENTRIES = 256
    const val MAX_EVICTION_QUEUE_ENTRIES = Int.MAX_VALUE
    const val MAX_EVICTION_QUEUE_SIZE = Int.MAX_VALUE
    const val MAX_CACHE_ENTRY_SIZE = Int.MAX_VALUE
    /**
     * Disk cache limits are in megabytes and converted to bytes in init, for example 200 becomes
     * 209715200.
     */
    const val MAX_DISK_CACHE = 200
    const val MAX_LOW_DISK_CACHE = 100
    const val MAX_VERY_LOW_DISK_CACHE = 50

    /**
     * With isDebug set, Fresco's own logging drops to verbose.
     */
    fun init(context: Context, isDebug: Boolean) {
        if (isDebug) {
            FLog.setMinimumLoggingLevel(Log.VERBOSE)
        }
        val diskCacheConfig = DiskCacheConfig.newBuilder(context)
            .setBaseDirectoryPath(context.filesDir)
            .setBaseDirectoryName(FRESCO_CACHE)
            .setMaxCacheSize(MAX_DISK_CACHE * 1024.toLong() * 1024)
            .setMaxCacheSizeOnLowDiskSpace(MAX_LOW_DISK_CACHE * 1024.toLong() * 1024)
            .setMaxCacheSizeOnVeryLowDiskSpace(MAX_VERY_LOW_DISK_CACHE * 1024.toLong() * 1024)
            .build()
        // If this registry calls trim, the callback clears every memory cache only for the three
        // trim types compared below, matched by their suggested trim ratio.
        val memoryTrimmableRegistry = NoOpMemoryTrimmableRegistry.getInstance()
        memoryTrimmableRegistry.registerMemoryTrimmable(object : MemoryTrimmable {
            override fun trim(trimType: MemoryTrimType) {
                val suggestedTrimRatio = trimType.suggestedTrimRatio
                if (MemoryTrimType.OnCloseToDalvikHeapLimit.suggestedTrimRatio == suggestedTrimRatio ||
                    MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.suggestedTrimRatio == suggestedTrimRatio ||
                    MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.suggestedTrimRatio == suggestedTrimRatio
                ) {
                    ImagePipelineFactory.getInstance().imagePipeline.clearMemoryCaches()
                }
            }
        })
        // Bitmap and encoded caches get separate supplier instances, but both compute the same
        // heap-based limit.
        val bitmapCacheParams: Supplier<MemoryCacheParams> = getCacheSupplier(context)
        val encodedCacheParams: Supplier<MemoryCacheParams> = getCacheSupplier(context)

        Fresco.initialize(
            context,
            OkHttpImagePipelineConfigFactory.newBuilder(context, DuHttpManager.internalOkHttpClient).setDownsampleEnabled(true)
                .setRequestListeners(setOf(com.facebook.imagepipeline.listener.RequestLoggingListener()))
                .setBitmapMemoryCacheParamsSupplier(bitmapCacheParams)
                .setEncodedMemoryCacheParamsSupplier(encodedCacheParams)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setMemoryTrimmableRegistry(memoryTrimmableRegistry as MemoryTrimmableRegistry)
                .build()
        )
    }

    /**
     * The result is delivered on the UI thread. It is null on failure, on an unsupported image
     * type or on an exception. A blank url returns before any request is made, so iResult is never
     * called in that case.
     */
    fun loadImage(
        context: Context,
        url: String,
        iResult: IResult<Bitmap>?,
        resizeOptions: Boolean = false,
        resizeWidthDp: Int = 0,
        resizeHeightDp: Int = 0
    ) {
        if (url.isBlank()) {
            return
        }
        var uri: Uri = Uri.parse(url)
        // Anything that is not http or https is treated as a local path, so a plain path such as
        // /sdcard/a.png becomes a file URI.
        if (!UriUtil.isNetworkUri(uri)) {
            uri = Uri.Builder().scheme("file").path(url).build()
        }
        Fresco.getImagePipeline().fetchDecodedImage(
            ImageRequestBuilder.newBuilderWithSource(uri).also {
                // Resize applies only when the flag is set and both sizes are positive; the dp
                // values are converted to pixels first.
                if (resizeOptions && resizeWidthDp > 0 && resizeHeightDp > 0) {
                    it.setResizeOptions(
                        ResizeOptions(
                            DeviceUtils.dip2px(context, resizeWidthDp),
                            DeviceUtils.dip2px(context, resizeHeightDp)
                        )
                    )
                }
            }.build(),
            context
        ).subscribe(object : BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            override fun onNewResultImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                // Intermediate results, such as progressive decodes, are ignored so the callback
                // fires at most once per finished result.
                if (!dataSource.isFinished) {
                    return
                }
                val result: CloseableReference<CloseableImage>? = dataSource.result
                // A clone is taken and auto-closed by use, so the image stays valid while it is
                // read here.
                result?.clone()?.use {
                    try {
                        val imagePipelineResult: CloseableImage = it.get()
                        // For animated images only the first frame is rendered into a new
                        // ARGB_8888 bitmap; the frame is disposed even if rendering throws.
                        if (imagePipelineResult is CloseableAnimatedImage) {
                            val animatedResult = imagePipelineResult.imageResult
                            if (animatedResult == null || animatedResult.image == null) {
                                iResult?.onResult(null)
                            } else {
                                val width = animatedResult.image.width
                                val height = animatedResult.image.height
                                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                                val frame = animatedResult.image.getFrame(0)
                                try {
                                    frame.renderFrame(width, height, bitmap)
                                } finally {
                                    frame.dispose()
                                }
                                iResult?.onResult(bitmap)
                            }
                        } else if (imagePipelineResult is com.facebook.imagepipeline.image.CloseableBitmap) {
                            val sourceBitmap = imagePipelineResult.underlyingBitmap
                            if (sourceBitmap == null || sourceBitmap.isRecycled) {
                                iResult?.onResult(null)
                            } else {
                                // The copy is returned rather than the cached bitmap, so the
                                // caller's bitmap stays usable after the pipeline references are
                                // closed.
                                val refBitmap = sourceBitmap.copy(sourceBitmap.config, false)
                                iResult?.onResult(refBitmap)
                            }
                        } else {
                            iResult?.onResult(null)
                        }
                    } catch (e: Exception) {
                        AppLogger.d(TAG, e.message)
                        iResult?.onResult(null)
                    } finally {
                        result.close()
                    }
                }
            }

            // Network or decode failures also end with onResult(null); the cause is only logged.
            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                iResult?.onResult(null)
                dataSource.failureCause?.let { AppLogger.d(TAG, "ImageLoader onFailureImpl: $it") }
            }
        }, UiThreadImmediateExecutorService.getInstance())
    }

    fun isPaused(): Boolean {
        return Fresco.getImagePipeline().isPaused()
    }

    fun pause() {
        Fresco.getImagePipeline().pause()
    }

    fun resume() {
        Fresco.getImagePipeline().resume()
    }

    /**
     * Unlike loadImage, the url is parsed as-is, so local paths are not converted to file URIs.
     */
    fun prefetchToBitmapCache(url: String) {
        if (url.isBlank()) {
            return
        }
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build()
        Fresco.getImagePipeline().prefetchToBitmapCache(imageRequest, null)
    }

    /**
     * This warms only the disk cache, leaving decoded memory untouched, for the same blank-url and
     * parsing rules as prefetchToBitmapCache.
     */
    fun prefetchToDiskCache(url: String) {
        if (url.isBlank()) {
            return
        }
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build()
        Fresco.getImagePipeline().prefetchToDiskCache(imageRequest, null)
    }

    /**
     * Each call to get builds fresh params, so the limit follows getMaxCacheSize at the time the
     * pipeline asks.
     */
    private fun getCacheSupplier(context: Context): Supplier<MemoryCacheParams> {
        return object : Supplier<MemoryCacheParams> {
            override fun get(): MemoryCacheParams {
                return MemoryCacheParams(
                    getMaxCacheSize(context),
                    MAX_CACHE_ENTRIES,
                    MAX_EVICTION_QUEUE_ENTRIES,
                    MAX_EVICTION_QUEUE_SIZE,
                    MAX_CACHE_ENTRY_SIZE
                )
            }
        }
    }

    // Memory cache size scaled to the app's heap limit.
    private fun getMaxCacheSize(context: Context?): Int {
        // Without a context or ActivityManager, the limit falls back to 4 MB.
        val am = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        return if (am == null) {
            4194304
        } else {
            // memoryClass is the per-app heap limit in megabytes. For example, 192 gives 201326592
            // bytes, which falls in the 128 to 256 MB band and yields 201326592 / 6 = 33554432, or
            // 32 MB of cache.
            val memoryClass = am.memoryClass * 1024 * 1024
            val maxSize = Math.min(memoryClass, Int.MAX_VALUE)
            if (maxSize < 32 * 1024 * 1024) {
                4 * 1024 * 1024
            } else if (maxSize < 64 * 1024 * 1024) {
                6 * 1024 * 1024
            } else if (maxSize < 128 * 1024 * 1024) {
                maxSize / 8
            } else if (maxSize < 256 * 1024 * 1024) {
                maxSize / 6
            } else {
                maxSize / 5
            }
        }
    }

    /**
     * This callback is used by loadImage; result is null whenever no bitmap could be produced.
     */
    interface IResult<T> {
        fun onResult(result: T?)
    }
}
