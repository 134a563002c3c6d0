/*
 * A DuDataList of RecVo items, tagged with its tab and a first-page flag.
 */
package com.baidu.voice.assistant.ui.recommend.next.model

import com.baidu.voice.assistant.structure.sugaradapter.model.DuDataList

class RecPagerVO : DuDataList<RecVo> {
    var tabVO: RecTabVO
    var isFirstPage: Boolean

    /**
     * With no arguments, this gives an empty tab and a page that is not the first.
     */
    constructor(tabVO: RecTabVO = RecTabVO(), isFirstPage: Boolean = false) : super() {
        this.tabVO = tabVO
        this.isFirstPage = isFirstPage
    }

}
