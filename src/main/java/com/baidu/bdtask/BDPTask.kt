/*
 * Runs a task engine on a redux store, reached through the companion object. Each companion call
 * wraps its arguments in a call object or lambda that reads instance only when invoked, then runs
 * it at once or queues it in actionQueue until asyncLoaded is set; the single worker thread runs
 * both the load and queue drains. Blocking lookups wait on asyncLock through awaitLoaded, and
 * asyncLockNotify wakes them. On the instance, every store dispatch goes through storeDispatch,
 * which saves all task states after the change. The store is subscribed with a selector on
 * changedState.
 */
package com.baidu.bdtask

import android.os.Handler
import android.os.Looper
import com.baidu.bdtask.callbacks.TaskCallback
import com.baidu.bdtask.ctrl.SubTaskState
import com.baidu.bdtask.ctrl.TaskController
import com.baidu.bdtask.ctrl.actions.AddDurationAction
import com.baidu.bdtask.ctrl.actions.FinishResultAction
import com.baidu.bdtask.ctrl.actions.InterruptTaskAction
import com.baidu.bdtask.ctrl.actions.RegisterTaskAction
import com.baidu.bdtask.ctrl.actions.RestoreTaskAction
import com.baidu.bdtask.ctrl.actions.dotask.click.ExecClickAction
import com.baidu.bdtask.ctrl.actions.dotask.click.ExecClickMiddleware
import com.baidu.bdtask.ctrl.actions.finishreq.ActionFinishReq
import com.baidu.bdtask.ctrl.actions.reset.ResetTaskAction
import com.baidu.bdtask.ctrl.actions.unregister.UnRegisterTaskAction
import com.baidu.bdtask.ctrl.interceptor.BaseTaskInterceptor
import com.baidu.bdtask.ctrl.model.TaskStatus
import com.baidu.bdtask.ctrl.repo.TaskRepo
import com.baidu.bdtask.framework.redux.Action
import com.baidu.bdtask.framework.redux.Middleware
import com.baidu.bdtask.framework.redux.Store
import com.baidu.bdtask.framework.service.EnvService
import com.baidu.bdtask.framework.service.ServiceManager
import com.baidu.bdtask.framework.utils.DebugTrace
import com.baidu.bdtask.model.ModelFactory
import com.baidu.bdtask.model.info.TaskInfo
import com.baidu.bdtask.service.cache.TaskStateStore
import com.baidu.bdtask.service.ui.TaskUIPlugin
import com.baidu.bdtask.strategy.LifecycleDispatcher
import com.baidu.bdtask.strategy.TaskStrategyRouter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * The task SDK. Tasks (parsed from their JSON) live in a redux store; actions and durations on an
 * action id move them on, and each change goes through the task's interceptor to its listeners,
 * to the strategies (on errors) and to the lifecycle (guide UI when registered, finish request when
 * completed, response UI when finished, recovery when interrupted or unregistered). Task states are
 * kept in a file across runs. Calls made before the SDK has loaded (init loads it on a worker
 * thread) wait in actionQueue and run once it has.
 */
class BDPTask {
    /**
     * The copy-on-write list lets dispatchState iterate while callbacks are added or removed;
     * addIfAbsent keeps one entry per callback.
     */
    private val listeners = ConcurrentHashMap<String, CopyOnWriteArrayList<TaskCallback>>()
    /**
     * Interceptors are also kept outside the store, so one set before its task exists is attached
     * when the task registers or is restored.
     */
    private val interceptors = ConcurrentHashMap<String, BaseTaskInterceptor>()

    /**
     * next runs first, so the reducer has handled ActionFinishReq before the sub-state is read;
     * the finish request gets a deepCopy of the info, and its result returns as a
     * FinishResultAction through storeDispatch. With no sub-state for the key, nothing is
     * requested.
     */
    private val finishMiddleware: Middleware<TaskController> = { _, getState ->
        { next ->
            { action: Action ->
                next(action)
                if (action is ActionFinishReq) {
                    getState().getSubTaskState(action.getSingleKey())?.let { state ->
                        TaskRepo.requestFinish(state.taskInfo.deepCopy()) { result ->
                            storeDispatch(state.taskInfo, FinishResultAction(action.getSingleKey(), result))
                        }
                    }
                }
            }
        }
    }

