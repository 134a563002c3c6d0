/*
 * Stand-in for the Unity player (the 3-D avatar engine). Nothing is rendered: the view stays empty,
 * and the scene's answers to UnitySendMessage come on the main looper as calls to the static
 * methods of the plugin classes the scene talks to (com.unity3d.player.MyPlugin and the app's
 * com.baidu.voice.assistant.sdk.tts.MyPlugin, each where it has the method):
 *  - LoadUnityStart: the model is loaded (LoadUnityCompleted / loadUnityCompleted);
 *  - Init, playerChangingClothes: clothes are on (initClothCompleted);
 *  - unityLoadPlayerModel: the person model is loaded (loadPlayerCompleted);
 *  - loadTimeTrval: the time-travel scene is loaded (loadTimeTrvalCompleted / onLoadTimeTrvalCompleted);
 *  - androidCallUnityTimeTravel_Fun {"animatorType", "animatorState": "play"}: the animation plays
 *    through (unityTimeTravelAnimatorProgress with progress 1, unityTimeTravelCompleteAnimator);
 *  - UnityCoinsFlyPlayEffectLogic: the coins fly (begin and finish callbacks);
 *  - NativeEmitEvent: the model plays the actions (com.baidu.tts.webview.ModelActions): Speaker for
 *    texts, waiting for SpeakCallBackByNA, PlayAudioByH5 for audio, EventListClearByH5 at the end.
 * Every other message is taken without an answer.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.baidu.tts.webview.ModelActions;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class UnityPlayer extends FrameLayout {
    private static final String[] PLUGINS = {"com.unity3d.player.MyPlugin", "com.baidu.voice.assistant.sdk.tts.MyPlugin"};
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final ModelActions ACTIONS = new ModelActions(new ModelActions.Stage() {
        @Override
        public void speak(String text) {
            report(new String[]{"Speaker"}, text);
        }

        @Override
        public void playAudio(String url) {
            report(new String[]{"PlayAudioByH5"}, url);
        }

        @Override
        public void done() {
            report(new String[]{"EventListClearByH5"});
        }
    });

    public UnityPlayer(Context context) {
        super(context);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void newIntent(Intent intent) {
    }

    public static void UnitySendMessage(String gameObject, final String method, final String arg) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                answer(method, arg);
            }
        });
    }

    private static void answer(String method, String arg) {
        switch (method) {
            case "LoadUnityStart":
                report(new String[]{"LoadUnityCompleted", "loadUnityCompleted"});
                break;
            case "Init":
            case "playerChangingClothes":
                report(new String[]{"initClothCompleted"});
                break;
            case "unityLoadPlayerModel":
                report(new String[]{"loadPlayerCompleted"});
                break;
            case "loadTimeTrval":
                report(new String[]{"loadTimeTrvalCompleted", "onLoadTimeTrvalCompleted"});
                break;
            case "androidCallUnityTimeTravel_Fun":
                try {
                    JSONObject animation = new JSONObject(arg);
                    if ("play".equals(animation.optString("animatorState"))) {
                        String type = animation.optString("animatorType");
                        report(new String[]{"unityTimeTravelAnimatorProgress"},
                                new JSONObject().put("animatorType", type).put("progress", "1").toString());
                        report(new String[]{"unityTimeTravelCompleteAnimator"}, type);
                    }
                } catch (JSONException e) {
                    // not an animation request: taken without an answer
                }
                break;
            case "UnityCoinsFlyPlayEffectLogic":
                report(new String[]{"unityCoinsFlyOnBeginStarCallBack", "onUnityCoinsFlyOnBeginStarCallBack"});
                report(new String[]{"unityCoinsFlyOnFinishStarCallBack", "onUnityCoinsFlyOnFinishStarCallBack"});
                break;
            case "NativeEmitEvent":
                ACTIONS.play(arg);
                break;
            case "SpeakCallBackByNA":
                ACTIONS.onSpeechFinish();
                break;
            default:
                break;
        }
    }

    /** Calls, on each plugin class, the first of the names it has as a static method taking the args. */
    private static void report(String[] names, Object... args) {
        for (String plugin : PLUGINS) {
            try {
                Class<?> pluginClass = Class.forName(plugin);
                for (String name : names) {
                    Method target = find(pluginClass, name, args.length);
                    if (target != null) {
                        target.invoke(null, args);
                        break;
                    }
                }
            } catch (ClassNotFoundException e) {
                // the scene talks only to the plugins the app holds
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Method find(Class<?> pluginClass, String name, int argCount) {
        for (Method method : pluginClass.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == argCount) {
                return method;
            }
        }
        return null;
    }
}
