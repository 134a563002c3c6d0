/*
 * Wraps the BDPTask singleton for this app: one global close flag gates every public entry point,
 * the task SDK is initialized once, and per-actionId state is kept in four maps. A caller first
 * attaches a root view and layout params for an actionId. doActionWithId then either builds and
 * attaches a buoy component, which counts clicks or starts a timer, or, with no attached view,
 * reports a single action or records a start time. pause, resume and destroy check for a buoy
 * first and fall back to the simple timer map. handleAppStart separately reads the clipboard,
 * decodes it, dispatches it if it carries the app scheme, and clears it.
 */
package com.baidu.voice.assistant.task

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.util.ArrayMap
import android.util.Base64
import android.view.ViewGroup
import com.baidu.bdtask.BDPTask
import com.baidu.bdtask.BDPTaskConfig
import com.baidu.bdtask.callbacks.TaskCallback
import com.baidu.bdtask.component.buoy.BuoyComponent
import com.baidu.bdtask.component.buoy.BuoyComponentFactory
import com.baidu.bdtask.component.buoy.ITimerBuoyComponent
import com.baidu.bdtask.component.buoy.TaskBuoyViewModel
import com.baidu.bdtask.component.buoy.timer.TimerBuoyComponent
import com.baidu.bdtask.component.buoy.timer.TimerBuoyViewModel
import com.baidu.bdtask.component.buoy.times.TimesBuoyComponent
import com.baidu.bdtask.ctrl.interceptor.BaseTaskInterceptor
import com.baidu.bdtask.model.info.TaskInfo
import com.baidu.bdtask.ui.components.buoy.TaskBuoyView
import com.baidu.bdtask.ui.components.common.UIPluginFactory
import com.baidu.voice.assistant.config.DebugModeConfig
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.structure.router.DuScheme
import com.baidu.voice.assistant.task.services.DxxTaskHttpService
import com.baidu.voice.assistant.task.services.DxxTaskImageService
import com.baidu.voice.assistant.task.services.DxxTaskSchemeService
import com.baidu.voice.assistant.ui.BaseFragment
import com.baidu.voice.assistant.utils.UbcManager
import org.json.JSONObject
import java.net.URLDecoder
import java.nio.charset.Charset

/**
 * 任务的内容包含但不限于悬浮窗口展示，相关剪切板操作
 */
object DxxTaskActionUtils {
    /**
     * Filled only by attach; an entry here is what moves doActionWithId from the view-less path to
     * the buoy path for that actionId.
     */
    private val rootViewMap = ArrayMap<String, ViewGroup>()
    private val layoutParamsMap = ArrayMap<String, ViewGroup.LayoutParams?>()
    /**
     * Components are created lazily by doTimesAction or doTimerAction and reused on later calls,
     * so each actionId gets at most one floating view.
     */
    private val buoyComponentMap = ArrayMap<String, BuoyComponent>()
    /**
     * Start time in milliseconds of the current view-less timing interval per actionId;
     * pauseSimpleTimer reports now minus this value.
     */
    private val simpleTimerMap = ArrayMap<String, Long>()

    private const val TAG = "DxxTaskAction"

    private const val DXX_SCHEME = "duxiaoxiaoapp"
    const val ACTION_ID_START_APP = "423"


    // 特定的全局开关
    private var DXX_TASK_CLOSE = false

    /**
     * 注册任务 不做 attach
     */
    fun registerTaskWithInfo(
        rawTaskStr: String,
        taskCallback: TaskCallback? = null,
        taskInterceptor: BaseTaskInterceptor? = null
    ) {
        if (DXX_TASK_CLOSE) {
            return
        }
        BDPTask.INSTANCE.registerTaskWithInfo(rawTaskStr, taskCallback, taskInterceptor)
    }

    @JvmStatic
    fun initTaskConfig(appContext: Application) {
        // A repeat call returns here, so the SDK is configured only by the first caller.
        if (BDPTask.INSTANCE.hasInitialized()) {
            return
        }
        if (DXX_TASK_CLOSE) {
            return
        }
        val taskConfig = BDPTaskConfig.Builder(appContext)
            .setDebugAble(DebugModeConfig.DEBUG)
            .setToastUIPlugin(UIPluginFactory.getDefaultToastPlugin())
            .setDialogPlugin(UIPluginFactory.getDefaultDialogPlugin())
            .setSchemeService(DxxTaskSchemeService(appContext))
            .setImageService(DxxTaskImageService())
            .setHttpService(DxxTaskHttpService(appContext))
            .build()

        BDPTask.INSTANCE.init(taskConfig)
    }

    /**
     * 展示悬浮球能力
     * attach 过程保存 buoyView 信息 方便后续操作
     */
    fun attach(actionId: String, view: ViewGroup, layoutParams: ViewGroup.LayoutParams?) {
        if (DXX_TASK_CLOSE) {
            return
        }
        // Only records the target; the buoy is built on the first doActionWithId, so attach must
        // come before that call for a view to appear.
        rootViewMap[actionId] = view
        layoutParamsMap[actionId] = layoutParams
    }