    /**
     * Kotlin initialises properties in order, so store must be declared before
     * lifecycleDispatcher, which is created from it.
     */
    private val store: Store<TaskController> = Store(
        TaskController.Companion::reduce, TaskController(),
        listOf(ExecClickMiddleware().createMiddleware(), finishMiddleware)
    )
    private val lifecycleDispatcher = LifecycleDispatcher.create(store)
    private val strategyRouter = TaskStrategyRouter.create()

    init {
        store.subscribe(BDPTaskStateSubscriber(this)) { subscription ->
            subscription.select { controller -> controller.changedState }
        }
    }

    /**
     * taskInfo is used only for the trace; the whole state set is saved after each dispatch,
     * including nested ones from dispatchState and the finish middleware.
     */
    fun storeDispatch(taskInfo: TaskInfo, action: Action) {
        DebugTrace.debug { "storeDispatch ${action.e()} for ${taskInfo.actionId}" }
        store.dispatch(action)
        TaskStateStore.getInstance().save(store.getState().getAllStates())
    }

    /** Hands one change of a task to its listeners, and to the strategies or the lifecycle. */
    fun dispatchState(state: SubTaskState) {
        val info = state.taskInfo
        val status = state.taskStatus
        // The list is copied before posting, so the UI thread sees the callbacks as they were at
        // dispatch; an unknown action id gives an empty list.
        val callbacks = listeners[info.actionId]?.toList().orEmpty()
        // A non-OK code goes to onError and the strategies only, skipping onChanged and the
        // lifecycle.
        if (status.curStatusCode != TaskStatus.CODE_OK) {
            DebugTrace.debug(DispatchErrorTrace(status))
            runOnUi { callbacks.forEach { it.onError(info, status.curStatusCode, status.curStatusCodeMsg) } }
            strategyRouter.dispatch(state)
            return
        }
        runOnUi { callbacks.forEach { it.onChanged(info, status) } }
        when (status.curStatus) {
            TaskStatus.STATUS_REGISTERED -> {
                lifecycleDispatcher.dispatchCreate(state)
                // This dispatches again from inside a state change, and that dispatch saves the
                // states once more.
                resetTaskInfo2Running(info)
            }
            TaskStatus.STATUS_COMPLETED -> lifecycleDispatcher.dispatchStart(state)
            TaskStatus.STATUS_FINISHED -> lifecycleDispatcher.dispatchResume(state)
            TaskStatus.STATUS_INTERRUPTED -> lifecycleDispatcher.dispatchPause(state)
            TaskStatus.STATUS_UNREGISTERED -> lifecycleDispatcher.dispatchStop(state)
        }
    }

