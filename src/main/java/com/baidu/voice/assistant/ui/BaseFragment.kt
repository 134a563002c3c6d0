/*
 * Gives every fragment hosted in HostActivity shared plumbing: lifecycle hooks that create a
 * SafetyHandler and post a delayed enter-animation notice, wrapping of the created view in a
 * tagged FrameLayout for immersion, status bar coloring, and navigation calls forwarded to
 * HostActivity. Most navigation methods go through runOnlyOnAdded, which runs its callback
 * synchronously and only while the fragment is added to a HostActivity, so any result caught in a
 * Ref holder stays null otherwise. The lifecycle order matters: onAttach sets mainActivity before
 * onCreate uses it in setEnableImmersion, and onCreate sets mIsRestore before onActivityCreated
 * reads it. Every pending handler message and callback is cleared in onDestroy.
 */
package com.baidu.voice.assistant.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.baidu.browser.sailor.BdSailorWebView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.config.DEBUG
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.structure.ParentFragment
import com.baidu.voice.assistant.structure.SafetyHandler
import com.baidu.voice.assistant.structure.activity.HostActivity
import com.baidu.voice.assistant.structure.theme.ThemeManager
import com.baidu.voice.assistant.utils.ImmersionHelper
import com.baidu.voice.assistant.utils.StatusBarUtil
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.jvm.internal.Ref

/**
 * 挂载在 HostActivity 中的 Fragment 基类，提供沉浸式布局、状态栏、SafetyHandler 及路由跳转等通用能力。
 */
abstract class BaseFragment : Fragment(), SafetyHandler.Delegate {

    companion object {
        const val TAG = "BaseFragment"
        /**
         * Key under which startHostActivity and startActivityForResult store the DuIntent as a
         * Parcelable extra.
         */
        const val EXTRA_DUINTENT = "intent_extra_duintent"
        /**
         * Tag put on the wrapping FrameLayout; initImmersion checks it on a view and on its parent
         * so a view is never wrapped twice.
         */
        const val IMMERSION_LAYOUT_TAG = "IMMERSION_LAYOUT_TAG"
    }

    /**
     * Created in onCreate, or on first use through the safetyHandler getter if that comes earlier;
     * both paths check isInitialized, so only one instance is kept.
     */
    private lateinit var mSafetyHandler: SafetyHandler

    /**
     * Set in onAttach by casting the activity, so attaching to an activity that is not a
     * BaseActivity throws ClassCastException there.
     */
    lateinit var mainActivity: BaseActivity

    lateinit var sContext: Context

    /**
     * Only a starting value; onCreate overwrites it through setEnableImmersion(true), which leaves
     * it true only when ImmersionHelper.SUPPORT_IMMERSION is true.
     */
    var mImmersionEnabled = ImmersionHelper.SUPPORT_IMMERSION

    var mImmersionHelper: ImmersionHelper? = null

    private var mIsRestore = false

    /**
     * Created lazily by invalidateStatusBar and dropped again when the system UI becomes
     * fullscreen.
     */
    private var mStatusBarDrawable: StatusBarUtil.StatusBarDrawable? = null

    private val mNotifyEnterAnimEndRunnable = Runnable {
        // Guards the delayed run: if the view was destroyed or the fragment removed before the
        // delay passed, onEnterAnimationEnd is skipped.
        if (view != null && isAdded) {
            onEnterAnimationEnd()
        }
    }

    interface Callback {
        fun call(activity: HostActivity)
    }

    interface IFragmentVisibilityObserver {
        fun onFragmentDisplaying(displaying: Boolean)
    }

