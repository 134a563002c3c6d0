/*
 * Static entry points that fan events out to every JSListener in the shared jsListeners list. Each
 * event method walks the list in the order listeners were added, forwards its arguments unchanged
 * to the matching callback, and returns a fixed integer whether or not any listener exists.
 * Listeners are appended with setListener and dropped all at once with removeListener, so an event
 * reaches only the listeners registered at that moment. When the class loads it also derives two
 * version strings from the constant asset names, and getAnimationType maps animation label strings
 * to AnimatorTypeEnum values.
 */
package com.unity3d.player;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.tts.unitity3d.UnitityPluginTest.AnimatorTypeEnum;
import com.baidu.tts.webview.JSListener;

import java.util.ArrayList;
import java.util.List;

public class MyPlugin {
    /**
     * Has three dash-separated parts; getPlayerVersionFromModel keeps the first two.
     */
    public static final String UNITY_PLAYER_AB_NAME = "2.4.0.0-1.0.0.0-player.ab";
    /**
     * Has two dash-separated parts; getVersionFromModel keeps only the first.
     */
    public static final String UNITY_DATA = "2.5.0.0-MainNew";
    /**
     * Holds the instance created by instance(); it stays null until that method is first called.
     */
    public static MyPlugin myPlugin;
    /**
     * Static, so every event method and every caller shares this one list, and delivery order
     * follows insertion order.
     */
    public static List<JSListener> jsListeners = new ArrayList<>();
    public static JSListener jsListener;

    public static String strVersion = getVersionFromModel();
    public static String strPlayerVersion = getPlayerVersionFromModel();


    public MyPlugin() {
    }

    /**
     * Creates the object on the first call and returns that same object afterwards; the event
     * methods are static and do not need it.
     */
    public static MyPlugin instance() {
        if (myPlugin == null) {
            myPlugin = new MyPlugin();
        }
        return myPlugin;
    }

    /**
     * 金币飞行结束回调
     */
    public static int unityCoinsFlyOnFinishStarCallBack() {
        // With an empty list the loop body never runs and 666 is still returned, so the return
        // value does not show whether anyone was notified; the other event methods follow the same
        // pattern.
        for (int i = 0; i < jsListeners.size(); i++) {
            jsListeners.get(i).onUnityCoinsFlyOnFinishStarCallBack();
        }
        return 666;
    }

    /**
     * 金币飞行开始回调
     */
    public static int unityCoinsFlyOnBeginStarCallBack() {
        for (int i = 0; i < jsListeners.size(); i++) {
            jsListeners.get(i).onUnityCoinsFlyOnBeginStarCallBack();
        }
        return 666;
    }

    public static int loadTimeTrvalCompleted() {
        for (int i = 0; i < jsListeners.size(); i++) {
            jsListeners.get(i).onLoadTimeTrvalCompleted();
        }
        return 666;
    }
    /**
     * The error text goes unchanged to each listener.
     */
    public static int loadTimeTrvalFail(String strError) {
        for (int i = 0; i < jsListeners.size(); i++) {
            jsListeners.get(i).onLoadTimeTrvalFail(strError);
        }
        return 66;
    }
    /**
     * H5停止播报
     */
    public static int StopSpeakByH5() {
        for (int i = 0; i < jsListeners.size(); i++) {
            jsListeners.get(i).stopSpeakByH5();
        }
        return 101;
    }

    public static int StopAudioByH5() {
        for (int i = 0; i < jsListeners.size(); i++) {
            jsListeners.get(i).stopAudioByH5();
        }
        return 102;
    }


    /**
     * 设置音频播放状态
     */
    public static int PlayAudioByH5(String str) {
        // The log line is written before dispatch, so it appears even when no listener is
        // registered.
        Log.i("tts-log","myplugin PlayAudioByH5");

        for (int i = 0; i < jsListeners.size(); i++) {
            jsListeners.get(i).playAudioByH5(str);
        }
        return 99;
    }


    /**
     * Ignores its argument, notifies no listener and only returns 11.
     */
    public static int UnityVersionNumber(String Version) {

        return 11;
    }


    /**
     * H5播报文本
     */
    public static int Speaker(String str) {
        // Each listener receives the same text in registration order.
        for (int i = 0; i < jsListeners.size(); i++) {
            jsListeners.get(i).speakerByH5(str);
        }
        return 0;
    }

