package com.baidu.voice.assistant.uikit.progress;

/**
 * A callback class interface to listen progress changes.
 */
@SuppressWarnings({"SpellCheckingInspection", "WeakerAccess"})
public interface CircularProgressViewListener {

    /**
     * The progress has changed.
     */
    void onProgressChanged(float progress);

    /**
     * Progress update. When progress value changed, the view will enter this method.
     *
     * @param currentProgress Current progress value.
     */
    void onProgressUpdate(float currentProgress);

    /**
     * Progress has updated finish
     *
     * @param currentProgress Current progress value.
     */
    void onProgressUpdateEnd(float currentProgress);

    /**
     * The animation has been reset
     */
    void onAnimationReset();

    /**
     * The mode of progress view has changed
     *
     * @param isIndeterminate True if is in indeterminate mode.
     */
    void onModeChanged(boolean isIndeterminate);
}
