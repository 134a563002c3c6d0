/*
 * Chooses the holder class for each RecVo row by its tplname.
 */
package com.baidu.voice.assistant.ui.recommend.list

import com.baidu.voice.assistant.structure.sugaradapter.SugarAdapter
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.ui.recommend.next.model.RecVo

/**
 * 根据RecVo中的templateType分发到具体的Holder进行展示,如果没有找到templateType对应的BaseHolder，就分发到RecListHolder中通用处理
 */
class RecItemDispatcher : SugarAdapter.Dispatcher<RecVo>() {
    override fun dispatch(recommend: RecVo): Class<out SugarHolder<*>> {
        // Only the literals loading_list and hotboard get their own holders; every other name,
        // video lists included, falls to RecListHolder.
        return when (recommend.tplname) {
            "loading_list" -> RecListLoadingHolder::class.java
            "hotboard" -> RecHotListHolder::class.java
            else ->
                RecListHolder::class.java
        }
    }
}