    /**
     * Registers the task the JSON describes. A JSON that is no valid task, or an expired task, is
     * refused; a task registered already stays as it is. A new passive task interrupts the running
     * active and passive ones; a new active task takes the place of the active one.
     */
    fun registerTaskWithInfo(rawTaskStr: String, taskCallback: TaskCallback? = null, taskInterceptor: BaseTaskInterceptor? = null) {
        // The cast is to a nullable type, so a failed parse gives null and the task is refused.
        val info = ModelFactory().create("info").deserialize(rawTaskStr) as TaskInfo?
        if (info == null || info.isExpired()) {
            DebugTrace.debug { "refused task: $rawTaskStr" }
            return
        }
        // Listener and interceptor are stored before the duplicate check, so registering a known
        // task again still adds them.
        taskCallback?.let { registerTaskListenerWithActionId(info.actionId, it) }
        taskInterceptor?.let { setTaskInterceptor(info.actionId, it) }
        val controller = store.getState()
        // Duplicates are found by singleKey, not by action id.
        if (controller.getSubTaskState(info.singleKey) != null) {
            DebugTrace.debug { "task registered already: ${info.singleKey}" }
            return
        }
        // Only an enabled active task is acted on; a disabled one is left as it is.
        val active = controller.getActiveState()?.takeIf { it.taskStatus.isEnable() }
        if (info.isPassiveTask) {
            active?.let {
                DebugTrace.debug(BDPTaskRegisterTaskWithInfoInterruptActive(it))
                // A passive newcomer interrupts the active task, while an active newcomer
                // unregisters it.
                storeDispatch(it.taskInfo, InterruptTaskAction(it.taskInfo.singleKey, TaskStatus.CODE_INTERRUPT_BY_OTHER))
            }
            controller.getPassiveState()?.takeIf { it.taskStatus.isEnable() }?.let {
                DebugTrace.debug(BDPTaskRegisterTaskWithInfoInterruptPassive(it))
                interruptPassiveTask(it.taskInfo, TaskStatus.CODE_INTERRUPT_BY_OTHER)
            }
        } else {
            active?.let {
                DebugTrace.debug(BDPTaskRegisterTaskWithInfoInterruptActive(it))
                storeDispatch(it.taskInfo, UnRegisterTaskAction(it.taskInfo))
            }
        }
        // Reading the map here picks up an interceptor stored just above.
        storeDispatch(info, RegisterTaskAction(info, SubTaskState(info, TaskStatus(), interceptors[info.actionId])))
    }

    /** Counts one click on the action; a non-empty duplicateId is counted once only. */
    fun addActionWithActionId(actionId: String, duplicateId: String = "") {
        // An unknown action id is logged and ignored.
        val state = store.getState().getStateByActionId(actionId)
        if (state == null) {
            DebugTrace.debug { "no task on action $actionId" }
            return
        }
        DebugTrace.debug(AddActionTrace(state.taskInfo))
        storeDispatch(state.taskInfo, ExecClickAction(state.taskInfo.singleKey, duplicateId))
    }

    /** Adds time (ms) stayed on the action. */
    fun addDurationWithActionId(actionId: String, sliceTimeMs: Long) {
        // An unknown action id is dropped without a log.
        val state = store.getState().getStateByActionId(actionId) ?: return
        DebugTrace.debug(AddDurationTrace(state.taskInfo))
        storeDispatch(state.taskInfo, AddDurationAction(state.taskInfo.singleKey, sliceTimeMs))
    }

    /**
     * Builds the result from deepCopy() of the info and status, not from the store's own objects.
     */
    fun findTaskStateByActionId(actionId: String): TaskState? =
        store.getState().getStateByActionId(actionId)?.let { TaskState(it.taskInfo.deepCopy(), it.taskStatus.deepCopy()) }

    /** The state of the first of the actions that has a task. */
    fun findTaskStateByActionIds(vararg actionIds: String): TaskState? =
        actionIds.asSequence().mapNotNull { findTaskStateByActionId(it) }.firstOrNull()

    /**
     * The lookup runs on the calling thread; only the callback moves to the main thread, and it
     * receives null when no task matches.
     */
    fun findTaskStateByActionIdAsync(actionId: String, callback: TaskStateCallback) {
        val state = findTaskStateByActionId(actionId)
        runOnUi { callback.onInvoke(state) }
    }

    fun findTaskStateByActionIdsAsync(callback: TaskStateCallback, vararg actionIds: String) {
        val state = findTaskStateByActionIds(*actionIds)
        runOnUi { callback.onInvoke(state) }
    }

    fun registerTaskListenerWithActionId(actionId: String, taskCallback: TaskCallback) {
        listeners.getOrPut(actionId) { CopyOnWriteArrayList() }.addIfAbsent(taskCallback)
    }

    /** Registers the listener and tells it the task's current state at once. */
    fun registerTaskListenerSticky(taskInfo: TaskInfo, taskCallback: TaskCallback) {
        registerTaskListenerWithActionId(taskInfo.actionId, taskCallback)
        // With no task for the action, nothing is delivered now; later changes arrive through
        // dispatchState.
        findTaskStateByActionId(taskInfo.actionId)?.let { runOnUi { taskCallback.onChanged(it.taskInfo, it.taskStatus) } }
    }

