/*
 * Relays actions between fragments through one shared LiveData. Each owner registers handlers per
 * action type, doAction posts an entity, and each observing owner runs its own handler for that
 * type. observer must be called for an owner before its handlers fire, and the owner's handlers
 * are dropped when it is destroyed.
 */
package com.baidu.voice.assistant.textmode.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import java.util.concurrent.ConcurrentHashMap

class FragmentActionViewModel : ViewModel() {

    // 一些自定义的行为需要子页面和父页面的配合使用，转换为可观察的基础事件
    private val _observableAction: MutableLiveData<FragmentActionEntity> = MutableLiveData()

    private val lifecycleOwners: ConcurrentHashMap<LifecycleOwner, ConcurrentHashMap<String, ((FragmentActionEntity) -> Unit)>> = ConcurrentHashMap()

    /**
     * 订阅可观察的行为
     */
    fun observer(lifecycleOwner: LifecycleOwner) {
        // LiveData only delivers to started owners and hands its latest value to an owner that
        // becomes active, so a late or resumed owner can get the last action posted.
        _observableAction.observe(lifecycleOwner, Observer { entity ->
            lifecycleOwners[lifecycleOwner]?.get(entity.actionType)?.invoke(entity)
        })
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                lifecycleOwners.remove(lifecycleOwner)
                lifecycleOwner.lifecycle.removeObserver(this)
            }
        })
    }

    fun registerAction(owner: LifecycleOwner, @FragmentActionType actionType: String, doAction: (entity: FragmentActionEntity) -> Unit) {
        // A second registration for the same owner and type replaces the earlier handler.
        if (lifecycleOwners[owner] == null) {
            lifecycleOwners[owner] = ConcurrentHashMap()
        }
        lifecycleOwners[owner]?.put(actionType, doAction)
    }

    /**
     * 触发某个行为，在页面元素之间通讯
     */
    fun doAction(action: FragmentActionEntity) {
        // setValue must run on the main thread and delivers synchronously to active observers.
        _observableAction.value = action
    }
}
