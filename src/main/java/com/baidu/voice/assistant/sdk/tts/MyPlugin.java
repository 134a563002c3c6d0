/*
 * Bridges calls coming from Unity to Android-side listeners. Most static entry points log, then
 * forward their arguments to every registered UnityListener in the order it was added, and return
 * a fixed integer code. Listeners live in one shared static list: setListener appends to it and
 * removeListener empties it, so a listener only sees events that arrive after it registers. The
 * two time-travel animation entry points first turn Unity's animation name into an
 * AnimatorTypeEnum through getAnimationType, and they skip dispatch when the name is not
 * recognised.
 */
package com.baidu.voice.assistant.sdk.tts;

import com.baidu.voice.assistant.log.AppLogger;
import com.baidu.voice.assistant.ui.tts.Unitityview;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPlugin {
    public static final String TAG = "MyPlugin";
    /**
     * Shared by every dispatch method. setListener adds without a duplicate check, so a listener
     * registered twice receives each event twice.
     */
    public static List<UnityListener> unityListeners = new ArrayList<>();
    //版本号
    public static String strVersion = "2.5.0.3";


    /**
     * 将Unity传来的动画名称转换为动画类型，未知名称返回null
     */
    public static Unitityview.AnimatorTypeEnum getAnimationType(String strObject) {
        // Stays null unless a case matches. Matching is exact equality on the whole string, so
        // extra spaces or different wording fall through to default and return null. For example,
        // "相册到首页" yields AT_PHOTO_TO_HOMEPAGE. A null argument throws NullPointerException at the
        // switch, because switching on a String calls hashCode.
        Unitityview.AnimatorTypeEnum animatorTypeEnum = null;
        switch (strObject) {
            case "首页到相册":
                animatorTypeEnum = Unitityview.AnimatorTypeEnum.AT_HOMEPAGE_TO_PHOTO;
                break;
            case "相册到首页":
                animatorTypeEnum = Unitityview.AnimatorTypeEnum.AT_PHOTO_TO_HOMEPAGE;
                break;
            case "聊天到排行榜":
                animatorTypeEnum = Unitityview.AnimatorTypeEnum.AT_CHAT_TO_RANK;
                break;
            case "排行榜到聊天":
                animatorTypeEnum = Unitityview.AnimatorTypeEnum.AT_RANK_TO_CHAT;
                break;
            case "首页到成就":
                animatorTypeEnum = Unitityview.AnimatorTypeEnum.AT_HOMEPAGE_TO_ACHIEVEMENT;
                break;
            case "成就到首页":
                animatorTypeEnum = Unitityview.AnimatorTypeEnum.AT_ACHIEVEMENT_TO_HOMEPAGE;
                break;

            case "打开时光旅行云雾动画":
                animatorTypeEnum = Unitityview.AnimatorTypeEnum.AT_OPEN_TIME_TRAVEL;
                break;
            case "关闭时光旅行云雾动画":
                animatorTypeEnum = Unitityview.AnimatorTypeEnum.AT_CLOSE_TIME_TRAVEL;
                break;
            case "进入准备旅行动画":
                animatorTypeEnum = Unitityview.AnimatorTypeEnum.AT_ENTER_READY_TRAVEL;
                break;
            case "晓晓出场动画":
                animatorTypeEnum = Unitityview.AnimatorTypeEnum.AT_XIAOXIAO_APPEAR;
                break;
            case "准备旅行开始发射动画":
                animatorTypeEnum = Unitityview.AnimatorTypeEnum.AT_ENTER_READY_TRAVEL_EMIT;
                break;
            case "旅行舱到聊天动画":
                animatorTypeEnum = Unitityview.AnimatorTypeEnum.AT_TRAVEL_TO_CHATE;
                break;
            case "聊天到旅行舱动画":
                animatorTypeEnum = Unitityview.AnimatorTypeEnum.AT_CHATE_TO_TRAVEL;
                break;
            case "旅行舱到相册动画":
                animatorTypeEnum = Unitityview.AnimatorTypeEnum.AT_TRAVEL_TO_PHOTO;
                break;
            case "相册到旅行舱动画":
                animatorTypeEnum = Unitityview.AnimatorTypeEnum.AT_PHOTO_TOTRAVEL;
                break;
            case "旅行舱到成就动画":
                animatorTypeEnum = Unitityview.AnimatorTypeEnum.AT_TRAVEL_TO_ACHIEVEMENT;
                break;
            case "成就到旅行舱动画":
                animatorTypeEnum = Unitityview.AnimatorTypeEnum.AT_ACHIEVEMENT_TO_TRAVEL;
                break;
            case "宝宝出场动画":
                animatorTypeEnum = Unitityview.AnimatorTypeEnum.AT_BAOBAO_SHOW;
                break;
            case "旅行舱到排行榜动画":
                animatorTypeEnum = Unitityview.AnimatorTypeEnum.AT_TRAVEL_TO_RANK;
                break;
            case "排行榜到旅行舱动画":
                animatorTypeEnum = Unitityview.AnimatorTypeEnum.AT_RANK_TO_TRAVEL;
                break;
            case "聊天到成就动画":
                animatorTypeEnum = Unitityview.AnimatorTypeEnum.AT_CHATE_TO_ACHIEVEMENT;
                break;
            case "成就到聊天动画":
                animatorTypeEnum = Unitityview.AnimatorTypeEnum.AT_ACHIEVEMENT_TO_CHATE;
                break;
            case "聊天到相册动画":
                animatorTypeEnum = Unitityview.AnimatorTypeEnum.AT_CHATE_TO_PHOTO;
                break;
            case "相册到聊天动画":
                animatorTypeEnum = Unitityview.AnimatorTypeEnum.AT_PHOTO_TO_CHATE;
                break;
            case "旅行后获得进入动画":
                animatorTypeEnum = Unitityview.AnimatorTypeEnum.AT_TRAVEL_TO_ENTER;
                break;
            case "旅行后获得宝宝跳跃动画":
                animatorTypeEnum = Unitityview.AnimatorTypeEnum.AT_TRAVEL_TO_BAOAO;
                break;
            case "旅行后获得退出动画":
                animatorTypeEnum = Unitityview.AnimatorTypeEnum.AT_TRAVEL_TO_EXIT;
                break;
            default:
                break;
        }
        return animatorTypeEnum;
    }

    /**
     * Unity事件转发
     */
    public static int h5EmitEvent(String event,String json) {
        // The event name and JSON payload are forwarded unchanged; nothing is parsed here, so each
        // listener interprets the payload itself.
        AppLogger.d(TAG, "str1:" + event + "     str2:" + json);
        // size() is read again on each pass, so a listener added during dispatch also receives
        // this same event.
        for (int i = 0; i < unityListeners.size(); i++) {
            unityListeners.get(i).h5EmitEvent(event, json);
        }
        return 101;
    }

    /**
     * Unity加载完成
     */
    public static int loadUnityCompleted(){
        AppLogger.d(TAG, "LoadUnityCompleted");
        for (int i = 0; i < unityListeners.size(); i++) {
            // The listener method takes a string, but this entry point has no data to pass, so it
            // sends an empty string.
            unityListeners.get(i).loadUnityCompleted("");
        }
        return 55;
    }

    /**
     * Unity加载错误
     */
    public static int loadUnityError(String error){
        // The error text from Unity is logged and then handed to each listener as-is.
        AppLogger.d(TAG, "LoadUnityError:" + error);
        for (int i = 0; i < unityListeners.size(); i++) {
            unityListeners.get(i).loadUnityError(error);
        }
        return 88;
    }

    /**
     * Unity日志
     */
    public static int loadUnityMainNewLog(String log){
        AppLogger.d(TAG, "loadUnityMainNewLog");
        for (int i = 0; i < unityListeners.size(); i++) {
            // Only the method name is logged here; the log text itself goes solely to the
            // listeners.
            unityListeners.get(i).onUnityLog(log);
        }
        return 55;
    }

    /**
     * 时光旅行加载失败
     */
    public static int onLoadTimeTrvalFail(String s){
        // The failure text is forwarded unchanged. Unlike the load callbacks above, nothing is
        // logged.
        for (int i=0;i<unityListeners.size();i++){
            unityListeners.get(i).onLoadTimeTravelFail(s);
        }
        return 66;
    }

    /**
     * 时光旅行加载完成
     */
    public static int onLoadTimeTrvalCompleted(){
        for (int i=0;i<unityListeners.size();i++){
            unityListeners.get(i).onLoadTimeTravelCompleted();
        }
        return 666;
    }

    /**
     * 添加Unity回调监听
     */
    public static void setListener(UnityListener unityListener) {
        AppLogger.d(TAG, "setListener" + unityListener);
        // Appends to the end, so this listener is notified after all earlier ones.
        unityListeners.add(unityListener);
    }

    /**
     *飞星动画开始回调
     */
    public static int onUnityCoinsFlyOnBeginStarCallBack(){
       // The begin and finish star callbacks take no arguments and log nothing; the listeners only
       // learn that the animation phase occurred.
       for (int i=0;i<unityListeners.size();i++){
           unityListeners.get(i).onUnityCoinsFlyOnBeginStarCallBack();
       }
        return 666;
    }
    /**
     *飞星动画结束回调
     */
    public static int onUnityCoinsFlyOnFinishStarCallBack(){
        for (int i=0;i<unityListeners.size();i++){
            unityListeners.get(i).onUnityCoinsFlyOnFinishStarCallBack();
        }
        return 666;
    }
    /**
     *Unity帧率回调
     */
    public static int unityFrameRate(String s){
        // The frame rate arrives as a string and is passed through unparsed.
        for (int i=0;i<unityListeners.size();i++){
            unityListeners.get(i).unityFrameRate(s);
        }
        return 111;
    }

    /**
     * Unity 版本号
     * @return 11
     */
    public static int unityVersionNumber(String str) {
        return 11;
    }

    /**
     * 移除所有监听
     */
    public static void removeListener() {
        AppLogger.d(TAG, "removeListener111111");
        // Clears every listener at once. No method removes a single one, so any listener still
        // needed must call setListener again.
        unityListeners.clear();
    }

    /**
     * 旅行动画播放进度
     * @return 20
     */
    public static int unityTimeTravelAnimatorProgress(String str) {
        AppLogger.d(TAG, "unityTimeTravelAnimatorProgress:" + str);
        String animatorType;
        String progressData;
        Unitityview.AnimatorTypeEnum animatorTypeEnum;
        try {
            // Expects a JSON object with fields animatorType and progress. For example,
            // {"animatorType":"首页到相册","progress":"0.5"} yields AT_HOMEPAGE_TO_PHOTO and 0.5f.
            // Malformed JSON or a missing field raises JSONException, which is logged, and the
            // method still returns 20.
            JSONObject jsonObject = new JSONObject(str);
            animatorType = jsonObject.getString("animatorType");
            progressData = jsonObject.getString("progress");
            animatorTypeEnum = getAnimationType(animatorType);
            for (int i=0;i<unityListeners.size();i++){
                // The null check sits inside the loop, so an unknown name breaks on the first
                // pass: no listener is called and the message is logged once. With no listeners,
                // nothing is logged at all.
                if (animatorTypeEnum != null){
                    // The progress string is parsed separately for each listener, but every
                    // listener receives the same float.
                    unityListeners.get(i).onPlayTimeTravelProgress(animatorTypeEnum, Float.parseFloat(progressData));
                }else {
                    AppLogger.d(TAG, "animatorTypeEnum is null");
                    break;
                }
            }
        } catch (JSONException e) {
            AppLogger.d(TAG, "unityTimeTravelAnimatorProgress exception");
            e.printStackTrace();
        }
        return 20;
    }

    /**
     * 旅行动画播放完成
     * @return 21
     */
    public static int unityTimeTravelCompleteAnimator(String str) {
        AppLogger.d(TAG, "unityTimeTravelCompleteAnimator:" + str);
        for (int i=0;i<unityListeners.size();i++) {
            // The name is looked up again for each listener and gives the same result every time.
            // When the list is empty, no lookup happens.
            Unitityview.AnimatorTypeEnum animatorTypeEnum = getAnimationType(str);
            // An unknown name breaks before any listener is called, so either all listeners are
            // notified or none are.
            if (animatorTypeEnum != null) {
                unityListeners.get(i).onPlayTimeTravelCompleted(animatorTypeEnum);
            } else {
                AppLogger.d(TAG, "animatorTypeEnum is null");
                break;
            }
        }
        return 21;
    }

}
