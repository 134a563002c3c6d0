/*
 * A full-screen popup for one house or dress item that previews composing, decomposing or a dress
 * set. show fills in the image, name, quality badge and material grid. It then picks the action
 * button from the template type and from the stock in DepotDressDataManager, and starts the enter
 * animation. Composing plays its alpha video first and uploads after a delay. Decomposing uploads
 * first and plays its video from the upload callback. An exit with a result goes through
 * startExitAnim, whose PageType tells the exit listener what to hand on once the panel has faded.
 */
package com.baidu.voice.assistant.ui.decoration.compose

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.decoration.bean.HouseShowBean
import com.baidu.voice.assistant.ui.decoration.bean.MaterialBean
import com.baidu.voice.assistant.ui.decoration.controler.DepotDressDataManager
import com.baidu.voice.assistant.ui.widget.popupwindow.BasePopupWindow
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.ViewUtils
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 家居/装扮的通用弹窗：合成预览（compose）、分解预览（decompose）、套装预览（dress）
 * @param curFr house|dress
 */
class HomeCommonPopupWindow(var context: Context, var curFr: String) : BasePopupWindow(context) {

    enum class ComposeStatus {
        ALLOW_COMPOSE,
        COMPOSEING,
        LACK_MATERIAL,
        DECOMPOSE,
        DECOMPOSING
    }

    /**
     * 退场后要做的事
     */
    enum class PageType {
        CLOSE,
        COMPOSE_SUCCESS,
        DECOMPOSE_SUCCESS,
        LEVEL_REWARD
    }

    /**
     * These are set in initView; show, changeComposeStatus and the click handlers use them, so
     * initView must have run first.
     */
    lateinit var composeAdapter: ComposeAdapter
    lateinit var composeAlphaVideoManager: AlphaVideoManager
    lateinit var decomposeAlphaVideoManager: AlphaVideoManager
    var composeStatus = ComposeStatus.ALLOW_COMPOSE
    var houseShowBean = HouseShowBean()
    var resultCallback: ResultCallback? = null
    /**
     * The handler uses the main looper, so the delayed upload and animation tasks run on the UI
     * thread.
     */
    val handler = Handler(Looper.getMainLooper())
    var showAnimxExecuting = false
    var dismissAnimxExecuting = false

    // 合成结果上传前的等待，让合成动画先播放
    private val SYNC_DELAY_TIME = 800L
    // 分解动画的时长
    private val DECOMPOSE_ANIM_TIME = 1500L
    /**
     * One duration for both the enter and the exit animations of the panel.
     */
    private val ANIM_TIME = 300L

    override fun inflateLayout(): Int = R.layout.popwindow_compose

    override fun initView(context: Context) {
        contentView.findViewById<ImageView>(R.id.tv_dismiss).setOnClickListener(ComposeUbcClickListener(this))
        contentView.findViewById<View>(R.id.v_mask).setOnClickListener(ExitClickListener(this))
        // The empty listener makes the panel consume taps, so a tap inside the panel does not fall
        // through to the mask and close the popup.
        contentView.findViewById<View>(R.id.ll_compose_panel).setOnClickListener(EmptyClickListener)
        contentView.findViewById<FrameLayout>(R.id.fl_compose_status).setOnClickListener(ComposeActionClickListener(this))
        setOnDismissListener(DismissListener(this))

        // The adapter starts empty; each show call replaces its data.
        composeAdapter = ComposeAdapter(context, ArrayList())
        val rvCompose = contentView.findViewById<RecyclerView>(R.id.rv_compose_list)
        rvCompose.adapter = composeAdapter
        rvCompose.layoutManager = GridLayoutManager(context, 2)
        rvCompose.addItemDecoration(ComposeItemDecoration(context))

        composeAlphaVideoManager = AlphaVideoManager(contentView.findViewById<AlphaVideo>(R.id.av_composing))
        // Each video is created once here and only played or stopped afterwards, by
        // changeComposeStatus and startComposingAnim.
        composeAlphaVideoManager.createAlphaVideo(AlphaVideoManager.ASSETS_FILE_COMPOSING, false)
        decomposeAlphaVideoManager = AlphaVideoManager(contentView.findViewById<AlphaVideo>(R.id.av_decomposing))
        decomposeAlphaVideoManager.createAlphaVideo(AlphaVideoManager.ASSETS_FILE_DECOMPOSING, false)
    }

