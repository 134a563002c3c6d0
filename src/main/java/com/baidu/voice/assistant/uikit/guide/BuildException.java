/*
 * Unchecked exception for failures while building a guide fragment; getMessage prefixes the stored
 * detail text, which defaults to "General error." when none is given.
 */
package com.baidu.voice.assistant.uikit.guide;

/**
 * Runtime Exception when build GuideFragment.
 */
public class BuildException extends RuntimeException {
    public static final long serialVersionUID = 6208777692136933357L;
    public String mDetailMessage;

    public BuildException() {
        mDetailMessage = "General error.";
    }

    public BuildException(String err) {
        mDetailMessage = err;
    }

    @Override
    public String getMessage() {
        return "Build GuideFragment failed: " + mDetailMessage;
    }
}