    /**
     * 判断剪贴板的地址信息是不是需要进入的跳转地址
     */
    fun handleAppStart(fragment: BaseFragment) {
        if (DXX_TASK_CLOSE) {
            return
        }
        try {
            val clipboardContent = getClipboardContent()
            if (clipboardContent.isNullOrEmpty()) {
                return
            }
            // Decoded before parsing, so both Base64-wrapped and plain URL-encoded links are
            // accepted.
            val clipboardContentNew = handleClipboardContent(clipboardContent)
            val uri = Uri.parse(clipboardContentNew)
            // Content with any other scheme returns here, before the clipboard is cleared, so it
            // is left in place.
            if (uri.scheme != DXX_SCHEME) {
                return
            }

            // The dispatch runs later on the fragment's handler, while clearClipboardContent below
            // runs right away; the decoded text and uri are captured, so clearing does not affect
            // them.
            fragment.safetyHandler.post {
                var fromChannel: String? = null
                var fromExt: String? = null
                try {
                    // Both values come from the JSON in the "params" query parameter; if it is not
                    // valid JSON, the error is logged and the values stay null but the scheme is
                    // still dispatched.
                    fromChannel = uri.getQueryParameter("params")?.let { JSONObject(it).optString("launchCh") }
                    fromExt = uri.getQueryParameter("params")?.let { JSONObject(it).optString("ext") }
                } catch (e: Exception) {
                    AppLogger.w(TAG, e)
                }
                AppLogger.d("channel", "调起剪切板")
                // 跳转
                UbcManager.ubcClipboard("third_party", fromChannel, null, clipboardContentNew, fromExt)
                DuScheme.dispatchScheme(clipboardContentNew)
            }
            clearClipboardContent()
        } catch (e: Exception) {
            // Catches failures from reading, decoding or parsing, including a fallback URL decode
            // that fails; the clipboard is then left uncleared.
            AppLogger.e(TAG, e)
        }
    }

    /**
     * 监听到某个操作的时候，进行相关任务调用操作
     */
    fun doActionWithId(actionId: String) {
        if (DXX_TASK_CLOSE) {
            return
        }
        // If no task is registered for this actionId, nothing happens.
        val entity = BDPTask.INSTANCE.findTaskStateByActionId(actionId) ?: return
        val taskInfo = entity.taskInfo
        // 点击类任务计次，否则计时
        if (entity.taskInfo.isClickAction()) {
            doTimesAction(actionId, taskInfo)
        } else {
            doTimerAction(actionId, taskInfo)
        }
    }


    fun resume(vararg actionIds: String) {
        if (DXX_TASK_CLOSE) {
            return
        }
        for (actionId in actionIds) {
            // 带界面的定时任务自动重启
            if (requireValueNotNull(buoyComponentMap, actionId)) {
                // If the component is not an ITimerBuoyComponent, the safe cast gives null and the
                // call is skipped.
                val timeComponent = buoyComponentMap[actionId] as? ITimerBuoyComponent
                timeComponent?.resume()
            } else if (requireValueNotNull(simpleTimerMap, actionId)) {
                // Resetting the start time to now leaves the paused span out of the next reported
                // duration.
                resumeSimpleTimer(actionId)
            }
        }
    }


    /**
     * 暂停某些任务
     */
    fun pause(vararg actionIds: String) {
        if (DXX_TASK_CLOSE) {
            return
        }
        for (actionId in actionIds) {
            // 带界面的任务暂停计时
            if (requireValueNotNull(buoyComponentMap, actionId)) {
                val timeComponent = buoyComponentMap[actionId] as? ITimerBuoyComponent
                timeComponent?.pause()
            } else if (requireValueNotNull(simpleTimerMap, actionId)) {
                pauseSimpleTimer(actionId)
            }
        }
    }


    /**
     * 注销任务，不再继续检查任务计时
     */
    fun destroy(vararg actionIds: String) {
        if (DXX_TASK_CLOSE) {
            return
        }
        for (actionId in actionIds) {
            // 带界面的任务销毁悬浮组件并移除相关信息
            if (requireValueNotNull(buoyComponentMap, actionId)) {
                // Also drops the root view and params, so a later doActionWithId takes the
                // view-less path unless attach is called again.
                buoyComponentMap[actionId]?.destroy()
                buoyComponentMap.remove(actionId)
                rootViewMap.remove(actionId)
                layoutParamsMap.remove(actionId)
            } else if (requireValueNotNull(simpleTimerMap, actionId)) {
                // Only stops tracking; time since the last pause or resume is not reported.
                simpleTimerMap.remove(actionId)
            }
        }
    }

    /**
     * 移除所有悬浮组件任务
     */
    fun releaseAll() {
        if (DXX_TASK_CLOSE) {
            return
        }
        // simpleTimerMap is not cleared here, so view-less timers keep their start times.
        rootViewMap.clear()
        layoutParamsMap.clear()
        buoyComponentMap.forEach { (_, buoyComponent) -> buoyComponent.destroy() }
        buoyComponentMap.clear()
    }

