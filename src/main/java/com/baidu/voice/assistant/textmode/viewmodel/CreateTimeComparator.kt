/*
 * Orders TextChatSessionEntity items by createTime, ascending, for sorting sessions.
 */
package com.baidu.voice.assistant.textmode.viewmodel

import com.baidu.voice.assistant.textmode.model.TextChatSessionEntity

internal class CreateTimeComparator<T> :
  Comparator<T> {
  override fun compare(o1: T, o2: T): Int {
    // Elements that are not TextChatSessionEntity make the cast throw ClassCastException.
    return compareValues(
      (o1 as TextChatSessionEntity).createTime,
      (o2 as TextChatSessionEntity).createTime
    )
  }
}
