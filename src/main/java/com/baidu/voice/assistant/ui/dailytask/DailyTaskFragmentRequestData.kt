package com.baidu.voice.assistant.ui.dailytask

import android.view.View
import androidx.constraintlayout.widget.Group
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.dailytask.http.DailyTaskDataManager
import com.baidu.voice.assistant.ui.widget.EmptyView

/**
 * Content is only shown on success; a failure shows RequestErrorHandler's retry views.
 */
suspend fun DailyTaskFragment.requestData(callback: RequestDataCallback) {
    DailyTaskDataManager.getDailyTask(RequestErrorHandler(callback))?.let {//非空 请求成功
        view?.findViewById<EmptyView>(R.id.view_empty)?.hide()//空白页面不展示
        view?.findViewById<Group>(R.id.group_content)?.visibility = View.VISIBLE//内容展示为可见

        bindCoinsData(it)//更新金币任务
        bindRewardData(it)//更新百宝盒数据
        bindSignInEntrance(it) //打卡视图更新
        bindTaskData(it.tasklist) //其他任务列表

    }
}
