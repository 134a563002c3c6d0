/*
 * Stand-in for the synthesis SDK's H5 avatar driver (the WebGL model page in the app's TtsWebView,
 * bridged to page scripts as "android"). Nothing is drawn; the page's answers to the app come on the
 * main looper through the JSListener, as the page would send them:
 *  - loadWebView: the page at the path is ready (h5PageReady);
 *  - initModel: the model is loaded (h5ModelReady, with the time);
 *  - setAnimateEvent: the model plays the actions (ModelActions): texts to speak go to speakerByH5,
 *    audio to playAudioByH5, and when all are played the page clears its list (eventListClearByH5).
 *    SpeechSynthesizer tells onSpeechFinish when a spoken text ends.
 * Lip data, scene elements, opacity, transforms and animation start/stop are taken and not shown.
 * getResVersion gives the version in the resource's name (Utility.praseH5).
 */
package com.baidu.tts.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.tts.tools.Utility;

public class LipWebview {
    private final JSListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ModelActions mActions = new ModelActions(new ModelActions.Stage() {
        @Override
        public void speak(final String text) {
            post(new Runnable() {
                @Override
                public void run() {
                    mListener.speakerByH5(text);
                }
            });
        }

        @Override
        public void playAudio(final String url) {
            post(new Runnable() {
                @Override
                public void run() {
                    mListener.playAudioByH5(url);
                }
            });
        }

        @Override
        public void done() {
            post(new Runnable() {
                @Override
                public void run() {
                    mListener.eventListClearByH5();
                }
            });
        }
    });

    public LipWebview(View webView, int mode, JSListener listener) {
        mListener = listener;
    }

    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void loadWebView(Context context, final String path) {
        post(new Runnable() {
            @Override
            public void run() {
                mListener.h5PageReady(path);
            }
        });
    }

    public String getResVersion(Context context, String path) {
        return Utility.praseH5(context, path);
    }

    public void initModel(String config) {
        post(new Runnable() {
            @Override
            public void run() {
                mListener.h5ModelReady(String.valueOf(System.currentTimeMillis()));
            }
        });
    }

    public void setAnimateEvent(String actions) {
        mActions.play(actions);
    }

    /** Told by SpeechSynthesizer when speaking an utterance ends. */
    public void onSpeechFinish(String utteranceId) {
        mActions.onSpeechFinish();
    }

    public void startAnimate() {
    }

    public void stopAnimate() {
    }

    public void pauseAnimate() {
    }

    public void setLipData(byte[] lipData) {
    }

    public void transformScene(float x, float y, float z) {
    }

    public void addScene2Element(String elements) {
    }

    public void deleteScene2Element(String name) {
    }

    public void setSceneElementOpacity(int element, float opacity) {
    }
}