    /**
     * unity loadCompleted
     */
    public static int LoadUnityCompleted() {
        Log.i("tts-log","LoadUnityCompleted");
        for (int i = 0; i < jsListeners.size(); i++) {
            // Each listener's h5ModelReady is called with an empty string rather than with any
            // payload.
            jsListeners.get(i).h5ModelReady("");
        }
        return 55;
    }
    /**
     * unitymainNewlog
     */
    public static int loadUnityMainNewLog(String strlog) {
        Log.i("tts-log","loadUnityMainNewLog");
        for (int i = 0; i < jsListeners.size(); i++) {
            jsListeners.get(i).onUnityLog(strlog);
        }
        return 55;
    }


    /**
     * unity计算帧率
     */
    public static int unityFrameRate(String strFrame) {
        for (int i = 0; i < jsListeners.size(); i++) {
            jsListeners.get(i).unityFrameRate(strFrame);
        }
        return 111;
    }
    /**
     * 初始化服装完成
     */
    public static int initClothCompleted(){
        for (int i = 0; i < jsListeners.size(); i++) {
            jsListeners.get(i).initClothCompleted();
        }
        return 701;
    }
    /**
     * 播放器加载完成
     */
    public static int loadPlayerCompleted() {

        for (int i = 0; i < jsListeners.size(); i++) {
            jsListeners.get(i).onLoadPlayerCompleted();
        }

        return 112;
    }
    /**
     * 播放模型加载失败(ab包加载失败)
     */
    public static int loadPlayerFail(String strError) {
        for (int i = 0; i < jsListeners.size(); i++) {
            jsListeners.get(i).onLoadPlayerFail(strError);
        }
        return 113;
    }


    /**
     * unity加载出错
     */
    public static int LoadUnityError(String strError) {
        // The error is logged once and then passed to each listener's onJsError.
        Log.i("tts-log","LoadUnityError:"+strError);
        for (int i = 0; i < jsListeners.size(); i++) {
            jsListeners.get(i).onJsError(strError);
        }

        return 88;
    }

    /**
     * 清空H5事件列表
     */
    public static int EventListClearByH5() {
        Log.i("tts-log","myplugin eventListClearByH5-1");
        for (int i = 0; i < jsListeners.size(); i++) {
            jsListeners.get(i).eventListClearByH5();
        }

        return 88;
    }

    /**
     * js端的eventEmitter发射器
     */
    public static int H5EmitEvent(String event, String json) {
        // Both the event name and the JSON are logged verbatim and forwarded without parsing, so
        // any validation has to happen in the listeners.
        Log.i("tts-log","str1:"+event+"     str2:"+json);
        for (int i = 0; i < jsListeners.size(); i++) {
            jsListeners.get(i).h5EmitEvent(event, json);
        }


        return 101;
    }

    /**
     * 添加jsListen
     *
     * @param jsListener
     */
    public static void setListener(JSListener jsListener) {
        // Appends without checking for duplicates, so a listener that is added twice receives
        // every event twice.
        jsListeners.add(jsListener);
    }


    /**
     * 移除所有jsListen
     */
    public static void removeListener() {
        // Removes every listener, so events fired before the next setListener reach no one.
        jsListeners.clear();

    }

    /**
     * 获取Unity资源版本号
     */
    public static String getVersionFromModel() {
        if (TextUtils.isEmpty(UNITY_DATA)) return "";
        String[] arr = UNITY_DATA.split("-");
        // Fewer than two parts means there was no dash, for example "MainNew" alone splits to
        // length 1, and that case yields "".
        if (arr == null || arr.length <= 1) {
            return "";
        }
        return arr[0];
    }
    /**
     * 获取播放器ab包的播放版本号。2.4.0.0-1.0.0.0-player.ab 返回值 2.4.0.0-1.0.0.0
     */
    public static String getPlayerVersionFromModel() {
        if (TextUtils.isEmpty(UNITY_PLAYER_AB_NAME)) return "";
        String[] arr = UNITY_PLAYER_AB_NAME.split("-");
        if (arr == null || arr.length <= 2) {
            return "";
        }
        return arr[0] + "-" + arr[1];
    }

