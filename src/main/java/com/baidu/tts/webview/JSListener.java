/*
 * Callbacks, grouped by name, for page JavaScript and Unity events: page readiness and errors,
 * load success or failure, coin-fly start and finish, frame rate, cloth setup, logs, and speech or
 * audio requests from the page.
 */
package com.baidu.tts.webview;

/**
 * Listener for calls coming from js and Unity.
 */

public interface JSListener {

    /**
     * These first four methods match the JSInterface bridge methods in name and signature.
     */
    public void onJsError(String message);

    public void h5ModelReady(String s);

    public void h5PageReady(String s);

    public void h5EmitEvent(String eventname, String params);

    public void onLoadPlayerCompleted();

    public void onLoadTimeTrvalCompleted();

    public void onLoadPlayerFail(String message);

    public void onLoadTimeTrvalFail(String message);

    public void onUnityCoinsFlyOnBeginStarCallBack();

    public void onUnityCoinsFlyOnFinishStarCallBack();

    public void unityFrameRate(String message);

    public void initClothCompleted();

    public void speakerByH5(String message);
    
    public void playAudioByH5(String message);
    
    public void stopSpeakByH5();
    
    public void stopAudioByH5();
    
    public void eventListClearByH5();
    
    public void onUnityLog(String message);
    
    public void logByh5(String message);
}
