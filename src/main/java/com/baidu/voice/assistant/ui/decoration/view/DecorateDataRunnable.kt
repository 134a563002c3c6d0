/*
 * Builds the title strip and then the page list of the decoration layout, and selects title index
 * 0 once both are built.
 */
package com.baidu.voice.assistant.ui.decoration.view

class DecorateDataRunnable constructor(private val decorationLayout: DecorationBaseLayout) : Runnable {

    public override fun run() {
        this.decorationLayout.initTitleView()
        this.decorationLayout.initListView()
        this.decorationLayout.setCurrentTitle(0)
    }
}
