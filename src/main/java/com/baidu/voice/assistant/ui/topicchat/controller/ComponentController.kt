/*
 * Keeps view components in two maps: active ones that show(root) displays, and non-fixed ones
 * parked by reset. A parked component comes back when hasComponent is asked for it. Otherwise each
 * show(root) call removes its view and ages it, and once it reaches its cacheLevel it is destroyed
 * and dropped.
 */
package com.baidu.voice.assistant.ui.topicchat.controller

import android.util.ArrayMap
import android.view.ViewGroup

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.topicchat.component.BaseViewComponent

/**
 * 组件管理器，管理不同组件的注册、显示、隐藏与销毁
 *
 *
 * fixed 组件常驻，reset 时不会被移除；非 fixed 组件在 reset 时移入缓存，按缓存级别逐步销毁
 *
 */
class ComponentController {

  private val componentMap: ArrayMap<String, BaseViewComponent> = ArrayMap()
  private val cacheComponentMap: ArrayMap<String, BaseViewComponent> = ArrayMap()

  fun reset() {
    // cache all component
    for ((key, value) in componentMap) {
      if (!value.isFixed) {
        cacheComponentMap[key] = value
      }
    }

    // remove all component cached
    for (key in cacheComponentMap.keys) {
      componentMap.remove(key)
    }
  }

  /**
   * Checking a key revives a parked component, so the next show(root) displays it.
   */
  fun hasComponent(key: String): Boolean {
    // 首先判断缓存组件中是否存在
    if (cacheComponentMap.containsKey(key)) {
      // 若存在，则移到 componentMap 中
      componentMap[key] = cacheComponentMap[key]
      cacheComponentMap.remove(key)
      return true
    }
    // 正常判断
    return componentMap.containsKey(key)
  }

  /**
   * Reads only componentMap, so a parked component gives null unless hasComponent ran first.
   */
  fun <T : BaseViewComponent?> getComponent(key: String): T {
    return componentMap[key] as T
  }

  // component 需要加入到全局 map，方便管理
  fun register(
    key: String,
    component: BaseViewComponent
  ) {
    AppLogger.d(" key : $key")
    componentMap[key] = component
  }

  // for existing component, just show
  fun show(root: ViewGroup) {
    val cacheIterator: MutableIterator<MutableMap.MutableEntry<String, BaseViewComponent>> =
      cacheComponentMap.iterator()
    var cacheEntry: MutableMap.MutableEntry<String, BaseViewComponent>
    var component: BaseViewComponent
    while (cacheIterator.hasNext()) {
      cacheEntry = cacheIterator.next()
      component = cacheEntry.value
      // getAndIncrement compares the old count: with a count of 0 and a cacheLevel of 2, the first
      // two calls only remove the view and the third destroys it.
      if (component.currCacheLevel.andIncrement < component.cacheLevel) {
        component.remove()
      } else {
        component.destory()
        cacheIterator.remove()
      }
    }
    for (entry in componentMap.entries) {
      entry.value.show(root)
    }
  }

  fun show(
    root: ViewGroup,
    key: String
  ) {
    if (hasComponent(key)) {
      componentMap[key]?.show(root)
    }
  }

  fun hide() {
    // Fixed components stay visible here; hideAll hides them too.
    for ((_, value) in componentMap) {
      // fixed 的不隐藏
      if (!value.isFixed) {
        value.hide()
      }
    }
  }

  fun hideAll() {
    for ((_, value) in componentMap) {
      value.hide()
    }
  }

  fun destroy() {
    for (entry in componentMap.entries) {
      entry.value.destory()
    }
    for (entry in cacheComponentMap.entries) {
      entry.value.destory()
    }
    componentMap.clear()
    cacheComponentMap.clear()
  }
}