    private fun doTimesAction(actionId: String, taskInfo: TaskInfo) {
        // 找不到则只上报一次 action
        if (requireValueNotNull(rootViewMap, actionId).not()) {
            // With no attached view, each call reports exactly one action straight to the SDK.
            BDPTask.INSTANCE.addActionWithActionId(actionId)
            return
        }
        // 初始化 buoyView 信息
        val buoyComponent: BuoyComponent
        if (requireValueNotNull(buoyComponentMap, actionId)) {
            buoyComponent = buoyComponentMap[actionId]!!
        } else {
            val buoyVew = TaskBuoyView(ApplicationDelegate.getApplication())
            // 使用默认的 model 显示内容
            val viewModel = TaskBuoyViewModel(taskInfo)
            buoyComponent = BuoyComponentFactory.createTimesBuoyComponent(buoyVew, viewModel, taskInfo)
            // The non-null assertion holds because rootViewMap was checked above; the params may
            // be null.
            buoyComponent.attachToWindow(rootViewMap[actionId]!!, layoutParamsMap[actionId])
            buoyComponentMap[actionId] = buoyComponent
        }
        // 计次一次
        (buoyComponent as? TimesBuoyComponent)?.addOnce(actionId)
    }

    private fun doTimerAction(actionId: String, taskInfo: TaskInfo) {
        if (requireValueNotNull(rootViewMap, actionId).not()) {
            // 找不到则执行简单的计时操作保存上次操作时间就可以了
            simpleTimerMap[actionId] = System.currentTimeMillis()
            return
        }
        // 初始化 buoyView 信息
        val buoyComponent: BuoyComponent
        if (requireValueNotNull(buoyComponentMap, actionId)) {
            buoyComponent = buoyComponentMap[actionId]!!
        } else {
            val buoyVew = TaskBuoyView(ApplicationDelegate.getApplication())
            // 使用默认的 model 显示内容
            val viewModel = TimerBuoyViewModel(taskInfo)
            buoyComponent = BuoyComponentFactory.createTimerBuoyComponent(buoyVew, viewModel, taskInfo)
            buoyComponent.attachToWindow(rootViewMap[actionId]!!, layoutParamsMap[actionId])
            buoyComponentMap[actionId] = buoyComponent
        }
        // 启动定时任务
        (buoyComponent as? TimerBuoyComponent)?.start()
    }


    private fun resumeSimpleTimer(actionId: String) {
        simpleTimerMap[actionId] = System.currentTimeMillis()
    }

    private fun pauseSimpleTimer(actionId: String) {
        if (requireValueNotNull(simpleTimerMap, actionId).not()) {
            return
        }
        // For example, a start of 10000 and a pause at 13500 report 3500 ms; the start then moves
        // to 13500, so a second pause without resume reports only the time since then.
        val elapse = System.currentTimeMillis() - simpleTimerMap[actionId]!!
        BDPTask.INSTANCE.addDurationWithActionId(actionId, elapse)
        // 更新 map 的操作时间
        simpleTimerMap[actionId] = System.currentTimeMillis()
    }


    /**
     * 获取剪切板的目标地址
     * @return null 当剪切板中没有内容
     */
    private fun getClipboardContent(): String? {
        val manager =
            ApplicationDelegate.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = manager.primaryClip ?: return null
        // A clip with no items is treated like an empty clipboard.
        if (clip.itemCount <= 0) {
            return null
        }
        // Only the first item is read; coerceToText turns non-text items into text.
        val item = clip.getItemAt(0)
        val text = item.coerceToText(ApplicationDelegate.getApplication())
        return text?.toString()
    }

    private fun handleClipboardContent(clipboardContent: String): String {
        return try {
            // If Base64 decoding throws, the catch URL-decodes the raw text instead; an error in
            // that fallback propagates to handleAppStart.
            val decodeText = Base64.decode(clipboardContent, Base64.DEFAULT)
            URLDecoder.decode(String(decodeText, Charset.forName("UTF-8")), "UTF-8")
        } catch (e: Exception) {
            AppLogger.e(TAG, "handleClipboardContent error: $e")
            URLDecoder.decode(clipboardContent, "UTF-8")
        }
    }

    private fun clearClipboardContent() {
        val manager =
            ApplicationDelegate.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val primaryClip = manager.primaryClip
        if (primaryClip != null) {
            manager.setPrimaryClip(primaryClip)
            // After the current clip is set again, its text is replaced with null, so the same
            // link is not dispatched on the next start.
            manager.text = null
        }
    }

    private fun <K : Any, V> requireValueNotNull(map: ArrayMap<K, V>, key: K): Boolean {
        // A key mapped to null counts as absent, which matters for layoutParamsMap, where null
        // values are stored.
        return map.containsKey(key) && map[key] != null
    }

}
