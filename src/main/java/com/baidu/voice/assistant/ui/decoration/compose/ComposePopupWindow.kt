/*
 * Shows a centred popup for one house item: its image, name, quality badge and a two-column grid
 * of required materials, with a compose button whose look follows a three-state status. show()
 * fills the views from a HouseShowBean, checks each material's needed count against
 * DepotDataManager stock, and sets the starting status. A tap in ALLOW_COMPOSE switches to
 * COMPOSEING, which plays an alpha video, and waits SYNC_DELAY_TIME before calling
 * composeResultUpload. Success dismisses the popup and failure restores ALLOW_COMPOSE; both
 * results go to the caller's ComposeCallback on the UI thread. Dismissal removes the dimming mask,
 * cancels pending delayed work and toasts, and stops the video.
 */
package com.baidu.voice.assistant.ui.decoration.compose

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.MainActivity
import com.baidu.voice.assistant.ui.decoration.bean.HouseShowBean
import com.baidu.voice.assistant.ui.decoration.bean.MaterialBean
import com.baidu.voice.assistant.ui.decoration.controler.DepotDataManager
import com.baidu.voice.assistant.ui.widget.popupwindow.BasePopupWindow
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.ViewUtils
import com.facebook.drawee.view.SimpleDraweeView

import java.util.ArrayList

