/*
 * Holds one AssistantUnitedSchemeIOC, created lazily on the first get call, which is synchronized
 * so concurrent first callers receive the same instance.
 */
package com.baidu.voice.assistant.pyramid.unitedscheme;

/**
 * UnitedScheme
 */
public class AssistantUnitedSchemeIOC_Factory {

    private static volatile AssistantUnitedSchemeIOC instance = null;

    private AssistantUnitedSchemeIOC_Factory() {

    }

    public static synchronized AssistantUnitedSchemeIOC get() {
        if (instance == null) {
            instance = new AssistantUnitedSchemeIOC();
        }
        return instance;
    }

}
