/*
 * Runs the star-collecting piggy bank on the home screen, linking a StarViewModel's results with
 * the Unity animations that TtsManager drives and the fragment's native star animation.
 * initObservableData must be called first: its observers turn a successful pick-up into a stored
 * container status and star count, then into a Unity fly effect. handleStarContainerClick starts a
 * pick-up only when the device is online, the container is not empty, the fragment is showing and
 * no animation is running. The isRunningTtsAnim flag is shared by every path and blocks repeated
 * pick-ups until an error, an empty result or the end of an animation clears it.
 */
package com.baidu.voice.assistant.ui.star

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.cloud.model.getTtsAction
import com.baidu.voice.assistant.cloud.model.parseActionById
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.tts.LoadModelProgressCallBack
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.sdk.tts.UnityLoadProgressManager
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.GsonUtils
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.UbcManager

class StarManager(
    var targetFragment: HomeFragment,
    var containerView: View?,
    var targetView: View?,
    private var isFromPush: Boolean
) {
    // Unity 存钱罐状态
    private var mStarContainerStatus: Int = 0
    // 掉落的星星数量
    private var mStarFallDownNum: Int = 0
    /**
     * Set when a pick-up is posted; cleared on error, when there is nothing to animate, when Unity
     * finishes flying, or when the native animation ends.
     */
    private var isRunningTtsAnim = false
    /**
     * Scoped to the fragment's ViewModelStore, so every lookup of StarViewModel from the same
     * fragment gets the same instance.
     */
    private val mStarViewModel: StarViewModel by lazy {
        ViewModelProvider(targetFragment as ViewModelStoreOwner).get(StarViewModel::class.java)
    }

    companion object {
        const val TAG = "StarManager"
        const val NA_START_DELAY_TIME = 660L
        const val NA_STAR_ONE_DURATION = 120L
    }


    /**
     * Must run after the fragment's view exists, because observing with viewLifecycleOwner needs
     * it; the observers are removed when that view is destroyed.
     */
    fun initObservableData() {
        mStarViewModel.observableStarStatus.observe(targetFragment.viewLifecycleOwner,
            Observer {
                if (it.status == StarResult.Status.SUCCESS) {
                    // A null pigBankStatus keeps the stored status, which is still sent to Unity
                    // again.
                    val pigBankStatus = it.data?.pigBankStatus ?: mStarContainerStatus
                    setUnityStarContainerStatus(pigBankStatus)
                }
            })
        mStarViewModel.observableBizDataDTO.observe(targetFragment.viewLifecycleOwner,
            Observer {
                when (it.status) {
                    StarResult.Status.START -> {
                        // loading
                        TtsManager.getInstance().unityCoinsFlyChangePigAnimator("Loading")
                    }
                    StarResult.Status.ERROR -> {
                        TtsManager.getInstance().unityCoinsFlyChangePigAnimator("Idle")
                        showStarPickUpError()
                    }
                    StarResult.Status.SUCCESS -> {
                        TtsManager.getInstance().unityCoinsFlyChangePigAnimator("Idle")
                        it.data?.actions?.getTtsAction()?.modelcontrol?.let { model ->
                            TtsManager.getInstance().setModelDataByData(model.toString(), false)
                        }

                        // A response without a "collect_stars" action is handled as an error: a
                        // toast is shown and the guard is cleared.
                        it.data?.actions?.parseActionById(
                            "collect_stars",
                            StarActionEntity::class.java
                        )?.apply {
                            AppLogger.d(
                                TAG,
                                "observableBizDataDTO $pigBankStatus  $starNum"
                            )
                            // Both fields are set before startUnityStarAnim reads them; for
                            // example, if starNum is null and the previous count was 3, then 3 is
                            // animated and tracked.
                            setUnityStarContainerStatus(pigBankStatus ?: mStarContainerStatus)
                            setStarFallDownNum(starNum ?: mStarFallDownNum)
                            startUnityStarAnim()
                            trackStarCollect(mStarFallDownNum)
                        } ?: run {
                            showStarPickUpError()
                        }
                    }
                    else -> {
                    }
                }
            })
        // Once all resources have loaded, the stored status and the current visibility are sent to
        // Unity again.
        UnityLoadProgressManager.registerInitModelListener(object :
            LoadModelProgressCallBack {
            override fun onModelLoadComplete() {
                // 整体资源加载完毕后再次刷新unity显示
                setUnityStarContainerStatus(mStarContainerStatus)
                TtsManager.getInstance()
                    .setUnityCoinsPigVisibleStatue(TtsManager.getInstance().isUnityCoinsVisible())
            }
        })

    }

    private fun trackStarCollect(starFallDownNum: Int) {
        // The push source is added only when this manager was created from a push; otherwise no
        // source is sent.
        val source = if (isFromPush) UbcManager.UBC_SOURCE_PUSH else null
        UbcManager.ubcStarCollect(starFallDownNum, source)
    }

    fun handleStarContainerClick() {
        // The click animation and pig status play before any check, so they happen even when
        // offline or empty.
        TtsManager.getInstance().unityCoinsFlyChangePigAnimator("Click")
        TtsManager.getInstance().unityCoinsFlyOnSetCurrentPigStatue("5")
        if (!NetWorkUtils.isNetworkConnected(targetFragment.sContext)) {
            UniversalToast.showToast(
                targetFragment.sContext,
                targetFragment.getString(R.string.star_net_error)
            )
        } else if (mStarContainerStatus != 0) {
            // 点击后需要判断当前fragment是否正在展示
            if (targetFragment.isCurrentDisplayFragment()) {
                // Ignores clicks while an earlier pick-up or animation is still running.
                if (isRunningTtsAnim) return
                isRunningTtsAnim = true
                // The result of pickUpStar comes back through the observableBizDataDTO observer.
                targetFragment.safetyHandler.postDelayed({ mStarViewModel.pickUpStar() }, 400)
            }
        } else {
            // Status 0 means the container is empty, so a spoken response plays instead of a
            // pick-up.
            TtsManager.getInstance().setModelData("star_container_empty")
        }
    }

    private fun showStarPickUpError() {
        UniversalToast.showToast(
            targetFragment.sContext,
            targetFragment.getString(R.string.star_server_error)
        )
        isRunningTtsAnim = false
    }

    // forceShowContainer 为 true 时强制展示 unity 的存钱罐
    fun setUnityStarContainerStatus(starContainerStatus: Int, forceShowContainer: Boolean = false) {
        // If the fragment has no activity, the whole block is skipped and the stored status is not
        // updated. On the main thread it runs at once, so the observers see the new value right
        // away.
        targetFragment.activity?.runOnUiThread {
            mStarContainerStatus = starContainerStatus
            if (forceShowContainer) {
                TtsManager.getInstance().setUnityCoinsPigVisibleStatue(true)
            }
            TtsManager.getInstance().unityCoinsFlyOnSetCurrentPigStatue(
                StarUtil.coverToUnityStatus(
                    mStarContainerStatus
                )
            )
        }
    }

    private fun setStarFallDownNum(starFallDownNum: Int) {
        mStarFallDownNum = starFallDownNum
    }

    /**
     * 播放星星飞出及漏金币动画
     */
    private fun startUnityStarAnim() {
        // Nothing to animate when both the status and the count are zero; the guard is cleared so
        // the next click works.
        if (mStarContainerStatus == 0 && mStarFallDownNum == 0) {
            isRunningTtsAnim = false
            return
        }
        StarUtil.coverToUnityStarFlyEntity(
            containerView,
            targetView,
            mStarContainerStatus, mStarFallDownNum
        ) {
            AppLogger.d(
                TAG,
                "starContainerStatus $mStarContainerStatus  $mStarFallDownNum ${GsonUtils.toJson(it)}"
            )
            // The callback is registered before the effect is played, so the begin event cannot be
            // missed.
            TtsManager.getInstance()
                .setUnityCoinsFlyCallBack(object : TtsManager.UnityCoinsFlyCallBack {
                    override fun onUnityCoinsFlyOnBeginStarCallBack() {
                        // 开始飞星时启动原生星星动画
                        targetFragment.startNaStarAnim(
                            mStarContainerStatus,
                            mStarFallDownNum
                        ) {
                            isRunningTtsAnim = false
                            // After the native animation ends, the status and the count go back to
                            // 0, and the empty status is sent to Unity.
                            resetStatus()
                        }
                    }
                    override fun onUnityCoinsFlyOnFinishStarCallBack() {
                        // 飞星完成
                        TtsManager.getInstance().setUnityCoinsFlyCallBack(null)
                        isRunningTtsAnim = false
                    }
                })
            TtsManager.getInstance().unityCoinsFlyPlayEffectLogic(GsonUtils.toJson(it))
        }
    }

    private fun resetStatus() {
        // 存钱罐状态重置
        setUnityStarContainerStatus(0)
        // 星星数量重置
        setStarFallDownNum(0)
    }
}