class ComposePopupWindow(var context: Context) :
    BasePopupWindow(context) {

    /**
     * Both lateinit fields are assigned in initView; show() and changeComposeStatus() read them,
     * so calling either before initView has run throws UninitializedPropertyAccessException.
     */
    lateinit var composeAdapter: ComposeAdapter
    lateinit var alphaVideoManager: AlphaVideoManager
    /**
     * Full-screen dimming layer, created lazily by setMaskVisible and then reused for every later
     * show and dismiss.
     */
    private var maskView: ViewGroup? = null
    /**
     * Mask alpha is NO_ALPHA * BACK_ALPHA = 255 * 0.85 = 216.75, which toInt() truncates to 216.
     */
    private val NO_ALPHA = 255
    private val BACK_ALPHA = 0.85f

    var composeStatus: ComposeStatus = ComposeStatus.ALLOW_COMPOSE
    var houseShowBean = HouseShowBean()
    /**
     * Bound to the main looper, so the delayed upload starts on the UI thread; dismissal and
     * compose failure both clear all its pending callbacks.
     */
    private var handler = Handler(Looper.getMainLooper())
    // Delay in ms before the compose result is uploaded
    private val SYNC_DELAY_TIME: Long = 800

    var composeCallback: ComposeCallback? = null

    override fun initView(context: Context) {

        getContentView().findViewById<android.widget.ImageView>(R.id.tv_dismiss)
            .setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(view: android.view.View) {
                    dismiss()
                    // The when below covers all three statuses, so this starting value is always
                    // overwritten before it is logged.
                    var ubcStatus = UbcManager.UBC_EXT_COMPOSE_STATUS_COMPOSE
                    when (composeStatus) {
                        ComposeStatus.ALLOW_COMPOSE -> ubcStatus =
                            UbcManager.UBC_EXT_COMPOSE_STATUS_COMPOSE
                        ComposeStatus.COMPOSEING -> ubcStatus =
                            UbcManager.UBC_EXT_COMPOSE_STATUS_COMPOSING
                        ComposeStatus.LACK_MATERIAL -> ubcStatus =
                            UbcManager.UBC_EXT_COMPOSE_STATUS_LACK_MATERIAL
                    }
                    UbcManager.ubcCompose(
                        UbcManager.UBC_PAGE_COMPOSE,
                        UbcManager.UBC_TYPE_CLICK,
                        houseShowBean.name ?: "",
                        ubcStatus,
                        UbcManager.UBC_VALUE_COMPOSE_CLOSE
                    )
                }
            })

        setOnDismissListener(object : android.widget.PopupWindow.OnDismissListener {
            override fun onDismiss() {
                setMaskVisible(false)
                // If the popup closes within the 800 ms delay, this drops the queued upload, so no
                // compose request is sent.
                handler.removeCallbacksAndMessages(null)
                UniversalToast.cancelToast()
                alphaVideoManager.stop()
            }
        })

        // The adapter starts with an empty list; show() replaces it with the house's materials.
        var datas: MutableList<MaterialBean> = ArrayList()

        composeAdapter = ComposeAdapter(context, datas)

        var rvCompose = getContentView().findViewById<RecyclerView>(R.id.rv_compose_list)
        rvCompose.adapter = composeAdapter
        rvCompose.layoutManager = GridLayoutManager(context, 2)
        // Checking the decoration count prevents a second ComposeItemDecoration from stacking
        // extra spacing if this setup runs again on the same RecyclerView.
        if (rvCompose.itemDecorationCount == 0) {
            rvCompose.addItemDecoration(ComposeItemDecoration(context))
        }


        getContentView().findViewById<FrameLayout>(R.id.fl_compose_status)
            .setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(p0: android.view.View?) {
                    // Only ALLOW_COMPOSE is handled, so taps in COMPOSEING (upload pending) or
                    // LACK_MATERIAL do nothing and cannot start a second upload.
                    when (composeStatus) {
                        ComposeStatus.ALLOW_COMPOSE -> {
                            UniversalToast.cancelToast()
                            changeComposeStatus(ComposeStatus.COMPOSEING)
                            // The request goes out SYNC_DELAY_TIME after the tap, while the
                            // composing animation plays.
                            handler.postDelayed(object : Runnable {
                                override fun run() {
                                    DepotDataManager.get().composeResultUpload(
                                        houseShowBean.id,
                                        object : DepotDataManager.ComposeCallback {
                                            // Both results are handed to runOnUiThread because
                                            // they dismiss the popup or change views; the cast
                                            // requires the popup's context to be a MainActivity.
                                            override fun composeSuccess(response: String) {
                                                (context as MainActivity).runOnUiThread(object :
                                                    Runnable {
                                                    override fun run() {
                                                        dismiss()
                                                        // The caller receives the server response together
                                                        // with the adapter's current material list, for
                                                        // example to deduct the used materials.
                                                        composeCallback?.composeSuccess(
                                                            response,
                                                            composeAdapter.getMaterialList()
                                                        )
                                                    }
                                                })                                             }
                                            override fun composeFail(exception: Exception) {
                                                (context as MainActivity).runOnUiThread(object :
                                                    Runnable {
                                                    override fun run() {
                                                        // Returning to ALLOW_COMPOSE hides the animation,
                                                        // stops the video and restores the button, so the
                                                        // user can tap again.
                                                        changeComposeStatus(ComposeStatus.ALLOW_COMPOSE)
                                                        UniversalToast.showToast(
                                                            context,
                                                            (context as MainActivity).getResources()
                                                                .getString(R.string.compose_fail),
                                                            Toast.LENGTH_LONG
                                                        )
                                                        // Clears any callbacks still queued on the shared
                                                        // handler before notifying the caller.
                                                        handler.removeCallbacksAndMessages(null)
                                                        composeCallback?.composeFail(exception)
                                                    }
                                                })
                                            }

                                        }
                                    )

                                }
                            }, SYNC_DELAY_TIME)
                            UbcManager.ubcCompose(
                                UbcManager.UBC_PAGE_COMPOSE,
                                UbcManager.UBC_TYPE_CLICK,
                                houseShowBean.name ?: "",
                                UbcManager.UBC_EXT_COMPOSE_STATUS_COMPOSE,
                                UbcManager.UBC_VALUE_COMPOSE_GO
                            )

                        }
                    }
                }
            })
        var alphaVideo = getContentView().findViewById<AlphaVideo>(R.id.av_composing)
        alphaVideoManager = AlphaVideoManager(alphaVideo)
        alphaVideoManager.createAlphaVideo(alphaVideoManager.ASSETS_FILE_COMPOSING, false)
    }

    override fun inflateLayout(): Int {
        return R.layout.popwindow_compose
    }

    /**
     * Each call resets the status and rebuilds every view, so one instance can be shown repeatedly
     * for different houses.
     */
    fun show(parent: View, houseShowBean: HouseShowBean, composeCallback: ComposeCallback?) {
        this.houseShowBean = houseShowBean
        this.composeCallback = composeCallback
        // Starting from ALLOW_COMPOSE means a LACK_MATERIAL result from an earlier house does not
        // carry over.
        composeStatus = ComposeStatus.ALLOW_COMPOSE

        ViewUtils.loadImageUri(
            getContentView().findViewById<SimpleDraweeView>(R.id.sdv_img),
            houseShowBean.imgUrl ?: ""
        )
        getContentView().findViewById<TextView>(R.id.tv_manual_name).text = houseShowBean.name
        // Four quality values each select their own badge image; any other value, including null,
        // hides the badge.
        when (houseShowBean.quality) {
            "孤品" -> {
                getContentView().findViewById<ImageView>(R.id.iv_rare).visibility = View.VISIBLE
                getContentView().findViewById<ImageView>(R.id.iv_rare)
                    .setBackgroundResource(R.mipmap.compose_orphan)
            }
            "罕见" -> {
                getContentView().findViewById<ImageView>(R.id.iv_rare).visibility = View.VISIBLE
                getContentView().findViewById<ImageView>(R.id.iv_rare)
                    .setBackgroundResource(R.mipmap.compose_rares)
            }
            "稀有" -> {
                getContentView().findViewById<ImageView>(R.id.iv_rare).visibility = View.VISIBLE
                getContentView().findViewById<ImageView>(R.id.iv_rare)
                    .setBackgroundResource(R.mipmap.compose_rare)
            }
            "传奇" -> {
                getContentView().findViewById<ImageView>(R.id.iv_rare).visibility = View.VISIBLE
                getContentView().findViewById<ImageView>(R.id.iv_rare)
                    .setBackgroundResource(R.mipmap.compose_legend)
            }
            else -> {
                getContentView().findViewById<ImageView>(R.id.iv_rare).visibility = View.GONE
            }
        }
        var data = houseShowBean.materialList

        // A null material list becomes an empty list, so the grid is blank and the loop below is
        // skipped, leaving ALLOW_COMPOSE.
        composeAdapter.setMaterialList((data ?: ArrayList<MaterialBean>()) as MutableList<MaterialBean>)
        composeAdapter.notifyDataSetChanged()
        // One short material is enough to block composing: if needNum is 3 and stock is 2, the
        // status becomes LACK_MATERIAL and stays so even if later materials are sufficient.
        data?.let {
            for (bean in it) {
                var myNum = DepotDataManager.get().getCurrMaterialNumById(bean.needResId)
                if (myNum < bean.needNum) {
                    composeStatus = ComposeStatus.LACK_MATERIAL
                }
            }
        }
        // Applies the computed status to the button, so the button shows either the compose or the
        // lack-material text and background.
        changeComposeStatus(composeStatus)
        // The popup matches the anchor view's width, wraps its content height and is centred over
        // the anchor's window.
        width = parent.width
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        showAtLocation(parent, Gravity.CENTER, 0, 0)
        // The mask is added after showAtLocation, and the onDismiss listener removes it.
        setMaskVisible(true)

        // The show event records whether the popup opened ready to compose or short of materials.
        var ubcEnter = UbcManager.UBC_EXT_COMPOSE_STATUS_COMPOSE
        if (composeStatus == ComposeStatus.LACK_MATERIAL) {
            ubcEnter = UbcManager.UBC_EXT_COMPOSE_STATUS_LACK_MATERIAL
        }
        UbcManager.ubcCompose(
            UbcManager.UBC_PAGE_COMPOSE,
            UbcManager.UBC_TYPE_SHOW,
            houseShowBean.name ?: "",
            ubcEnter
        )
    }

    /**
     * Attaches or removes the dimming mask on the Activity's decor view; if the context is not an
     * Activity, this does nothing.
     */
    fun setMaskVisible(visible: Boolean) {
        if (context is Activity) {
            if (maskView == null) {
                maskView = FrameLayout(context)
                if (maskView != null) {
                    maskView?.setLayoutParams(
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                    // A black ColorDrawable with reduced alpha gives a translucent dark overlay.
                    val drawable = android.graphics.drawable.ColorDrawable(Color.BLACK).apply {
                        alpha = (NO_ALPHA * BACK_ALPHA).toInt()
                    }
                    maskView?.setBackground(drawable)
                }
            }
            // Adding to the decor view makes the mask cover the whole window, including the
            // system-bar area it draws.
            var rootView = (context as Activity).window.decorView as ViewGroup
            if (visible) {
                rootView.addView(maskView)
            } else {
                rootView.removeView(maskView)
            }
        }
    }

    /**
     * Stores the new status and switches between the text button and the composing animation, so
     * the stored status and the visible state always match.
     */
    fun changeComposeStatus(composeStatus: ComposeStatus) {
        when (composeStatus) {
            ComposeStatus.ALLOW_COMPOSE -> {
                this.composeStatus = ComposeStatus.ALLOW_COMPOSE
                getContentView().findViewById<TextView>(R.id.tv_compose_text).visibility =
                    View.VISIBLE
                getContentView().findViewById<AlphaVideo>(R.id.av_composing).visibility = View.GONE
                getContentView().findViewById<TextView>(R.id.tv_compose_text)
                    .setBackgroundResource(R.drawable.bg_btn_compose)
                getContentView().findViewById<TextView>(R.id.tv_compose_text).text =
                    context.getResources().getString(R.string.compose_popupwindow_default)
                alphaVideoManager.stop()
            }
            // This branch hides the text without changing its background or string; leaving
            // COMPOSEING through ALLOW_COMPOSE or LACK_MATERIAL sets both again.
            ComposeStatus.COMPOSEING -> {
                this.composeStatus = ComposeStatus.COMPOSEING
                getContentView().findViewById<TextView>(R.id.tv_compose_text).visibility =
                    View.GONE
                getContentView().findViewById<AlphaVideo>(R.id.av_composing).visibility =
                    View.VISIBLE
                alphaVideoManager.play()
                // Entering the composing state logs a page-show event with an empty status value.
                UbcManager.ubcCompose(
                    UbcManager.UBC_PAGE_COMPOSING,
                    UbcManager.UBC_TYPE_SHOW,
                    houseShowBean.name ?: "",
                    ""
                )
            }
            // Stops any playing video and shows the lack-material background and text.
            ComposeStatus.LACK_MATERIAL -> {
                this.composeStatus = ComposeStatus.LACK_MATERIAL
                getContentView().findViewById<TextView>(R.id.tv_compose_text).visibility =
                    View.VISIBLE
                getContentView().findViewById<AlphaVideo>(R.id.av_composing).visibility = View.GONE
                alphaVideoManager.stop()
                getContentView().findViewById<TextView>(R.id.tv_compose_text)
                    .setBackgroundResource(R.drawable.bg_btn_lack_material)
                getContentView().findViewById<TextView>(R.id.tv_compose_text).text =
                    context.getResources().getString(R.string.compose_popupwindow_lack_material)
            }
        }
    }

    /**
     * ALLOW_COMPOSE accepts a compose tap, COMPOSEING means an upload is pending or running, and
     * LACK_MATERIAL means stock is below some needed count.
     */
    enum class ComposeStatus {
        ALLOW_COMPOSE,
        COMPOSEING,
        LACK_MATERIAL
    }

    /**
     * Implemented by the caller of show(); composeSuccess runs after the popup is dismissed, and
     * composeFail runs after the status is reset and the failure toast is shown.
     */
    interface ComposeCallback {
        fun composeSuccess(response: String, composeList: MutableList<MaterialBean>)
        fun composeFail(exception: Exception)
    }
}