    /**
     * @param templateType compose|decompose|dress (ComposeTemplate)
     */
    fun show(parent: View, houseShowBean: HouseShowBean, templateType: String, resultCallback: ResultCallback?) {
        this.houseShowBean = houseShowBean
        this.resultCallback = resultCallback

        ViewUtils.loadImageUri(contentView.findViewById<SimpleDraweeView>(R.id.sdv_img), houseShowBean.imgUrl ?: "")
        contentView.findViewById<TextView>(R.id.tv_manual_name).text = houseShowBean.name
        val rare = contentView.findViewById<ImageView>(R.id.iv_rare)
        rare.visibility = View.VISIBLE
        // The quality strings are compared literally. Any other value, null included, hides the
        // badge.
        when (houseShowBean.quality) {
            "孤品" -> rare.setBackgroundResource(R.mipmap.compose_orphan)
            "罕见" -> rare.setBackgroundResource(R.mipmap.compose_rares)
            "稀有" -> rare.setBackgroundResource(R.mipmap.compose_rare)
            "传奇" -> rare.setBackgroundResource(R.mipmap.compose_legend)
            else -> rare.visibility = View.GONE
        }

        // A null material list gives an empty grid. With no materials the loop finds nothing
        // lacking, so the state is ALLOW_COMPOSE.
        val materials = houseShowBean.materialList ?: ArrayList<MaterialBean>()
        composeAdapter.templateType = templateType
        composeAdapter.updateData(materials)

        val actionView = contentView.findViewById<FrameLayout>(R.id.fl_compose_status)
        // The listener is reset on every show because the dress branch swaps in
        // RewardClickListener. Without the reset, a later compose preview would keep the reward
        // action.
        actionView.setOnClickListener(ComposeActionClickListener(this))
        when (templateType) {
            // Decomposing ignores material counts entirely.
            ComposeTemplate.TEMPLATE_TYPE_DECOMPOSE -> changeComposeStatus(ComposeStatus.DECOMPOSE)
            ComposeTemplate.TEMPLATE_TYPE_DRESS -> {
                // 套装预览：缺少的部件去等级奖励里获取
                actionView.setOnClickListener(RewardClickListener(this))
                // The dress branch leaves composeStatus as it was, so it keeps the value from an
                // earlier show.
                setActionText(R.string.compose_popupwindow_get_reward, R.drawable.bg_btn_compose)
            }
            else -> {
                // 任一材料不足即不可合成
                var status = ComposeStatus.ALLOW_COMPOSE
                for (bean in materials) {
                    // The loop does not break, but any single shortfall is enough. For example,
                    // needNum 3 with 2 in stock gives LACK_MATERIAL even if every other material
                    // suffices.
                    if (DepotDressDataManager.get().getCurrMaterialNumById(bean.needResId) < bean.needNum) {
                        status = ComposeStatus.LACK_MATERIAL
                    }
                }
                changeComposeStatus(status)
                // A show event is logged only for the compose template, tagged lacking or
                // composable.
                UbcManager.ubcCompose(UbcManager.UBC_PAGE_COMPOSE, UbcManager.UBC_TYPE_SHOW, houseShowBean.name ?: "",
                    if (status == ComposeStatus.LACK_MATERIAL) UbcManager.UBC_EXT_COMPOSE_STATUS_LACK_MATERIAL
                    else UbcManager.UBC_EXT_COMPOSE_STATUS_COMPOSE)
            }
        }

        // MATCH_PARENT lets the mask cover the whole screen, so a tap anywhere outside the panel
        // exits.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        showAtLocation(parent, Gravity.CENTER, 0, 0)
        startEnterAnim()
    }

    /**
     * 弹窗显示中或正在退场
     */
    fun isShowingStatus(): Boolean = isShowing || dismissAnimxExecuting

    private fun startEnterAnim() {
        // The task is posted, so it runs on a later pass of the main loop, after showAtLocation
        // has returned.
        contentView.post(EnterAnimTask(this))
        val panel = contentView.findViewById<View>(R.id.ll_compose_panel)
        val set = AnimatorSet()
        set.playTogether(
            ObjectAnimator.ofFloat(panel, "alpha", 0f, 1f),
            ObjectAnimator.ofFloat(panel, "scaleX", 0.8f, 1f),
            ObjectAnimator.ofFloat(panel, "scaleY", 0.8f, 1f)
        )
        set.duration = ANIM_TIME
        set.addListener(EnterAnimListener(this))
        set.start()
    }

