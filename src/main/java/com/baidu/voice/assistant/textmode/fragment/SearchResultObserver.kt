/*
 * Picks one of the owner's views from each search result's status. START shows loading, SUCCESS
 * shows content and ERROR shows the error view.
 */
package com.baidu.voice.assistant.textmode.fragment

import androidx.lifecycle.Observer
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.textmode.model.Result
import com.baidu.voice.assistant.textmode.model.SearchResultVo

/**
 * SearchResultFragment
 * 根据搜索结果状态展示加载、内容或错误视图
 */
class SearchResultObserver(val owner: SearchResultFragment) : Observer<Result<SearchResultVo>> {
   override fun onChanged(result: Result<SearchResultVo>){
      // START and SUCCESS both hand result.data to the owner as is, while ERROR does not use it.
      when (result.status) {
         Result.Status.START -> {
            owner.showLoadingView(result.data)
         }
         Result.Status.SUCCESS -> {
            owner.showContent(result.data)
         }
         Result.Status.ERROR -> {
            owner.showError()
         }
         else -> {
            // Any other status only logs a warning and calls nothing on the owner.
            AppLogger.w( "异常状态值")
         }
      }
   }
}
