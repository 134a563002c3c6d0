/*
 * Renders one decoration goods tile from a HouseShowBean and works out whether that item's voice
 * models need an update. setShowData stores the bean and calls refreshView. refreshView loads the
 * image through Fresco, sets the quality flag, size, count, lock and delete state, and writes the
 * update flags and model paths back into the bean. setSelect, setProgress and setProgressVisible
 * then adjust the tile around that state. setSelect reads the progress and update-badge
 * visibility, so it gives the right result only after the refresh or progress change it depends
 * on.
 */
package com.baidu.voice.assistant.ui.decoration.view

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.decoration.DecorationFragment
import com.baidu.voice.assistant.ui.decoration.bean.HouseShowBean
import com.baidu.voice.assistant.uikit.progress.CircularProgressView
import com.baidu.voice.assistant.utils.DisplayUtil
import com.baidu.voice.assistant.utils.TextFontUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder

class DecorationGoodsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Holds the inflated layout. Because inflate is given this view as parent, it attaches the
     * layout and returns this view, so root?.findViewById and plain findViewById find the same
     * children.
     */
    var root: View? = null
    /**
     * The last bean passed to setShowData. refreshView mutates it, setting isNeedUpdate,
     * isNeedUpdateExtend, needUpateModelInfos and model paths.
     */
    var showInfo: HouseShowBean? = null
    init {
        root = LayoutInflater.from(context).inflate(R.layout.decoration_goods_item, this)
        if (root?.findViewById<TextView>(R.id.house_goods_num)  != null) {
            // Gives the stack-count text the DIN Alternate bold face; the null check skips this if
            // the layout has no such view.
            TextFontUtil.setTextViewFontType(root!!.findViewById(R.id.house_goods_num), TextFontUtil.FontType.TYPE_DIN_ALTERNATE_BOLD)
        }

        findViewById<CircularProgressView>(R.id.house_download_progress)?.setAnimSyncDuration(500)
    }

    /**
     * This is the only caller of refreshView. Pass the bean again to recompute update state after
     * local models change.
     */
    fun setShowData(showInfo: HouseShowBean?) {
        this.showInfo = showInfo
        refreshView()
    }

    companion object {
        /** Compares dotted versions segment by segment, as numbers where both are: 1.0.0.10 is above 1.0.0.9. */
        @JvmStatic
        fun compareVersion(a: String, b: String): Int {
            val pa = a.split(".")
            val pb = b.split(".")
            for (i in 0 until maxOf(pa.size, pb.size)) {
                // A missing segment counts as "0", so "1.2" and "1.2.0" compare equal and return
                // 0.
                val sa = pa.getOrElse(i) { "0" }
                val sb = pb.getOrElse(i) { "0" }
                val na = sa.trim().toLongOrNull()
                val nb = sb.trim().toLongOrNull()
                // Segments compare numerically only when both parse after trimming, e.g. " 2" vs
                // "10" gives -1. Otherwise the untrimmed strings compare lexically, so "1.a" vs
                // "1.b" is negative.
                val c = if (na != null && nb != null) na.compareTo(nb) else sa.compareTo(sb)
                if (c != 0) return c
            }
            return 0
        }
    }

    private fun refreshView() {

        val root = root
        // The decode target is the same for width and height and is used as Fresco ResizeOptions,
        // so the bitmap is downsampled toward this square.
        var width = DisplayUtil.dip2px(context, context.resources.getDimension(R.dimen.dimen_70))
        var height = DisplayUtil.dip2px(context, context.resources.getDimension(R.dimen.dimen_70))
        val rsp = showInfo
        // A null bean yields an empty URL here, but the request is only attached when the bean is
        // non-null.
        val imgUrl = rsp?.imgUrl ?: ""
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgUrl))
            .setResizeOptions(ResizeOptions(
                width,
                height
            ))
            .build()
        // With a null bean every view keeps whatever state the previous bean left.
        if (rsp != null) {
            val  ctrl = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest)
                .setOldController(findViewById<SimpleDraweeView>(R.id.house_goods_icon)?.controller)
                .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                    override fun onFinalImageSet(
                        id: String?,
                        imageInfo: ImageInfo?,
                        animatable: Animatable?
                    ) {
                        // Runs asynchronously once the image is set, so it hides the holder after
                        // the visible state set near the end of refreshView.
                        findViewById<View>(R.id.house_goods_holder)?.visibility = View.GONE
                    }
                })
                .build()
            findViewById<com.facebook.drawee.view.SimpleDraweeView>(R.id.house_goods_icon)?.controller = ctrl

            // Each of the four known quality strings shows the flag with its own drawable; any
            // other value, including null, hides the flag.
            when (rsp.quality) {
                "稀有" -> {
                    findViewById<View>(R.id.house_goods_quality_flag)?.visibility = View.VISIBLE
                    findViewById<View>(R.id.house_goods_quality_flag)?.background = ContextCompat.getDrawable(context, R.mipmap.house_rare_flag)
                }
                "罕见" -> {
                    findViewById<View>(R.id.house_goods_quality_flag)?.visibility = View.VISIBLE
                    findViewById<View>(R.id.house_goods_quality_flag)?.background = ContextCompat.getDrawable(context, R.mipmap.house_more_rare_flag)
                }
                "传奇" -> {
                    findViewById<View>(R.id.house_goods_quality_flag)?.visibility = View.VISIBLE
                    findViewById<View>(R.id.house_goods_quality_flag)?.background = ContextCompat.getDrawable(context, R.mipmap.house_legend_flag)
                }
                "孤品" -> {
                    findViewById<View>(R.id.house_goods_quality_flag)?.visibility = View.VISIBLE
                    findViewById<View>(R.id.house_goods_quality_flag)?.background = ContextCompat.getDrawable(context, R.mipmap.house_orphan_flag)
                }
                else -> {
                    findViewById<View>(R.id.house_goods_quality_flag)?.visibility = View.GONE
                }
            }
            // These params are edited in place. Manual items get a 70.4dp icon with a 5.2dp top
            // margin, material items a 68dp icon, and all others fill the container.
            var playoutparams = root?.findViewById<SimpleDraweeView>(R.id.house_goods_icon)?.layoutParams
            var mllp = (playoutparams as? MarginLayoutParams)
            if (rsp.isManual) {
                mllp?.height = DisplayUtil.dip2px(context, 70.4f)
                mllp?.width = DisplayUtil.dip2px(context, 70.4f)
                mllp?.topMargin =  DisplayUtil.dip2px(context, 5.2f)
            } else if (rsp.isMaterial) {
                mllp?.height = DisplayUtil.dip2px(context, 68f)
                mllp?.width = DisplayUtil.dip2px(context, 68f)
                mllp?.topMargin =  0
            } else {
                mllp?.height = ViewGroup.LayoutParams.MATCH_PARENT
                mllp?.width = ViewGroup.LayoutParams.MATCH_PARENT
                mllp?.topMargin =  0
            }

            var plp  = root?.findViewById<ConstraintLayout>(R.id.house_container)?.layoutParams
            var plllp = plp as? ConstraintLayout.LayoutParams

            val  tp = root?.findViewById<TextView>(R.id.house_goods_num)?.layoutParams as? MarginLayoutParams
            // Material tiles use the taller material height, lift the count 12dp and show the
            // name. Other tiles use the goods height, a 5dp margin and no name.
            if (rsp.isMaterial) {
                plllp?.height = resources.getDimension(R.dimen.house_material_height)
                    .toInt()
                tp?.bottomMargin =  DisplayUtil.dip2px(
                    context,
                    12F
                )
                root?.findViewById<TextView>(R.id.house_name)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.house_name)?.text =  rsp.name
            } else {
                plllp?.height = resources.getDimension(R.dimen.house_goods_height)
                    .toInt()
                tp?.bottomMargin =  DisplayUtil.dip2px(
                    context,
                    5F
                )
                root?.findViewById<TextView>(R.id.house_name)?.visibility = View.GONE
            }
            // Reassigning the container params applies the height change made above.
            root?.findViewById<ConstraintLayout>(R.id.house_container)?.setLayoutParams(plllp)
            if (rsp.isPackaged) run packaged@{
                val list = rsp.modelInfos
                // A null or empty list skips the model checks below and hides the update badge.
                if (list.isNullOrEmpty()) {
                    findViewById<View>(R.id.house_goods_needupdate)?.visibility = View.GONE
                    return@packaged
                }
                if (list.size == 0) {
                    return
                }
                // Clears the update results on each refresh, so the list holds only models that
                // failed a check this time.
                rsp.needUpateModelInfos = arrayListOf()
                rsp.isNeedUpdate = false
                rsp.isNeedUpdateExtend = false
                findViewById<View>(R.id.house_goods_needupdate)?.visibility = View.GONE
                // Base-version check first: a model newer than the loaded engine version marks
                // both flags, is queued and shows the badge. In that case its local extension
                // package is not examined.
                for ((index, it) in list.withIndex()) {
                    // 先比较基础基础模型版本
                    if (compareVersion(it.baseModelVersion, TtsManager.getInstance().modelLoadManager.loadVersion) > 0) {
                        rsp.isNeedUpdate = true
                        rsp.isNeedUpdateExtend = true
                        rsp.needUpateModelInfos!!.add(it)
                        findViewById<View>(R.id.house_goods_needupdate)?.visibility = View.VISIBLE
                    } else { // 比较基础模型成功再比较扩展包。
                        val localInfos = DecorationFragment.localModelInfos
                        // Local downloads are keyed by model name, with a null name looked up as
                        // "". A model never downloaded is queued for the extension, but the badge
                        // stays hidden.
                        if (localInfos == null || !localInfos.containsKey(list[index]?.name ?: "")) { // 没有下载过
                            rsp.isNeedUpdateExtend = true
                            rsp.needUpateModelInfos!!.add(it)
                        } else {
                            val sp = localInfos[list[index]?.name ?: ""]
                            // Points the model at its saved file. sp is non-null here because
                            // containsKey succeeded on the same key.
                            list[index].path = sp!!.saveUrl
                            val matVer = it?.matVersion
                            // A downloaded model without a matVersion is queued so a fresh
                            // download supplies one, again without the badge.
                            if (matVer == null || matVer.isBlank()) { // 下载过但是从来没有校验过版本号,重新下载获得版本号。
                                rsp.isNeedUpdateExtend = true
                                rsp.needUpateModelInfos!!.add(it)
                            } else {
                                // Only a strictly newer matVersion shows the badge. Equal or older
                                // versions leave the model off the queue, and isNeedUpdateExtend
                                // stays as earlier models set it.
                                if (compareVersion(matVer, sp.version) > 0) { //比较扩展包的版本号
                                    rsp.isNeedUpdateExtend = true
                                    rsp.needUpateModelInfos!!.add(it)
                                    findViewById<View>(R.id.house_goods_needupdate)?.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }
            } else if (rsp.modelInfo != null) {
                if (rsp.modelInfo?.baseModelVersion == null) {
                    rsp.modelInfo?.baseModelVersion = "1.0.0.0"
                }
                if (compareVersion(rsp.modelInfo?.baseModelVersion!!, TtsManager.getInstance().modelLoadManager.loadVersion) > 0) {
                    rsp.isNeedUpdate = true
                    rsp.isNeedUpdateExtend = true
                    findViewById<View>(R.id.house_goods_needupdate)?.visibility = View.VISIBLE

                } else {
                    // Unlike the packaged branch, the single-model case clears isNeedUpdate
                    // explicitly and, at the end, sets isNeedUpdateExtend to false when everything
                    // is current.
                    rsp.isNeedUpdate = false
                    val localInfos = DecorationFragment.localModelInfos

                    // Same rules as the packaged loop: a missing download or blank matVersion
                    // needs the extension but hides the badge, and only a newer matVersion shows
                    // it.
                    if (localInfos == null || !localInfos.containsKey(rsp.modelInfo?.name ?: "")) {
                        rsp.isNeedUpdateExtend = true
                        findViewById<View>(R.id.house_goods_needupdate)?.visibility = View.GONE
                    } else {
                        val sp = localInfos[rsp.modelInfo?.name ?: ""]
                        rsp.modelInfo?.path = sp!!.saveUrl
                        if (rsp.modelInfo?.matVersion.isNullOrBlank()) {
                            rsp.isNeedUpdateExtend = true
                            findViewById<View>(R.id.house_goods_needupdate)?.visibility = View.GONE
                        } else if (compareVersion(rsp.modelInfo?.matVersion!!, sp!!.version) >0) {
                            rsp.isNeedUpdateExtend = true
                            findViewById<View>(R.id.house_goods_needupdate)?.visibility = View.VISIBLE
                        } else {
                            rsp.isNeedUpdateExtend = false
                            findViewById<View>(R.id.house_goods_needupdate)?.visibility = View.GONE
                        }
                    }
                }
            } else {
                // An item with no model info keeps its previous update flags; only the badge is
                // hidden.
                if (findViewById<View>(R.id.house_goods_needupdate)?.visibility == View.VISIBLE) {
                    findViewById<View>(R.id.house_goods_needupdate)?.visibility = View.GONE
                }
            }

            // The mask follows locked for every item type, including manual ones.
            if (rsp.locked) {
                findViewById<View>(R.id.house_mask)?.visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.house_mask)?.visibility = View.GONE
            }
            // E.g. num 3 on a non-manual tile shows "3"; num 1, or any manual tile, hides the
            // count.
            if (!rsp.isManual && rsp.num > 1) {
                findViewById<TextView>(R.id.house_goods_num)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.house_goods_num)?.text = rsp.num.toString()
            } else {
                findViewById<TextView>(R.id.house_goods_num)?.visibility = View.GONE
            }

            // Locked non-manual items also get the lock flag.
            if (rsp.isManual) {
                findViewById<View>(R.id.house_status_flag)?.visibility = View.GONE
                // Manual tiles use their own background and never show the status flag, whether
                // locked or not.
                findViewById<ConstraintLayout>(R.id.house_container)?.background = ContextCompat.getDrawable(context, R.mipmap.bg_decor_manual)
            } else {
                if (rsp.locked) {
                    findViewById<ConstraintLayout>(R.id.house_container)?.background = ContextCompat.getDrawable(context, R.drawable.bg_decor_goods)
                    findViewById<View>(R.id.house_status_flag)?.visibility = View.VISIBLE
                    findViewById<View>(R.id.house_status_flag)?.background = ContextCompat.getDrawable(context, R.mipmap.house_locked)
                } else {
                    findViewById<ConstraintLayout>(R.id.house_container)?.background = ContextCompat.getDrawable(context, R.drawable.bg_decor_goods)
                    findViewById<View>(R.id.house_status_flag)?.visibility = View.GONE
                }
            }
            // Delete mode shows the delete button and hides the holder. Outside delete mode the
            // holder is visible with an empty click listener, so it consumes taps until the
            // image's final set hides it.
            if (rsp.isDeleteView) {
                findViewById<View>(R.id.house_goods_delete)?.visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.house_goods_delete)?.visibility = View.GONE
            }

            if (rsp.isDeleteView) {
                findViewById<View>(R.id.house_goods_holder)?.visibility = View.GONE
            } else {
                findViewById<View>(R.id.house_goods_holder)?.visibility = View.VISIBLE
                findViewById<View>(R.id.house_goods_holder)?.setOnClickListener {
                    // 拦截点击事件，不做处理
                }
            }
        }
    }

    /**
     * The selection mark is INVISIBLE rather than GONE when deselected, so it keeps its layout
     * space.
     */
    fun setSelect(isSelect: Boolean) {
        if (isSelect) {
            findViewById<View>(R.id.house_goods_select)?.visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.house_goods_select)?.visibility = View.INVISIBLE
        }
        // Settings appear only for a selected, non-delete item with more than one unit, no
        // download progress and no update badge. It reads visibility left by refreshView and
        // setProgressVisible, so call it after those.
        if (isSelect &&
            showInfo != null &&
            showInfo?.isDeleteView == false  &&
            showInfo?.num!! > 1
            && findViewById<CircularProgressView>(R.id.house_download_progress)?.visibility == View.GONE
            && findViewById<View>(R.id.house_goods_needupdate)?.visibility == View.GONE
        ) {
            findViewById<View>(R.id.house_goods_setting)?.visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.house_goods_setting)?.visibility = View.GONE
        }

    }

    /**
     * Forwards the value unchanged to the progress view; this method applies no range.
     */
    fun setProgress(process: Float) {
        findViewById<CircularProgressView>(R.id.house_download_progress)?.setProgress(process)
    }

    fun setProgressVisible(visibility: Int) {
        // Repeating the current visibility returns early and leaves the badge as it is.
        if (findViewById<CircularProgressView>(R.id.house_download_progress)?.visibility == visibility) {
            return
        }
        if (visibility == View.VISIBLE) {
            // Showing progress hides the update badge. Hiding progress does not bring it back;
            // only a later setShowData can show it again.
            if (findViewById<View>(R.id.house_goods_needupdate)?.visibility == View.VISIBLE) {
                findViewById<View>(R.id.house_goods_needupdate)?.visibility = View.GONE
            }
        }
        findViewById<CircularProgressView>(R.id.house_download_progress)?.visibility = visibility
    }

    /**
     * Returns the selection indicator view, the same view setSelect toggles.
     */
    fun getGoodsIconView(): View? {
        return findViewById(R.id.house_goods_select)
    }

    /**
     * Exposes the count TextView whose text and visibility refreshView sets.
     */
    fun getHouseGoodsNum(): TextView? {
        return findViewById(R.id.house_goods_num)
    }
}
