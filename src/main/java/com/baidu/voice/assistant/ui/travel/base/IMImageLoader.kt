/*
 * Sizes and loads chat images into a Fresco SimpleDraweeView. loadImage prefers the remote url and
 * falls back to localFilePath, and both loaders first call resizeImageForConsult. That method
 * fills in missing dimensions via parseBitmapSize, computes a bounded display size from the screen
 * width, writes it into the parent view's margin layout params and returns it for Fresco's resize
 * options. parseBitmapSize reads only image bounds, resolving URIs to file paths through getPath,
 * and swaps width and height for EXIF-rotated local files. Apart from its two constants the object
 * keeps no state, but resizeImageForConsult writes measured dimensions back into the passed
 * IMImage.
 */
package com.baidu.voice.assistant.ui.travel.base

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.exifinterface.media.ExifInterface
import com.baidu.voice.assistant.ui.travel.model.IMImage
import com.baidu.voice.assistant.utils.DisplayUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder

// 聊天图片加载控制器
object IMImageLoader {

    /**
     * Fraction of screen width used as the smallest edge of a square image; on a 1080 px screen
     * that is 259.2.
     */
    const val MIN_PROPORTION = 0.24
    /**
     * About 0.4267 of screen width, the cap for the longer edge; on a 1080 px screen that is
     * 460.8.
     */
    const val MAX_PROPORTION = 128.0 / 300

    /**
     * 自动判断远程加载或本地加载
     */
    fun loadImage(imImage: IMImage?, draweeView: SimpleDraweeView?, parentView: View?) {
        imImage ?: return
        // With neither source set, the view is left untouched.
        if (imImage.localFilePath == null && TextUtils.isEmpty(imImage.url)) return
        //远程加载
        if (!TextUtils.isEmpty(imImage.url)) {
            // When both url and localFilePath are set, the url wins and the local file is ignored.
            loadNetImage(imImage, draweeView, parentView)
            return
        }
        //本地加载
        if (imImage.localFilePath != null) {
            loadFileImage(imImage, draweeView, parentView)
        }
    }