    fun unRegisterTaskListenerWithActionId(actionId: String, taskCallback: TaskCallback) {
        // The list stays in the map even when it becomes empty.
        listeners[actionId]?.remove(taskCallback)
    }

    fun unregisterTaskWithActionId(actionId: String) {
        store.getState().getStateByActionId(actionId)?.let { storeDispatch(it.taskInfo, UnRegisterTaskAction(it.taskInfo)) }
    }

    fun setTaskInterceptor(actionId: String, taskInterceptor: BaseTaskInterceptor) {
        interceptors[actionId] = taskInterceptor
        // The live sub-state is changed directly, with no dispatch, so nothing is saved for this
        // change.
        store.getState().getStateByActionId(actionId)?.interceptor = taskInterceptor
    }

    fun removeTaskInterceptor(actionId: String) {
        interceptors.remove(actionId)
        store.getState().getStateByActionId(actionId)?.interceptor = null
    }

    fun interruptPassiveTask(taskInfo: TaskInfo, errorNo: Int) {
        // errorNo becomes the status code carried by InterruptTaskAction.
        storeDispatch(taskInfo, InterruptTaskAction(taskInfo.singleKey, errorNo))
    }

    fun resetTaskInfo2Running(taskInfo: TaskInfo) {
        storeDispatch(taskInfo, ResetTaskAction(taskInfo))
    }

    /** Puts the states saved in an earlier run back; expired tasks are dropped. */
    fun taskStateRestore(states: List<SubTaskState>) {
        for (state in states) {
            // Each kept state gets the interceptor currently held for its action id and is
            // dispatched alone, so the states are saved once per restored task.
            if (!state.taskInfo.isExpired()) {
                state.interceptor = interceptors[state.taskInfo.actionId]
                storeDispatch(state.taskInfo, RestoreTaskAction(state))
            }
        }
    }

