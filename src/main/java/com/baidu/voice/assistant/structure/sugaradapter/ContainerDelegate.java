/*
 * Looks up the data class and layout resource registered for a holder class.
 */
package com.baidu.voice.assistant.structure.sugaradapter;

public interface ContainerDelegate {

    Class getDataClass(Class<? extends SugarHolder> key);

    int getLayoutRes(Class<? extends SugarHolder> key);
}
