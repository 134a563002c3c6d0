package com.baidu.voice.assistant.structure;

import android.view.KeyEvent;

/**
 * 自定义的 OnKeyDown 拦截器，如果需要拦截 KeyDown 事件请实现 OnKeyDownListener 接口
 *
 */
public interface OnKeyDownListener {

    /**
     * 拦截响应 keydown 事件
     *
     * @param keyCode
     * @param event
     *
     * @return true 表示拦截不在进行处理，false 表示不拦截进行处理
     */
    boolean onKeyDown(int keyCode, KeyEvent event);

}