    /**
     * 退场动画结束后关闭弹窗，再按 pageType 交出结果
     */
    fun startExitAnim(pageType: PageType = PageType.CLOSE, response: String? = null) {
        // A second call while an exit runs, or while the popup is hidden, does nothing, so the
        // result is handed on at most once per exit.
        if (dismissAnimxExecuting || !isShowing) {
            return
        }
        val panel = contentView.findViewById<View>(R.id.ll_compose_panel)
        val set = AnimatorSet()
        set.playTogether(
            ObjectAnimator.ofFloat(panel, "alpha", 1f, 0f),
            ObjectAnimator.ofFloat(panel, "scaleX", 1f, 0.8f),
            ObjectAnimator.ofFloat(panel, "scaleY", 1f, 0.8f)
        )
        set.duration = ANIM_TIME
        // The exit listener receives pageType and response and acts on them after the fade.
        set.addListener(ExitAnimListener(this, pageType, response))
        set.start()
    }

    fun changeComposeStatus(status: ComposeStatus) {
        composeStatus = status
        val textView = contentView.findViewById<TextView>(R.id.tv_compose_text)
        val composing = contentView.findViewById<AlphaVideo>(R.id.av_composing)
        // Only ALLOW_COMPOSE and LACK_MATERIAL stop the compose video. DECOMPOSE only hides it,
        // and DECOMPOSING leaves both videos as they are.
        when (status) {
            ComposeStatus.ALLOW_COMPOSE -> {
                composing.visibility = View.GONE
                composeAlphaVideoManager.stop()
                setActionText(R.string.compose_popupwindow_default, R.drawable.bg_btn_compose)
            }
            ComposeStatus.COMPOSEING -> {
                // The text is hidden so that only the composing video shows in the button.
                textView.visibility = View.GONE
                composing.visibility = View.VISIBLE
                composeAlphaVideoManager.play()
                UbcManager.ubcCompose(UbcManager.UBC_PAGE_COMPOSING, UbcManager.UBC_TYPE_SHOW, houseShowBean.name ?: "", "")
            }
            ComposeStatus.LACK_MATERIAL -> {
                composing.visibility = View.GONE
                composeAlphaVideoManager.stop()
                setActionText(R.string.compose_popupwindow_lack_material, R.drawable.bg_btn_lack_material)
            }
            ComposeStatus.DECOMPOSE -> {
                composing.visibility = View.GONE
                setActionText(R.string.compose_popupwindow_decompose, R.drawable.bg_btn_compose)
            }
            // The text stays visible with the lack-material background until startComposingAnim
            // hides it.
            ComposeStatus.DECOMPOSING -> {
                setActionText(R.string.compose_popupwindow_decomposing, R.drawable.bg_btn_lack_material)
            }
        }
    }

    private fun setActionText(textId: Int, backgroundId: Int) {
        val textView = contentView.findViewById<TextView>(R.id.tv_compose_text)
        // Making the text visible here undoes the hiding done for COMPOSEING when the state moves
        // back.
        textView.visibility = View.VISIBLE
        textView.setBackgroundResource(backgroundId)
        textView.text = context.resources.getString(textId)
    }

    /**
     * 合成：先播放合成动画，SYNC_DELAY_TIME 后上传（/life/make）
     */
    fun handlerComposeClick() {
        // Any visible toast is dismissed before the action starts.
        UniversalToast.cancelToast()
        changeComposeStatus(ComposeStatus.COMPOSEING)
        // The upload task waits SYNC_DELAY_TIME (800 ms) on the main-looper handler while the
        // video plays.
        handler.postDelayed(ComposeResultUploadTask(this), SYNC_DELAY_TIME)
        UbcManager.ubcCompose(UbcManager.UBC_PAGE_COMPOSE, UbcManager.UBC_TYPE_CLICK, houseShowBean.name ?: "",
            UbcManager.UBC_EXT_COMPOSE_STATUS_COMPOSE, UbcManager.UBC_VALUE_COMPOSE_GO)
    }

    /**
     * 分解：上传（/life/split），结果由 DeComposeResultCallback 处理
     */
    fun handlerDeComposeClick() {
        UniversalToast.cancelToast()
        changeComposeStatus(ComposeStatus.DECOMPOSING)
        // curFr is passed through as given, house or dress.
        DepotDressDataManager.get().deComposeResultUpload(houseShowBean.id, curFr, DeComposeResultCallback(this))
    }

    /**
     * 播放分解动画，结束后以 DECOMPOSE_SUCCESS 退场
     */
    fun startComposingAnim() {
        contentView.findViewById<TextView>(R.id.tv_compose_text).visibility = View.GONE
        contentView.findViewById<AlphaVideo>(R.id.av_decomposing).visibility = View.VISIBLE
        decomposeAlphaVideoManager.play()
        // The exit task runs 1500 ms after the video starts, on the main-looper handler.
        handler.postDelayed(ComposingAnimTask(this), DECOMPOSE_ANIM_TIME)
    }
}
