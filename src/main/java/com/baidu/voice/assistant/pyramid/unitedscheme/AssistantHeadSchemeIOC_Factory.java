/*
 * Holds one AssistantHeadSchemeIOC, built on the first call to get, which is synchronized so
 * racing first callers share one instance.
 */
package com.baidu.voice.assistant.pyramid.unitedscheme;

/**
 * UnitedScheme
 */
public class AssistantHeadSchemeIOC_Factory {

    private static volatile AssistantHeadSchemeIOC instance = null;

    private AssistantHeadSchemeIOC_Factory() {

    }

    public static synchronized AssistantHeadSchemeIOC get() {
        if (instance == null) {
            instance = new AssistantHeadSchemeIOC();
        }
        return instance;
    }

}