    /**
     * A concurrent queue lets observers be added or removed while notifyVisibilityObserverList
     * iterates, without ConcurrentModificationException.
     */
    private var mFragmentVisibilityObserverList = ConcurrentLinkedQueue<IFragmentVisibilityObserver>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        sContext = context
        mainActivity = activity as BaseActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (DEBUG) {
            AppLogger.d(TAG, "onCreate")
        }
        if (!::mSafetyHandler.isInitialized) {
            mSafetyHandler = SafetyHandler.create(this)
        }
        setEnableImmersion(true)
        // A non-null bundle means the fragment is being recreated from saved state.
        mIsRestore = savedInstanceState != null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 非恢复的 Fragment 才通知进场动画结束
        if (!mIsRestore) {
            notifyEnterAnimEnd()
        }
    }

    /**
     * 在 arguments 中的 extra_enter_duration 之后通知进场动画结束
     */
    private fun notifyEnterAnimEnd() {
        // Without arguments no delay can be read, so onEnterAnimationEnd is never called for this
        // fragment.
        if (arguments == null) {
            return
        }
        // Bundle.getLong returns 0 when the key is absent, so arguments without
        // extra_enter_duration post the notice with no delay.
        safetyHandler.postDelayed(
                mNotifyEnterAnimEndRunnable,
                requireArguments().getLong("extra_enter_duration"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // When immersion is on and the superclass produced a view, the view is returned wrapped in
        // the tagged FrameLayout; otherwise the superclass result is returned as is.
        return if (mImmersionEnabled && view != null) initImmersion(view) else super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removed here because the runnable only makes sense while the view exists; onDestroy
        // later clears everything else on the handler.
        safetyHandler.removeCallbacks(mNotifyEnterAnimEndRunnable)
    }

    override fun onDestroy() {
        super.onDestroy()
        removeSafetyHandlerCallbacksAndMessages()
    }

    open fun provideStatusBarColor(): Int {
        return ContextCompat.getColor(requireContext(), R.color.color_status_bar)
    }

    open fun invalidateStatusBar() {
        val contentView: View? = view
        // Does nothing before the view exists or after the fragment is detached, because the
        // drawable is attached to the content view.
        if (isAdded && !isDetached && contentView != null) {
            if (!isSystemUiFullscreen) {
                // The first non-fullscreen call adds the drawable to the view; later calls only
                // update its color and redraw it.
                if (mStatusBarDrawable == null) {
                    mStatusBarDrawable = StatusBarUtil.addStatusBarDrawableToView(contentView, provideStatusBarColor())
                }
                mStatusBarDrawable!!.color = provideStatusBarColor()
                mStatusBarDrawable!!.invalidateSelf()
            } else {
                // Going fullscreen removes the drawable and clears the field, so a later
                // non-fullscreen call adds a fresh one.
                if (mStatusBarDrawable != null) {
                    StatusBarUtil.removeStatusBarDrawableFromView(contentView)
                    mStatusBarDrawable = null
                }
            }
            // Light mode of the status bar follows the theme, for both branches above.
            if (ThemeManager.isLight()) {
                StatusBarUtil.setStatusBarLightMode(activity, true)
            } else {
                StatusBarUtil.setStatusBarLightMode(activity, false)
            }
        }
    }

    /**
     * 当前 Fragment 设置沉浸是否可用
     *
     * @param enable
     */
    private fun setEnableImmersion(enable: Boolean) {
        if (enable) {
            // The host activity's own immersion is turned off when the fragment takes it over, so
            // the two do not both apply it.
            mainActivity.setEnableImmersion(false)
        }
        mImmersionEnabled = ImmersionHelper.SUPPORT_IMMERSION && enable
    }

    /**
     * 初始化沉浸布局
     *
     * 若 view.tag 不为 IMMERSION_LAYOUT_TAG 则 new FrameLayout() 包装 view
     *
     * @param view
     */
    fun initImmersion(view: View): View {
        // 被包装之后转发再次进入当前方法
        if (IMMERSION_LAYOUT_TAG == view.tag) {
            return view
        }
        // A view that already has a parent must be detached before it can be added to the new
        // FrameLayout, since a view can have only one parent.
        val parent = view.parent
        val contentParent = (if (parent is ViewGroup) parent else null)  // 从上层视图移除
        if (contentParent != null) {
            // The view is already inside a wrapper from an earlier call, so that wrapper is
            // returned and nothing is rebuilt.
            if (IMMERSION_LAYOUT_TAG == contentParent.tag) {
                return contentParent
            }
            contentParent.removeView(view)
        }
        // Wraps the view in a full-size FrameLayout and passes both to the two-argument overload,
        // which tags the wrapper and returns it.
        return initImmersion(
            FrameLayout(sContext).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            },
            view,
        )
    }

    /**
     * 初始沉浸布局
     *
     * @param parent 根布局留下该 Tag, 用作标识
     * @param createdView
     */
    fun initImmersion(parent: FrameLayout, createdView: View): View {
        with(parent) {
            this.tag = IMMERSION_LAYOUT_TAG
            addView(createdView)
        }
        // init immersion helper
        mImmersionHelper = ImmersionHelper(mainActivity, parent)
        applyImmersion()
        return parent
    }

    open fun applyImmersion() {
        // Subclasses override this to apply a different background color; the call is skipped
        // while no helper exists.
        mImmersionHelper?.setImmersion(R.color.bg_fragment_default)
    }

    open val isCurrentDisplayFragment: Boolean
        get() = if (activity != null && activity is HostActivity) (activity as HostActivity).isCurrentDisplayFragment(this) else false

    /**
     * 添加一个 Fragment 到 host fragment manager
     *
     * @param intent
     */
    open fun startFragment(intent: DuIntent): Fragment? {
        // The holder receives the result inside the callback; because runOnlyOnAdded runs it at
        // once, the value is ready on the next return line, and stays null when the fragment is
        // not added to a HostActivity.
        val ref = Ref.ObjectRef<Fragment?>().also { it.element = null }
        runOnlyOnAdded(
            object : Callback {
                override fun call(activity: HostActivity) {
                    ref.element = hostActivity.startFragment(intent)
                }
            }
        )
        return ref.element
    }

    fun removeChildFragment(fragment: BaseFragment) {
        runOnlyOnAdded(
            object : Callback {
                override fun call(activity: HostActivity) {
                    // Removes the given fragment through the host's bottom ParentFragment, not
                    // through this fragment's own parent.
                    hostActivity.bottomFragment.removeChild(fragment)
                }
            }
        )
    }

    fun removeFragmentByTag(tag: String) {
        runOnlyOnAdded(
            object : Callback {
                override fun call(activity: HostActivity) {
                    hostActivity.removeFragmentByTag(tag)
                }
            }
        )
    }

    fun popFragmentBackStackByTag(tag: String) {
        runOnlyOnAdded(
            object : Callback {
                override fun call(activity: HostActivity) {
                    hostActivity.popFragmentBackStackByTag(tag)
                }
            }
        )
    }

    open fun switchHostFragment(intent: DuIntent) {
        runOnlyOnAdded(
            object : Callback {
                override fun call(activity: HostActivity) {
                    hostActivity.switchHostFragment(intent)
                }
            }
        )
    }

    fun startHostFragment(intent: DuIntent) {
        runOnlyOnAdded(
            object : Callback {
                override fun call(activity: HostActivity) {
                    hostActivity.startHostFragment(intent)
                }
            }
        )
    }

    open fun removeAllFragment() {
        runOnlyOnAdded(
            object : Callback {
                override fun call(activity: HostActivity) {
                    hostActivity.removeAllFragment()
                }
            }
        )
    }

    /**
     * 见 [BaseFragment.startFragment]、[HostActivity.startFragmentForResult]
     *
     * @param intent
     * @param target
     * @param requestCode
     */
    open fun startFragmentForResult(intent: DuIntent?, target: Fragment?, requestCode: Int): Fragment? {
        // Returns null without doing anything when there is no intent or the fragment has no
        // context.
        return if (intent == null || context == null) {
            null
        } else {
            val ref = Ref.ObjectRef<Fragment?>().also { it.element = null }
            runOnlyOnAdded(
                object : Callback {
                    override fun call(activity: HostActivity) {
                        ref.element = hostActivity.startFragmentForResult(intent, target, requestCode)
                    }
                }
            )
            ref.element
        }
    }

    /**
     * 在 HostActivity 中按 tag 查找 Fragment
     *
     * @param tag
     */
    fun findFragmentAnyWhere(tag: String): Fragment? {
        val ref = Ref.ObjectRef<Fragment?>().also { it.element = null }
        runOnlyOnAdded(
            object : Callback {
                override fun call(activity: HostActivity) {
                    ref.element = hostActivity.findFragmentAnyWhere(tag)
                }
            }
        )
        return ref.element
    }

    fun <T> isFragmentExist(clazz: Class<T>): Boolean {
        // Outside a HostActivity the answer is always false.
        if (activity is HostActivity) {
            val bottomFragment = (activity as HostActivity).bottomFragment
            val all = bottomFragment.childFragmentManager.fragments
            // Compares exact runtime classes, so a subclass of clazz does not count, and only
            // fragments directly under the bottom fragment's child manager are searched.
            val firstOrNull = all.findLast { it.javaClass == clazz }
            if (firstOrNull != null) return true
        }
        return false
    }

    /**
     * 功能：当前 Fragment 出栈
     */
    open fun popBack() {
        // On the main thread with an activity the pop happens at once; from any other thread, or
        // with no activity, it is posted to the handler, and hostActivity throws
        // IllegalStateException if the fragment is not in a HostActivity when the post runs.
        if (Looper.myLooper() == Looper.getMainLooper() && activity != null) {
            hostActivity.popBack()
        } else {
            safetyHandler.post(
                object : Runnable {
                    override fun run() {
                        hostActivity.popBack()
                    }
                }
            )
        }
    }

    /**
     * 功能：销毁自己
     */
    open fun popSelf() {
        runOnlyOnAdded(object : Callback {
            override fun call(activity: HostActivity) {
                val topFragment = activity?.getCurrentDisplayFragment()
                // The displayed fragment is popped through the host back stack; any other fragment
                // is removed through its parent.
                if (topFragment == this@BaseFragment) {
                    activity.popBack()
                } else {
                    val parentFragment = parentFragment
                    // A fragment with no parent that is not on display is left in place.
                    if (parentFragment != null) {
                        // A ParentFragment handles the removal itself; any other parent gets a
                        // transaction committed at once and allowed after state is saved, so it
                        // cannot fail on a saved state.
                        if (parentFragment is ParentFragment) {
                            parentFragment.removeChild(this@BaseFragment)
                        } else {
                            parentFragment.childFragmentManager
                                    .beginTransaction()
                                    .remove(this@BaseFragment)
                                    .commitNowAllowingStateLoss()
                        }
                    }
                }
            }
        })
    }

    /**
     * 出栈 with 无退场动画
     */
    open fun popSelfWithNoAnim() {
        runOnlyOnAdded(object : Callback {
            override fun call(activity: HostActivity) {
                val topFragment = activity?.getCurrentDisplayFragment()
                // Any top fragment that is not a BaseFragment, including none, ends in the
                // RuntimeException below.
                if (topFragment is BaseFragment) {
                    activity.popBackWithNoAnim()
                } else {
                    throw RuntimeException("only BaseFragment can use popSelfWithSlide method!")
                }
            }
        })
    }

    /**
     * 隐藏父 ParentFragment 的顶部 Fragment
     */
    open fun hideTopFragment() {
        runOnlyOnAdded(object : Callback {
            override fun call(activity: HostActivity) {
                val parentFragment = parentFragment
                if (parentFragment != null) {
                    // The next three methods act only when the parent is a ParentFragment and do
                    // nothing for other parents or none.
                    if (parentFragment is ParentFragment) {
                        parentFragment.hideTopFragment()
                    }
                }
            }
        })
    }

    open fun showTopFragment() {
        runOnlyOnAdded(object : Callback {
            override fun call(activity: HostActivity) {
                val parentFragment = parentFragment
                if (parentFragment != null) {
                    if (parentFragment is ParentFragment) {
                        parentFragment.showTopFragment()
                    }
                }
            }
        })
    }

    /**
     * 交由父 ParentFragment 移除顶部 Fragment
     *
     * @param popStackTop
     */
    open fun removeTopFragment(popStackTop: Boolean) {
        runOnlyOnAdded(object : Callback {
            override fun call(activity: HostActivity) {
                val parentFragment = parentFragment
                if (parentFragment != null) {
                    if (parentFragment is ParentFragment) {
                        parentFragment.removeTopFragment(popStackTop)
                    }
                }
            }
        })
    }

    open fun runOnlyOnAdded(callback: Callback) {
        val activity = getActivity()
        // Silently skips the callback when the fragment is detached, not added, or hosted by
        // another activity type.
        if (activity !is HostActivity || !isAdded) return
        callback.call(activity)
    }

    /**
     * 该 Fragment 需要 argument 判空
     *
     * @param key
     */
    open fun requireArgument(key: String) {
        // Both checks throw IllegalArgumentException, since require also throws that type when the
        // key is missing.
        if (arguments == null) {
            throw IllegalArgumentException("arguments 为 null")
        }
        require(requireArguments().containsKey(key)) { "argument $key required!" }
    }

    val hostActivity: HostActivity
        get() = if (activity is HostActivity) activity as HostActivity else throw IllegalStateException("Must be added to BaseFragmentActivity: Current is " + if (activity != null) activity!!.javaClass.name else null)

    open fun startHostActivity(duIntent: DuIntent?) {
        // Skipped when the intent is null or the fragment has no context, which Intent
        // construction needs.
        if (duIntent != null && context != null) {
            val intent = Intent(context, HostActivity::class.java)
            intent.putExtra(EXTRA_DUINTENT, duIntent as Parcelable?)
            startActivity(intent)
        }
    }

    open fun startHostActivityForResult(duIntent: DuIntent?, requestCode: Int) {
        // Delegates to the general overload with HostActivity as the target class.
        startActivityForResult(duIntent, HostActivity::class.java, requestCode)
    }

    open fun startActivityForResult(duIntent: DuIntent?, activity: Class<out Activity?>, requestCode: Int) {
        if (duIntent != null && context != null) {
            val intent = Intent(context, activity)
            intent.putExtra(EXTRA_DUINTENT, duIntent as Parcelable?)
            startActivityForResult(intent, requestCode)
        }
    }

    open fun removeSafetyHandlerCallbacksAndMessages() {
        // A null token removes every pending callback and message on the handler, not just the
        // enter-animation runnable.
        safetyHandler.removeCallbacksAndMessages(null)
    }

    open val safetyHandler: SafetyHandler
        get() {
        if (::mSafetyHandler.isInitialized) return mSafetyHandler
        // Creates and stores the handler when it is read before onCreate, so later reads and
        // onCreate reuse the same instance.
        return SafetyHandler.create(this).apply {
            mSafetyHandler = this
        }
        }

    // start register & unregister fragment visibility observer
    open fun registerFragmentVisibility(observer: IFragmentVisibilityObserver?) {
        if (observer != null) {
            // The queue does not deduplicate, so an observer registered twice is notified twice,
            // and one unregister removes only one entry.
            mFragmentVisibilityObserverList.add(observer)
        }
    }

    open fun unregisterFragmentVisibility(observer: IFragmentVisibilityObserver?) {
        if (observer != null) {
            mFragmentVisibilityObserverList.remove(observer)
        }
    }

    open fun notifyVisibilityObserverList(displaying: Boolean) {
        // The iterator is weakly consistent: an observer added during this loop may or may not be
        // notified this time.
        for (observer in mFragmentVisibilityObserverList) {
            observer.onFragmentDisplaying(displaying)
        }
    }
    // end register & unregister fragment visibility observer

    open fun addViewToOverlayContainer(view: View, index: Int) {
        runOnlyOnAdded(object : Callback {
            override fun call(activity: HostActivity) {
                // The index is passed to HostActivity unchanged.
                hostActivity.addViewToOverlayContainer(view, index)
            }
        })
    }

    open fun removeViewInOverlayContainer(view: View) {
        runOnlyOnAdded(object : Callback {
            override fun call(activity: HostActivity) {
                hostActivity.removeViewInOverlayContainer(view)
            }
        })
    }

    /**
     * True only when hosted by HostActivity and nested directly under a ParentFragment.
     */
    open fun ifFragmentInHost(): Boolean = activity is HostActivity &&
            parentFragment is ParentFragment

    // 用于在转场动画结束后做一些事情
    open fun onEnterAnimationEnd() { }

    // 恢复状态
    open fun reStoreState(savedInstanceState: Bundle) { }

    // 保存状态
    open fun saveState(): Bundle? = null

    // 接收到新的路由数据
    open fun onNewIntent(intent: DuIntent?) { }

    // handler 回调的方法
    override fun onReceivedHandlerMessage(message: Message?) { }

    // 系统 UI 是否全屏
    open val isSystemUiFullscreen: Boolean
        get() = false

    // fragment 显示时操作
    open fun onFragmentDisplaying(displaying: Boolean) { }

    // 子类可重写
    open val webView: BdSailorWebView?
        get() = null
}