    /**
     * 加载网络图片
     */
    fun loadNetImage(imImage: IMImage?, draweeView: SimpleDraweeView?, parentView: View?) {
        imImage ?: return
        if (TextUtils.isEmpty(imImage.url)) return
        // The same size is applied to the parent view's layout and used to cap Fresco's decode
        // resolution.
        val size = resizeImageForConsult(imImage, parentView) ?: return

        var imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imImage.url))
            .setResizeOptions(ResizeOptions(size[0], size[1])).build()

        val builder = Fresco.newDraweeControllerBuilder()
        // Passing the old controller lets Fresco reuse it when the same view is bound again.
        val controller = builder.setOldController(draweeView?.controller).setAutoPlayAnimations(true)
            .setImageRequest(imageRequest).build()
        draweeView?.controller = controller
    }

    /**
     * 加载本地图片
     */
    fun loadFileImage(imImage: IMImage?, draweeView: SimpleDraweeView?, parentView: View?) {
        imImage?.localFilePath ?: return
        val size = resizeImageForConsult(imImage, parentView) ?: return

        var imageRequest = ImageRequestBuilder.newBuilderWithSource(imImage.localFilePath)
            .setResizeOptions(ResizeOptions(size[0], size[1])).build()

        val builder = Fresco.newDraweeControllerBuilder()
        val controller = builder.setOldController(draweeView?.controller).setAutoPlayAnimations(true)
            .setImageRequest(imageRequest).build()
        draweeView?.controller = controller
    }

    /**
     * 图片缩放
     */
    fun resizeImageForConsult(imImage: IMImage?, parentView: View?): IntArray? {
        val context = parentView?.context
        if (imImage == null || (TextUtils.isEmpty(imImage.url) && imImage.localFilePath == null)) return null
        try {
            // Dimensions are probed only when one is zero; the result is stored on imImage, so
            // later calls skip the file read.
            if (imImage.width == 0 || imImage.height == 0) {
                val option = BitmapFactory.Options()
                option.inJustDecodeBounds = true
                // Rotation is considered so a local photo taken sideways is measured in its
                // displayed orientation.
                val size = parseBitmapSize(imImage, context, true)
                if (size != null) {
                    imImage.width = size[0]
                    imImage.height = size[1]
                }
            }
        } catch (e: Exception) {
            // On failure the dimensions stay as they were and sizing continues with them.
            e.printStackTrace()
        }

        val size = IntArray(2)
        val width = imImage.width
        val height = imImage.height

        val maxWidth = DisplayUtil.getScreenWidth(context) * MAX_PROPORTION
        val minWidth = DisplayUtil.getScreenWidth(context) * MIN_PROPORTION
        val targetWidth: Double
        val targetHeight: Double
        // Ratio is height over width; a null dimension throws here. Zero width gives Infinity,
        // which falls into the tall branch, and both zero give NaN, which falls into the square
        // branch.
        val proportion = height!!.toDouble() / width!!
        // 非常高的图处理(竖的比较多)
        if (proportion > 1) {
            // Tall images get height fixed at maxWidth and the ratio capped at 2.5; with maxWidth
            // 460.8 a 1000x3000 image becomes 184.32x460.8.
            if (proportion >= 2.5) {
                targetWidth = maxWidth / 2.5
                targetHeight = maxWidth
            } else {
                // A 600x900 image (ratio 1.5) becomes 307.2x460.8 with maxWidth 460.8.
                targetWidth = maxWidth / proportion
                targetHeight = maxWidth
            }
        } else if (proportion < 1) {
            // Wide images get width fixed at maxWidth and height floored at this fraction of it; a
            // 3000x600 image (ratio 0.2) becomes 460.8x164.57.
            if (proportion <= 0.35714285714285715) {
                targetWidth = maxWidth
                targetHeight = maxWidth * 0.35714285714285715
            } else {
                targetWidth = maxWidth
                // An 800x600 image (ratio 0.75) becomes 460.8x345.6.
                targetHeight = maxWidth * proportion
            }
        } else {
            // Square images keep their own pixel size only between minWidth and maxWidth; on a
            // 1080 px screen a 200 px square becomes 259.2 and a 300 px square stays 300.
            if (width > maxWidth) {
                targetWidth = maxWidth
                targetHeight = maxWidth
            } else if (width < minWidth) {
                targetWidth = minWidth
                targetHeight = minWidth
            } else {
                targetHeight = height.toDouble()
                targetWidth = width.toDouble()
            }
        }
        // Conversion to Int truncates, so 460.8 becomes 460.
        size[0] = targetWidth.toInt()
        size[1] = targetHeight.toInt()

        // parentView must be non-null and carry MarginLayoutParams, otherwise this cast throws.
        val mlp = parentView?.layoutParams as ViewGroup.MarginLayoutParams
        mlp.height = targetHeight.toInt()
        mlp.width = targetWidth.toInt()
        // Reassigning the params makes the view pick up the new size.
        parentView?.layoutParams = mlp

        return size
    }

    /**
     * 获取图片宽高
     * considerLocalRotate 本地图片是否考虑旋转角度(默认false)
     */
    fun parseBitmapSize(imImage: IMImage, context: Context?, considerLocalRotate: Boolean = false): IntArray? {
        val option = BitmapFactory.Options()
        // Only outWidth and outHeight are filled; no pixels are decoded.
        option.inJustDecodeBounds = true
        if (!TextUtils.isEmpty(imImage.url)) {
            // The url goes through getPath, so it yields a file path only if it is a content, file
            // or document URI.
            BitmapFactory.decodeFile(getPath(context, Uri.parse(imImage.url)), option)
        } else if (imImage.localFilePath != null) {
            val filePath = getPath(context, imImage.localFilePath)
            BitmapFactory.decodeFile(filePath, option)

            if (considerLocalRotate) {
                // 判断角度
                filePath ?: return null
                try {
                    val exif = ExifInterface(filePath)
                    val orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                    )
                    // A 90 or 270 degree orientation swaps the reported width and height.
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        return intArrayOf(option.outHeight, option.outWidth)
                    }
                } catch (e: Exception) {
                }
            }

        }
        return intArrayOf(option.outWidth, option.outHeight)
    }

    /**
     * Resolves document URIs by provider authority, other content URIs by querying the DATA
     * column, and file URIs by their path; anything else, or a null argument, yields null.
     */
    fun getPath(pContext: Context?, pUri: Uri?): String? {
        if (pContext == null || pUri == null) {
            return null
        } else if (DocumentsContract.isDocumentUri(pContext, pUri)) {
            if (isExternalStorageDocument(pUri)) {
                val docId = DocumentsContract.getDocumentId(pUri)
                // The document id is split at colons; the first part is the volume or media type
                // and the second is the rest.
                val split = docId.split(":".toRegex()).toTypedArray()
                val type = split[0]

                // Only the primary volume is mapped to a path; other volumes fall through to the
                // final null.
                if ("primary".equals(type, ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
            } else if (isDownloadsDocument(pUri)) {
                val id = DocumentsContract.getDocumentId(pUri)
                // The download document id must parse as a Long, or toLong throws.
                val contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"), id.toLong()
                )
                return getDataColumn(pContext, contentUri, null, null)
            } else if (isMediaDocument(pUri)) {
                val docId = DocumentsContract.getDocumentId(pUri)
                val split = docId.split(":".toRegex()).toTypedArray()
                val type = split[0]

                var contentUri: Uri? = null
                // Types other than image, video or audio leave contentUri null.
                when (type) {
                    "image" -> {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                    "video" -> {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    }
                    "audio" -> {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                }

                val selection = "_id=?"
                // Selects the media row whose _id equals the part after the colon.
                val selectionArgs = arrayOf(split[1])

                return getDataColumn(pContext, contentUri, selection, selectionArgs)
            }
        } else if ("content".equals(pUri.scheme, ignoreCase = true)) {
            return getDataColumn(pContext, pUri, null, null)
        } else if ("file".equals(pUri.scheme, ignoreCase = true)) {
            return pUri.path
        }

        return null
    }

    private fun isExternalStorageDocument(pUri: Uri): Boolean {
        return "com.android.externalstorage.documents" == pUri.authority
    }

    private fun isDownloadsDocument(pUri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == pUri.authority
    }

    private fun isMediaDocument(pUri: Uri): Boolean {
        return "com.android.providers.media.documents" == pUri.authority
    }

    private fun getDataColumn(pContext: Context?, pUri: Uri?, pSelection: String?, pSelectionArgs: Array<String>?): String? {
        var cursor: Cursor? = null
        val column = MediaStore.Images.Media.DATA
        val projection = arrayOf(column)

        try {
            val contentResolver = pContext?.contentResolver
            cursor = if (pContext != null && contentResolver != null)
                contentResolver.query(pUri!!, projection, pSelection, pSelectionArgs, null)
            else
                null
            // Only the first row is read; an empty cursor gives null.
            if (cursor != null && cursor.moveToFirst()) {
                val column_index = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(column_index)
            }
        } finally {
            // The cursor is closed on both the return path and on exceptions.
            cursor?.close()
        }

        return null
    }

}