    /**
     * Matches the label by exact, case-sensitive string equality; a null label makes the string
     * switch throw NullPointerException.
     */
    public static AnimatorTypeEnum getAnimationType(String str ){
        AnimatorTypeEnum animatorTypeEnum = null;
        switch (str) {
            case "打开时光旅行云雾动画":
                animatorTypeEnum = AnimatorTypeEnum.AT_OPEN_TIME_TRAVEL;
                break;
            case "关闭时光旅行云雾动画":
                animatorTypeEnum = AnimatorTypeEnum.AT_CLOSE_TIME_TRAVEL;
                break;
            case "晓晓出场动画":
                animatorTypeEnum = AnimatorTypeEnum.AT_XIAOXIAO_APPEAR;
                break;


            case "进入准备旅行动画":
                animatorTypeEnum = AnimatorTypeEnum.AT_ENTER_READY_TRAVEL;
                break;
            case "准备旅行开始发射动画":
                animatorTypeEnum = AnimatorTypeEnum.AT_ENTER_READY_TRAVEL_EMIT;
                break;
            case "旅行舱到聊天动画":
                animatorTypeEnum = AnimatorTypeEnum.AT_TRAVEL_TO_CHATE;
                break;
            case "聊天到旅行舱动画":
                animatorTypeEnum = AnimatorTypeEnum.AT_CHATE_TO_TRAVEL;
                break;
            case "聊天到相册动画":
                animatorTypeEnum = AnimatorTypeEnum.AT_CHATE_TO_PHOTO;
                break;
            case "相册到聊天动画":
                animatorTypeEnum = AnimatorTypeEnum.AT_PHOTO_TO_CHATE;
                break;
            case "聊天到成就动画":
                animatorTypeEnum = AnimatorTypeEnum.AT_CHATE_TO_ACHIEVEMENT;
                break;
            case "成就到聊天动画":
                animatorTypeEnum = AnimatorTypeEnum.AT_ACHIEVEMENT_TO_CHATE;
                break;

            case "旅行舱到相册动画":
                animatorTypeEnum = AnimatorTypeEnum.AT_TRAVEL_TO_PHOTO;
                break;
            case "相册到旅行舱动画":
                animatorTypeEnum = AnimatorTypeEnum.AT_PHOTO_TOTRAVEL;
                break;
            case "旅行舱到成就动画":
                animatorTypeEnum = AnimatorTypeEnum.AT_TRAVEL_TO_ACHIEVEMENT;
                break;
            case "成就到旅行舱动画":
                animatorTypeEnum = AnimatorTypeEnum.AT_ACHIEVEMENT_TO_TRAVEL;
                break;



            case "宝宝出场动画":
                animatorTypeEnum = AnimatorTypeEnum.AT_BAOBAO_SHOW;
                break;


            case "旅行舱到排行榜动画":
                animatorTypeEnum = AnimatorTypeEnum.AT_TRAVEL_TO_RANK;
                break;
            case "排行榜到旅行舱动画":
                animatorTypeEnum = AnimatorTypeEnum.AT_RANK_TO_TRAVEL;
                break;

            case "旅行后获得进入动画":
                animatorTypeEnum = AnimatorTypeEnum.AT_TRAVEL_TO_ENTER;
                break;
            case "旅行后获得宝宝跳跃动画":
                animatorTypeEnum = AnimatorTypeEnum.AT_TRAVEL_TO_BAOAO;
                break;
            case "旅行后获得退出动画":
                animatorTypeEnum = AnimatorTypeEnum.AT_TRAVEL_TO_EXIT;
                break;

            case "首页到相册":
                animatorTypeEnum = AnimatorTypeEnum.AT_HOMEPAGE_TO_PHOTO;
                break;
            case "相册到首页":
                animatorTypeEnum = AnimatorTypeEnum.AT_PHOTO_TO_HOMEPAGE;
                break;

            case "聊天到排行榜":
                animatorTypeEnum = AnimatorTypeEnum.AT_CHAT_TO_RANK;
                break;
            case "排行榜到聊天":
                animatorTypeEnum = AnimatorTypeEnum.AT_RANK_TO_CHAT;
                break;

            case "首页到成就":
                animatorTypeEnum = AnimatorTypeEnum.AT_HOMEPAGE_TO_ACHIEVEMENT;
                break;
            case "成就到首页":
                animatorTypeEnum = AnimatorTypeEnum.AT_ACHIEVEMENT_TO_HOMEPAGE;
                break;

        }
        // Stays null when no case matched, so callers must handle a null result for any unknown
        // label.
        return animatorTypeEnum;
    }

}
