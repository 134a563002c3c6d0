/*
 * Turns a parsed Push into an activity launch. handlePush first marks the push as cold or hot by
 * whether ActivityStack holds a main activity. handlePushAction then reads that mark to pick
 * SplashActivity or MainActivity, builds the intent, and either starts it or passes it to
 * promptNormalPush. Exceptions on that path are logged and reported as false. A separate map of
 * observers keyed by a Long id is guarded by a lock on the class object; the handling path shown
 * here does not read it.
 */
package com.baidu.voice.assistant.structure.push

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.push.observer.IPushObserver
import com.baidu.voice.assistant.structure.utils.IntentUtils
import com.baidu.voice.assistant.ui.BaseFragment
import com.baidu.voice.assistant.ui.MainActivity
import com.baidu.voice.assistant.ui.SplashActivity
import java.util.concurrent.ConcurrentHashMap

/**
 * 推送消息的处理类
 */

object PushHandler : IPushHandler {
    const val TAG = "DuPush/PushHandler"

    /**
     * 处理push信息，根据热启动或冷启动选择跳转的页面
     */
    override fun handlePush(context: Context, push: Push, directJump: Boolean): Boolean {
        // processType has to be set before handlePushAction runs, because that method chooses the
        // target activity from it.
        try {
            // 判断当前的进程
            push.processType = if (ActivityStack.getMainActivity() == null) {
                "PUSH_COLD_PROCESS"
            } else {
                "PUSH_HOT_PROCESS"
            }

            AppLogger.d("$TAG", "onHandlePush")

            handlePushAction(context, push, directJump)

            return true
        } catch (e: Exception) {
            // Any exception from intent building or startActivity ends here, so callers see false
            // instead of a crash.
            AppLogger.e("${TAG}", "handlePushError$e")
        }
        return false
    }

    private fun handlePushAction(context: Context, push: Push, directJump: Boolean): Boolean {
        // Only the hot value selects MainActivity. For example, a push clicked with no main
        // activity alive is marked cold and goes through SplashActivity.
        val targetClassName: String = when (push.processType) {
            "PUSH_HOT_PROCESS" -> MainActivity::class.java.name
            else -> SplashActivity::class.java.name
        }
        AppLogger.d("$TAG", "targetClassName:$targetClassName")
        // 生成待处理的Intent
        val toSlotIntent = IntentUtils.buildPushIntent(push.url, push, targetClassName)
        // 如果是直接跳转，则直接打开目标页面
        if (directJump) {
            // With directJump the intent starts at once from the given context, and
            // promptNormalPush is skipped.
            context.startActivity(toSlotIntent)
        } else {
            this@PushHandler.promptNormalPush(context, toSlotIntent, push)
        }
        // Returns true whenever no exception was thrown, whichever branch ran.
        return true
    }

    /**
     * These three overrides do no work and return true unconditionally.
     */
    override fun handleBackPress(fragment: BaseFragment): Boolean {
        return true
    }

    override fun handleIntent(activity: Context?, intent: Intent?): Boolean {
        return true
    }

    override fun recordTargetPageOpen(fakeUrl: String?, bundle: Bundle?): Boolean {
        return true
    }


    /**
     * 观察者列表
     */
    private val mPushMessageSubscribers = ConcurrentHashMap<Long, IPushObserver>()

    @JvmStatic
    fun registerSubscribers(subscriber: Long, observer: IPushObserver) {
        // Locking the class object makes the check and the put one step relative to unregister and
        // clear.
        synchronized(PushHandler::class.java) {
            // On ConcurrentHashMap, contains looks at values, not keys. So the same observer under
            // a second id is refused, while a new observer under an id already in use replaces the
            // old one.
            if (!mPushMessageSubscribers.contains(observer)) {
                mPushMessageSubscribers[subscriber] = observer
            } else {
                AppLogger.e("subscriber observer is added")
            }
        }
    }

    @JvmStatic
    fun unregisterSubscribers(subscriber: Long) {
        synchronized(PushHandler::class.java) {
            // remove returns null when no observer was stored under this id, and that case is only
            // logged.
            if (mPushMessageSubscribers.remove(subscriber) == null) {
                AppLogger.e("contacter is not int mPushMessageRegisters")
            }
        }
    }

    @JvmStatic
    fun removeAllSubscribers() {
        synchronized(PushHandler::class.java) {
            mPushMessageSubscribers.clear()
        }
    }

    private fun promptNormalPush(context: Context, toSlotIntent: Intent, pushNew: Push) {
    }

    override fun clearPush(context: Context?, all: Boolean, message: Boolean, notification: Boolean) {

    }

}
