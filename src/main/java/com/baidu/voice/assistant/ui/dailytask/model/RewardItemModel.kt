package com.baidu.voice.assistant.ui.dailytask.model

//奖励物品Model
data class RewardItemModel(var img_url : String?,
                           var name : String?,
                           var num : Int = 0,
                           var resId : Int = 0,
                           var resScope : String?)