    companion object INSTANCE {
        /**
         * Reading instance before it is assigned throws UninitializedPropertyAccessException, and
         * each call object reads it when invoked.
         */
        lateinit var instance: BDPTask
        lateinit var innerInstance: BDPTask

        @Volatile
        var serviceManager: ServiceManager? = null
            /**
             * Set only by init, from the config's services.
             */
            private set

        @Volatile
        var asyncLoaded = false

        /** Calls made before the SDK loaded, run in order once it has. */
        val actionQueue = ConcurrentLinkedQueue<Any>()

        /**
         * Longest time awaitLoaded blocks a caller: 5 seconds.
         */
        private const val MAX_WAIT_MS = 5_000L
        private val asyncLock = Object()
        /**
         * One thread, so the load and the queue drains run one at a time in submission order.
         */
        private val worker = Executors.newSingleThreadExecutor()
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        @Volatile
        private var initialized = false

        fun init(config: BDPTaskConfig) {
            // A second init returns here without reading its config.
            synchronized(this) {
                if (initialized) return
                initialized = true
            }
            DebugTrace.debugAble = config.debugAble
            serviceManager = ServiceManager(
                EnvService(config.appContext), TaskUIPlugin(config),
                config.schemeService, config.imageService, config.httpService
            )
            // The load runs on the worker, so init returns at once.
            worker.execute(AsyncInitRunnable)
        }

        fun hasInitialized(): Boolean = initialized

        fun asyncLockNotify() {
            synchronized(asyncLock) { asyncLock.notifyAll() }
        }

        fun offerActionQueue() {
            worker.execute(ActionQueueDrainer)
        }

        internal fun runOnUi(block: () -> Unit) {
            // On the main thread the block runs before this returns; elsewhere it is posted and
            // runs later.
            if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
        }

        /** Runs the call now when the SDK has loaded and no earlier call waits, else queues it. */
        private fun runOrQueue(block: () -> Unit) {
            // The empty check keeps order: while earlier calls wait, a new call joins behind them.
            if (asyncLoaded && actionQueue.isEmpty()) {
                block()
                return
            }
            actionQueue.offer(block)
            // Before loading ends nothing is scheduled here; after it, each queued call schedules
            // another drain on the worker.
            if (asyncLoaded) {
                offerActionQueue()
            }
        }

        /**
         * Waits (a bounded time) for the SDK to load and runs the calls still queued, so a lookup
         * sees them; false when the SDK has not been started or did not load.
         */
        private fun awaitLoaded(): Boolean {
            if (!initialized) return false
            val deadline = System.currentTimeMillis() + MAX_WAIT_MS
            synchronized(asyncLock) {
                // Rechecks every 100 ms until the deadline; still not loaded after 5000 ms, the
                // lookup returns null.
                while (!asyncLoaded && System.currentTimeMillis() < deadline) {
                    asyncLock.wait(100)
                }
            }
            if (asyncLoaded) {
                // Drains on the caller's thread, so a registration queued before this lookup is
                // applied before it runs.
                ActionQueueDrainer.run()
            }
            return asyncLoaded
        }

        fun registerTaskWithInfo(rawTaskStr: String, taskCallback: TaskCallback? = null, taskInterceptor: BaseTaskInterceptor? = null) {
            when {
                // Each mix of null arguments picks its own call object; the interceptor-only case
                // uses a lambda.
                taskCallback == null && taskInterceptor == null -> runOrQueue(RegisterTaskCall(rawTaskStr))
                taskInterceptor == null -> runOrQueue(RegisterTaskWithCallbackCall(rawTaskStr, taskCallback!!))
                taskCallback == null -> runOrQueue { instance.registerTaskWithInfo(rawTaskStr, null, taskInterceptor) }
                else -> runOrQueue(RegisterTaskWithInterceptorCall(rawTaskStr, taskCallback, taskInterceptor))
            }
        }

        fun addActionWithActionId(actionId: String) = runOrQueue(AddActionCall(actionId))

        fun addActionWithActionId(actionId: String, duplicateId: String) = runOrQueue(AddDuplicateActionCall(actionId, duplicateId))

        fun addDurationWithActionId(actionId: String, sliceTimeMs: Long) = runOrQueue(AddDurationCall(actionId, sliceTimeMs))

        /**
         * Blocks the caller; null also comes back when the SDK was not started or did not load in
         * time.
         */
        fun findTaskStateByActionId(actionId: String): TaskState? =
            if (awaitLoaded()) FindTaskStateCall(actionId).invoke() else null

        fun findTaskStateByActionIds(vararg actionIds: String): TaskState? =
            if (awaitLoaded()) FindFirstTaskStateCall(arrayOf(*actionIds)).invoke() else null

        /**
         * Does not wait; before loading the lookup waits in the queue.
         */
        fun findTaskStateByActionIdAsync(actionId: String, callback: TaskStateCallback) =
            runOrQueue(FindTaskStateAsyncCall(actionId, callback))

        fun findTaskStateByActionIdsAsync(callback: TaskStateCallback, vararg actionIds: String) =
            runOrQueue(FindFirstTaskStateAsyncCall(callback, arrayOf(*actionIds)))

        fun registerTaskListenerWithActionId(actionId: String, taskCallback: TaskCallback) =
            runOrQueue(RegisterTaskListenerCall(actionId, taskCallback))

        fun registerTaskListenerSticky(taskInfo: TaskInfo, taskCallback: TaskCallback) =
            runOrQueue(RegisterTaskListenerStickyCall(taskInfo, taskCallback))

        fun unRegisterTaskListenerWithActionId(actionId: String, taskCallback: TaskCallback) =
            runOrQueue(UnRegisterTaskListenerCall(actionId, taskCallback))

        fun unregisterTaskWithActionId(actionId: String) = runOrQueue(UnregisterTaskCall(actionId))

        fun setTaskInterceptor(actionId: String, taskInterceptor: BaseTaskInterceptor) =
            runOrQueue(SetTaskInterceptorCall(actionId, taskInterceptor))

        fun removeTaskInterceptor(actionId: String) = runOrQueue(RemoveTaskInterceptorCall(actionId))
    }
}
