/*
 * Implements every CircularProgressViewListener callback with an empty body, so a subclass can
 * override only the progress or mode events it cares about.
 */
package com.baidu.voice.assistant.uikit.progress;

@SuppressWarnings({"unused", "WeakerAccess"})
public class CircularProgressViewAdapter implements CircularProgressViewListener {
    @Override
    public void onProgressChanged(float progress) {
    }

    @Override
    public void onProgressUpdate(float currentProgress) {
    }

    @Override
    public void onProgressUpdateEnd(float currentProgress) {
    }

    @Override
    public void onAnimationReset() {
    }

    @Override
    public void onModeChanged(boolean isIndeterminate) {
    }
}
