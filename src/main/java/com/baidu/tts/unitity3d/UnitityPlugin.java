/*
 * Connects an Android host to an embedded Unity player and to web-page callbacks. Most calls
 * become `UnitySendMessage` calls on the Unity object "Start", each with a fixed method name and
 * one string argument. Some calls are sent straight from the caller's thread. Others are posted as
 * numbered messages to `mHandler`, which runs them on the main looper in posting order and drops
 * them once `isDestroy` is set. The class also plays audio through one shared `MediaPlayer`,
 * forwards activity lifecycle events to the player, unzips a versioned asset bundle, and has
 * static float/byte conversion helpers.
 */
package com.baidu.tts.unitity3d;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.tools.Utility;
import com.baidu.tts.webview.JSListener;
import com.unity3d.player.MyPlugin;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class UnitityPlugin implements JSListener {

    public final static String TAG = "UnitityPlugin";

    // h5资源名称
    public static final String H5_SOURCE_NAME = "webglRobot.dat";
    // 资源名称
    public static final String H5_HTML_NAME = "webgl_loader_robot.html";
    // h5资源解压后目录
    public static final String H5_Dir = "webglRobot";
    // TTS资源存放目录
    public static final String TTS_DirPath = "baiduTTS";

    public static final String LIFT_HAND = "liftHand";
    public static final String RESET_LIP = "resetLip";

    /**
     * Message codes handled by the switch in mHandler. The values must stay distinct, because a
     * repeated value would become a duplicate case label and stop the switch from compiling.
     */
    public static final int JS_ADD_SCENE_ELEMENT = 11;
    public static final int JS_DEL_SCENE_ELEMENT = 12;
    public static final int JS_DATA = 5;
    public static final int JS_CLEAR_ANIMATE_BUFFER = 4;
    public static final int JS_REST_ANIMATE = 6;
    public static final int JS_PLAY_ANIMATE = 3;
    public static final int JS_EMIT_EVENT = 7;
    public static final int JS_SPEAK_CALLBACK = 8;
    public static final int JS_SET_SCEN_ElEOPA = 9;
    public static final int JS_PLAY_SOUND_CALL_BACK = 13;
    public static final int JS_ADD_CLOTHES_SCENE_ELEMENT = 14;
    public static final int JS_DEL_CLOTHES_SCENE_ELEMENT = 15;
    public static final int JS_SET_SCENESE_BG_COLOR = 16;
	public static final int JS_SET_MODEL_ROTATION = 17;
    public static final int JS_SET_ANIMATION_STATUS = 18;
    public static final int JS_SET_TRANSFORM_SCENE = 10;

    public static final int JS_SET_UNITY_BACKGROUND = 20;
    public static final int JS_SET_UNITY_WEATHER_VIDEO = 21;

    /**
     * destroy() writes this flag under the lock on UnititityPlugin.class, and resume() and pause()
     * read it under that lock. The handler reads it without the lock, so volatile is what makes
     * the new value visible on the main thread.
     */
    public volatile boolean isDestroy;

    public UnityPlayer mUnityPlayer;

    public SurfaceHolder surfaceholder;

    public SurfaceView surfaceView;
    public boolean bflag = false;

    public boolean isH5Ready = false;

    public boolean isPlay = false;
    public MediaPlayer mediaPlayer = null;
    public Timer timer = null;
    public JSListener jsListener = null;

    /**
     * Used by playAudioByH5 and playSound(String) to open assets. It must be assigned before
     * either is called, because playSound reaches context.getAssets() for asset URIs.
     */
    public Context context = null;

    /**
     * Only stores the player and clears the destroyed flag. Registering as the MyPlugin listener
     * happens later, in loadUnityView.
     */
    public UnitityPlugin(UnityPlayer player) {

        isDestroy = false;
        mUnityPlayer = player;
    }
    @Override
    public void h5ModelReady(String id) {
        Log.i("mengxxx", "bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");
    }

    @Override
    public void h5PageReady(String url) {
    }

    /**
     * This JSListener callback and several others below have empty bodies, so those events are
     * ignored by this class.
     */
    @Override
    public void h5EmitEvent(String event, String params) {
    }

    @Override
    public void initClothCompleted() {
    }

    @Override
    public void logByh5(String log) {
    }

    @Override
    public void onJsError(String error) {
    }

    @Override
    public void speakerByH5(String text) {
        Log.i("tts_log", "unityview speakerByH5: text: " + text);
    }

    @Override
    public void stopSpeakByH5() {
        Log.i("tts_log","stopSpeakByH5 ");
    }

    @Override
    public void eventListClearByH5() {
        LoggerProxy.d(TAG, "eventListClearByH5: ");
    }

    /**
     * Stops and releases the current player through stopSoundPlay. If nothing is playing, this
     * does nothing.
     */
    @Override
    public void stopAudioByH5() {
        LoggerProxy.d(TAG, "stopAudioByH5: ");
        stopSoundPlay();
    }

    /**
     * Plays the given path with the context field. Unlike playSound(String), there is no null or
     * empty check here, so a null path fails inside playSound at startsWith.
     */
    @Override
    public void playAudioByH5(String mp3Path) {
        LoggerProxy.d(TAG, "stopAudioByH5: ");
        LoggerProxy.d(TAG, "playAudioByH5: " + mp3Path);
        playSound(context, mp3Path);
    }

    /**
     * The array is handed to the main-thread handler and split into chunks there (see the JS_DATA
     * case). A byte array is required, because the handler casts msg.obj to byte[].
     */
    public void setLipData(byte[] bbsLip)
    {
        mHandler.sendMessage(mHandler.obtainMessage(JS_DATA, bbsLip));
    }

    /**
     * Returns the version string that Utility.praseH5 reads from the given asset. parseH5 treats
     * an empty result as "no version".
     */
    public String getResVersion(Context context, String assetsPath) {
        return Utility.praseH5(context, assetsPath);
    }

    /**
     *  解压h5资源并返回页面路径
     *
     * @param context：上下文
     * @param assetsPath：assets下h5资源文件名
     * @return：页面文件路径，未取得版本号时为空
     */
    private String parseH5(Context context, String assetsPath)
    {
        // Stays empty only until the URL is built. The early return below yields "" when no
        // version can be read.
        String fileName = "";
        // 获取应用的文件路径
        String filePath = context.getFilesDir().getPath();
        // 获取TTS文件存放路径
        filePath += "/" + TTS_DirPath ;
            // 获取文件版本号
        String versionName = Utility.praseH5(context, assetsPath);
        // 显示文件路径
        LoggerProxy.d(TAG, "loadWebView:" + assetsPath + " H5 version:" + versionName);

        // With no version there is no directory to compare against, so nothing is unzipped and the
        // caller gets "".
        if (versionName.isEmpty()) {
            return "";
        }
        // 获取h5文件路径
        String h5Path = filePath + File.separator + H5_Dir + File.separator + versionName;
        // 如果该目录不存在，删除目录重新解压。
        File h5Version = new File(h5Path);
        long start = System.currentTimeMillis();
        // The versioned subdirectory works as an "already unzipped" marker. For version "2" the
        // check is files/baiduTTS/webglRobot/2, and when it exists the unzip is skipped.
        if (!h5Version.exists()) {
            // COPY RES FILE FROM ASSET TO DEVICE
            File dirPathFile = new File(filePath + File.separator + H5_Dir);
            if (dirPathFile.exists()) {
                // 如果h5目录存在，删除目录
                dirPathFile.delete();
            }
            // Unzips into files/baiduTTS, not into the H5 directory. An unzip failure is only
            // printed, and the page URL is still returned.
            try {
                // 解压文件
                Utility.UnZipAssetsFolder(context, assetsPath, filePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 生成文件路径
        fileName = "file://" + filePath + "/" + H5_Dir + "/" + H5_HTML_NAME ;
        // The URL names the loader page directly under webglRobot rather than under the versioned
        // subdirectory. The elapsed time logged covers the existence check and any unzip.
        long end = System.currentTimeMillis();
        LoggerProxy.d(TAG, "unzip after:" + (end - start) + " resName: " + fileName);
        return fileName;
    }

    /**
     * The JS_PLAY_ANIMATE case in the handler only logs, so nothing is sent to Unity from here.
     */
    public void startAnimate() {
        mHandler.sendMessage(mHandler.obtainMessage(JS_PLAY_ANIMATE));
    }

    /**
     * Both messages go to the same main-looper handler, which runs them in posting order.
     * ClearAnimateBuffer therefore always reaches Unity before ResetModel.
     */
    public void stopAnimate() {
        clearAnimateBuffer();
        resetAnimate();
    }

    /**
     * The lock is the class object, so it is shared by every instance. After destroy() this
     * returns without touching the destroyed player.
     */
    public void resume() {
        Log.i("tts_log", "-----------------------------resume");

        synchronized (UnitityPlugin.class) {
            if (isDestroy) {
                return;
            }
        }
        // Any Throwable from the player is caught and logged, so resume never propagates a
        // failure, for example when the native Unity library is absent.
        try {
            mUnityPlayer.resume();
        } catch (Throwable e) {
            Log.i("tts_log","no unity-------------------so");
        }
    }

    /**
     * Same destroyed check as resume, but exceptions from mUnityPlayer.pause() are not caught
     * here.
     */
    public void pause() {


        synchronized (UnitityPlugin.class) {
            if (isDestroy) {
                return;
            }
        }
        Log.i("tts_log", "-----------------------------pause");
        mUnityPlayer.pause();
    }

    /**
     * configurationChanged, windowFocusChanged and newIntent do not check isDestroy. They forward
     * straight to the player.
     */
    public void configurationChanged(Configuration newConfig) {
        mUnityPlayer.configurationChanged(newConfig);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i("tts_log", "-----------------------------windowFocusChanged:" + hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    /**
     * The flag is set first, so handler messages still queued are dropped instead of reaching a
     * destroyed player. Audio is then stopped, the player destroyed, and the MyPlugin listener
     * removed.
     */
    public void destroy() {
        synchronized (UnitityPlugin.class) {
            isDestroy = true;
        }
        stopSoundPlay();
        mUnityPlayer.destroy();
        clear();
    }

    private void clear() {
        MyPlugin.removeListener();
    }

    public void newIntent(Intent intent) {
        mUnityPlayer.newIntent(intent);
    }

    public void pauseAnimate() {
        resetAnimate();
    }

    /**
     * This method and the many forwarders after it share one pattern. A null or empty argument is
     * dropped silently; anything else goes unchanged to the named Unity method on the caller's
     * thread.
     */
    public void openLiveRoom(String params)
    {
        if(params == null)
        {
            return ;
        }
        if(params.equals(""))
        {
            return ;
        }
        mUnityPlayer.UnitySendMessage("Start", "unityLiveRoomUIOpen", params);
    }

    public void setClothBG(String params)
    {
        if(params == null)
        {
            return ;
        }
        if(params.equals(""))
        {
            return ;
        }
        mUnityPlayer.UnitySendMessage("Start", "unityClothes_BG", params);
    }

    /**
     * Bound to the main looper, so it can be created on any thread, and every handled message runs
     * on the main thread. Each case expects msg.obj of a specific type: byte[] for JS_DATA, String
     * for the scene and event cases, and any object whose toString gives an integer for the
     * animation-status case.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages posted before destroy() but delivered after it are discarded here. This is
            // the only place queued work is cancelled.
            if (isDestroy) {
                return;
            }
            switch (msg.what) {
                case JS_CLEAR_ANIMATE_BUFFER: {
                    if (mUnityPlayer != null) {
                        LoggerProxy.d(TAG, "clearAnirmateBuffer()");
                        mUnityPlayer.UnitySendMessage("Start", "ClearAnimateBuffer", "");
                    }
                    break;
                }
                // Lip data is sent in fixed blocks of 32*2*4 = 256 bytes, each run through
                // Utility.encryptBASE64 and sent as a separate UnityBBS call.
                case JS_DATA: {
                    byte[] tmp = (byte[]) msg.obj;
                    // Integer division gives the number of whole 256-byte blocks. For 600 bytes:
                    // 600/4 = 150, 150/32 = 4, 4/2 = 2 blocks.
                    int conut = tmp.length / 4 / 32 / 2;
                    for (int i = 0; i < conut; i++) {
                        byte[] datas = new byte[32 * 2 * 4];
                        System.arraycopy(tmp, i * 32 * 2 * 4, datas, 0, 32 * 2 * 4);
                        String encode = Utility.encryptBASE64(datas);
                        mUnityPlayer.UnitySendMessage("Start", "UnityBBS", encode);
                    }
                    // Any tail shorter than a block is sent as one final smaller message. For 600
                    // bytes, remain = 600 - 2*256 = 88 bytes. An exact multiple of 256 sends no
                    // tail, and an empty array sends nothing at all.
                    int remain = tmp.length - conut * 32 * 2 * 4;
                    if (remain > 0) {
                        byte[] datas = new byte[remain];
                        System.arraycopy(tmp, conut * 32 * 2 * 4, datas, 0, remain);
                        String encode = Utility.encryptBASE64(datas);
                        mUnityPlayer.UnitySendMessage("Start", "UnityBBS", encode);
                    }
                    break;

                }
                // Posted by resetAnimate, which stopAnimate and pauseAnimate use. The null check
                // on the player applies only to this case and the buffer-clear case.
                case JS_REST_ANIMATE: {
                    if (mUnityPlayer != null) {
                        LoggerProxy.d(TAG, "JS_REST_ANIMATE");
                        mUnityPlayer.UnitySendMessage("Start", "ResetModel", "");
                    }
                    LoggerProxy.d(TAG, "resetModel()");
                    break;
                }
                case JS_PLAY_ANIMATE: {
                    LoggerProxy.d(TAG, "JS_PLAY_ANIMATE");
                    break;
                }
                // The string from setAnimateEvent is forwarded unchanged to NativeEmitEvent.
                case JS_EMIT_EVENT: {
                    String s = (String) msg.obj;
                    LoggerProxy.d(TAG, "mengtest  nativeEmitEvent : JS_EMIT_EVENT: " + s);
                    mUnityPlayer.UnitySendMessage("Start", "NativeEmitEvent", s);
                    break;
                }
                // Posted by speakCallBackByNA and sends an empty argument.
                case JS_SPEAK_CALLBACK : {
                    Log.i("unity_log", "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
                    mUnityPlayer.UnitySendMessage("Start", "SpeakCallBackByNA", "");
                    break;
                }
                case JS_SET_SCEN_ElEOPA: {
                    LoggerProxy.d(TAG, "nativeEmitEvent : JS_SET_SCEN_ElEOPA: ");
                    break;
                }
                case JS_SET_TRANSFORM_SCENE: {
                    LoggerProxy.d(TAG, "nativeEmitEvent : JS_SET_TRANSFORM_SCENE: ");
                    break;
                }
                // Posted from the MediaPlayer completion listener in playSound, so Unity hears
                // about finished audio on the main thread.
                case JS_PLAY_SOUND_CALL_BACK: {
                    LoggerProxy.d(TAG, "nativeEmitEvent : playAudioCallBackByNA: ");
                    mUnityPlayer.UnitySendMessage("Start", "PlayAudioCallBackByNA", "");
                    break;
                }
                // Posted by addSceneElement. The matching delete, deleteSceneElement, calls Unity
                // directly instead of through this queue, so a delete issued right after an add is
                // sent before the queued add is processed.
                case JS_ADD_CLOTHES_SCENE_ELEMENT: {
                    String s = (String) msg.obj;
                    LoggerProxy.d(TAG, "nativeEmitEvent : JS_ADD_CLOTHES_SCENE_ELEMENT: " + s);
                    mUnityPlayer.UnitySendMessage("Start", "AddScene1Element", s);
                    break;
                }
                case JS_DEL_CLOTHES_SCENE_ELEMENT: {
                    String s = (String) msg.obj;
                    LoggerProxy.d(TAG, "nativeEmitEvent : JS_DEL_CLOTHES_SCENE_ELEMENT: " + s);
                    mUnityPlayer.UnitySendMessage("Start", "DeleteScene1Element", s);
                    break;
                }
                // Posted by setSceneBgColor with a non-empty color string.
                case JS_SET_SCENESE_BG_COLOR: {
                    String s = (String) msg.obj;
                    LoggerProxy.d(TAG, "nativeEmitEvent : JS_DEL_CLOTHES_SCENE_ELEMENT: ");
                    mUnityPlayer.UnitySendMessage("Start", "SetSceneBgColor", s);
                    break;
                }
                // Posted by addScene2Element. As with the first element set, deleteScene2Element
                // bypasses the queue.
                case JS_ADD_SCENE_ELEMENT: {
                    String s = (String) msg.obj;
                    LoggerProxy.d(TAG, "nativeEmitEvent : JS_ADD_SCENE_ELEMENT: " + s);
                    mUnityPlayer.UnitySendMessage("Start", "AddScene2Element", s);
                    break;
                }
                // msg.obj is the boxed int from settingModelRotation. toString turns 90 into "90".
                case JS_SET_MODEL_ROTATION: {
                	LoggerProxy.d(TAG, "JS_SET_MODEL_ROTATION");
                    mUnityPlayer.UnitySendMessage("Start", "SettingModelRotation", msg.obj.toString());
                    break;
                }
                case JS_DEL_SCENE_ELEMENT: {
                    String s = (String) msg.obj;
                    LoggerProxy.d(TAG, "nativeEmitEvent : JS_ADD_SCENE_ELEMENT: ");
                    mUnityPlayer.UnitySendMessage("Start", "DeleteScene2Element", s);
                    break;
                }
                // setAniamtionStatus boxes an int, and this case parses it back. 1 sends
                // animationPause, 2 sends animationResume, and any other number sends nothing. A
                // non-numeric obj throws NumberFormatException on the main thread.
                case JS_SET_ANIMATION_STATUS: {
                    int isPause = Integer.parseInt(msg.obj.toString());
                    if(isPause == 1) {
                        mUnityPlayer.UnitySendMessage("Start", "SetAniamtionStatus", "animationPause");
                    } else if(isPause == 2) {
                        mUnityPlayer.UnitySendMessage("Start", "SetAniamtionStatus", "animationResume");
                    }
                    break;
                }
                // Expects JSON with an int "status" and a string "opcaity", as built by
                // setSceneElementOpacity. Only status 2 changes the surface, and the raw JSON is
                // forwarded to Unity in every case that parses or fails to parse.
                case JS_SET_UNITY_BACKGROUND: {
                    String jsonStr = (String) msg.obj;
                    try {
                        JSONObject obj = new JSONObject(jsonStr);
                        int status = obj.getInt("status");

                        if (status == 2) {

                            String opacity = obj.getString("opcaity");
                            // Exact float comparison picks one of two modes. An opacity of exactly
                            // 0 puts the surface on top with a transparent format; exactly 1 makes
                            // it a media overlay with opaque RGB_565. Any other value leaves the
                            // surface unchanged. surfaceView must already be set when status is 2.
                            if (Float.valueOf(opacity) == 0) {
                                surfaceView.setZOrderOnTop(true);
                                surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
                            } else if (Float.valueOf(opacity) == 1) {
                                surfaceView.setZOrderMediaOverlay(true);
                                surfaceView.getHolder().setFormat(PixelFormat.RGB_565);
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Sent even when the JSON could not be parsed, because the exception is caught
                    // above.
                    mUnityPlayer.UnitySendMessage("Start", "SetSceneElementOpacity", jsonStr);
                    break;
                }
                case JS_SET_UNITY_WEATHER_VIDEO: {
                    String jsonStr = (String) msg.obj;
                    mUnityPlayer.UnitySendMessage("Start", "unityWeatherVideoLoad", jsonStr);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };

    /**
     * Calls MyPlugin.instance() before reading the static field strVersion. The Context overload
     * above instead reads the version from an asset file.
     */
    public String getResVersion() {
        MyPlugin.instance();
        return MyPlugin.strVersion;
    }

    public String getPlayerVersion() {
        MyPlugin.instance();
        return MyPlugin.strPlayerVersion;
    }

    /**
     * @param context
     *            上下文环境
     * @param assetsPath
     *            交给Unity加载的资源路径
     */
    public int loadUnityView(final Context context, final String assetsPath) {
        // Removes any earlier listener before registering this object, so MyPlugin callbacks come
        // here.
        clear();

        MyPlugin.instance().setListener(this);
        mUnityPlayer.UnitySendMessage("Start", "UnityVersionNumber", "");
        // The load request goes to a different Unity object, "StartStart", from a new background
        // thread. The method returns before that send happens.
        new Thread(new Runnable() {

            @Override
            public void run() {

                final File unity3d = new File(assetsPath);

                mUnityPlayer.UnitySendMessage("StartStart", "LoadUnityStart", assetsPath);
            }
        }).start();

        // Always returns 0. Load success or failure is not reported through this value.
        return 0;
    }


    /**
     * Queued through the handler as JS_ADD_CLOTHES_SCENE_ELEMENT, which becomes AddScene1Element
     * on the main thread.
     */
    public void addSceneElement(String elementPath)
    {
        if(elementPath == null)
        {
            return ;
        }
        if(elementPath.length() == 0)
        {
            return ;
        }
        mHandler.sendMessage(mHandler.obtainMessage(JS_ADD_CLOTHES_SCENE_ELEMENT, elementPath));
    }

    /**********************************unity 初始人模*****************************************/
    public void initPersonModel(String initInfoUrl)
    {
        if(initInfoUrl == null)
        {
            return ;
        }
        if(initInfoUrl.length() == 0)
        {
            return ;
        }
        mUnityPlayer.UnitySendMessage("Start", "Init", initInfoUrl);
    }
    /********************************* 人物换衣 ******************************************/

    public void unityPlayerChangingClothes(String joStr)
    {
        if(joStr == null)
        {
            return ;
        }
        if(joStr.length() == 0)
        {
            return ;
        }
        mUnityPlayer.UnitySendMessage("Start", "playerChangingClothes", joStr);
    }
    /********************************* 加载人物Url ******************************************/

    public void unityLoadAssesBundleJson(String url)
    {
        if(url == null)
        {
            return ;
        }
        if(url.length() == 0)
        {
            return ;
        }
        mUnityPlayer.UnitySendMessage("Start", "LoadAssestBundleJson", url);
    }

    /**********************************unity 加载背景图*****************************************/

    public void setUnityBG(String background)
    {
        if(background == null)
        {
            return ;
        }
        if(background.length() == 0)
        {
            return ;
        }
        mUnityPlayer.UnitySendMessage("Start", "UnityTextureLoad", background);
    }

    /**********************************unity 关闭背景图*****************************************/

    public void setUnUnityBG()
    {
        // Sends an empty argument, so there is no guard. The same holds for the other no-argument
        // senders below.
        mUnityPlayer.UnitySendMessage("Start", "UnityTextureLoadClose", "");
    }

    /*******************************  代理监听 **************************************/
    public void setUnityListener(JSListener listener)
    {
        // Replaces this object as MyPlugin's listener. Callbacks then go to the given listener,
        // not to the empty overrides in this class.
        MyPlugin.instance().setListener(listener);
    }
    @Override
    public void onUnityLog(String value)
    {

    }

    @Override
    public void unityFrameRate(String value)
    {

    }

    /**
     * Null or empty values are dropped. Otherwise the string is passed as-is to
     * unityLoadPlayerModel.
     */
    public void unityLoadPlayerModel(String value)
    {
        if(value == null)
        {
            return ;
        }
        if(value.length() == 0)
        {
            return ;
        }
        mUnityPlayer.UnitySendMessage("Start", "unityLoadPlayerModel", value);
    }

    @Override
    public void onLoadPlayerCompleted()
    {

    }

    @Override
    public void onLoadPlayerFail(String value)
    {

    }

    /**
     * Uses equals("") instead of length() for the empty check. Both reject the same strings.
     */
    public void closeLiveRoom(String value)
    {
        if(value == null)
        {
            return ;
        }
        if(value.equals(""))
        {
            return ;
        }
        mUnityPlayer.UnitySendMessage("Start", "unityLiveRoomUIClose", value);
    }

    public void unityWeatherVideoLoad(String value)
    {
        if(value == null)
        {
            return ;
        }
        if(value.length() == 0)
        {
            return ;
        }
        mUnityPlayer.UnitySendMessage("Start", "unityWeatherVideoLoad", value);
    }

    public void unityWeatherVideoClose()
    {
        mUnityPlayer.UnitySendMessage("Start", "unityWeatherVideoClose", "");
    }

    public void unityOpenTimeTravelPhoto()
    {
        mUnityPlayer.UnitySendMessage("Start", "openTimeTravelPhoto", "");
    }

    public void openUnityLog(String value)
    {
        if(value == null)
        {
            return ;
        }
        if(value.equals(""))
        {
            return ;
        }
        mUnityPlayer.UnitySendMessage("Start", "unityLogOpen", value);
    }

    @Override
    public void onLoadTimeTrvalCompleted()
    {

    }

    @Override
    public void onLoadTimeTrvalFail(String value)
    {

    }

    @Override
    public void onUnityCoinsFlyOnBeginStarCallBack()
    {

    }

    @Override
    public void onUnityCoinsFlyOnFinishStarCallBack()
    {

    }

    /**
     * The string decides open or close on the Unity side and is forwarded without interpretation.
     */
    public void unityBGOpenOrClose(String value)
    {
        if(value == null)
        {
            return ;
        }
        if(value.equals(""))
        {
            return ;
        }
        mUnityPlayer.UnitySendMessage("Start", "unityBGOpenOrClose", value);
    }
    /**
     * The Unity method is unityRototOpenOrClose. The string must match the receiving script
     * exactly.
     */
    public void unityBaoBaoOpenOrClose(String value)
    {
        if(value == null)
        {
            return ;
        }
        if(value.equals(""))
        {
            return ;
        }
        mUnityPlayer.UnitySendMessage("Start", "unityRototOpenOrClose", value);
    }

    public void unityPersonOpenOrClose(String value)
    {
        if(value == null)
        {
            return ;
        }
        if(value.equals(""))
        {
            return ;
        }
        mUnityPlayer.UnitySendMessage("Start", "unityPlayerOpenOrClose", value);
    }

    public void unityBaoBaoAniOpenOrClose(String value)
    {
        if(value == null)
        {
            return ;
        }
        if(value.equals(""))
        {
            return ;
        }
        mUnityPlayer.UnitySendMessage("Start", "unityRobotAnimotorOpenAndClose", value);
    }

    public void unityTimeTravelOpen(String value)
    {
        if(value == null)
        {
            return ;
        }
        if(value.length() == 0)
        {
            return ;
        }
        mUnityPlayer.UnitySendMessage("Start", "androidCallUnityTimeTravel_Fun", value);
    }

    /**
     * Builds {"animatorType":..., "animatorState":...} from the enums' getType() values. If put
     * throws, whatever keys were added so far are still sent, so the JSON may be partial or empty.
     */
    public void unityTimeTravelOpen(UnitityPluginTest.AnimatorTypeEnum animatorTypeEnum,
                                    UnitityPluginTest.AnimatorStateEnum animatorStateEnum)
    {
        JSONObject json = new JSONObject();
        try {
            json.put("animatorType", animatorTypeEnum.getType());
            json.put("animatorState", animatorStateEnum.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mUnityPlayer.UnitySendMessage("Start", "androidCallUnityTimeTravel_Fun", json.toString());
    }

    public void unityLoadTimeTrval(String value)
    {
        if(value == null)
        {
            return ;
        }
        if(value.length() == 0)
        {
            return ;
        }
        mUnityPlayer.UnitySendMessage("Start", "loadTimeTrval", value);
    }

    public void unityDeleteTimeTrval()
    {
        mUnityPlayer.UnitySendMessage("Start", "delteLoadTimeTrval", "");
    }

    /**
     * The gold value is forwarded as a string. No numeric check is made here.
     */
    public void unityCoinsFlyOnSetCurrentPigStatue(String gold)
    {
        if(gold == null)
        {
            return ;
        }
        if(gold.length() == 0)
        {
            return ;
        }
        mUnityPlayer.UnitySendMessage("Start", "UnityCoinsFlyOnSetCurrentPigStatue", gold);
    }

    public void unityCoinsFlyChangePigAnimator(String type)
    {
        if(type == null)
        {
            return ;
        }
        if(type.length() == 0)
        {
            return ;
        }
        mUnityPlayer.UnitySendMessage("Start", "UnityCoinsFlyChangePigAnimator", type);
    }

    public void unityCoinsFlyPlayEffectLogic(String type)
    {
        if(type == null)
        {
            return ;
        }
        if(type.length() == 0)
        {
            return ;
        }
        mUnityPlayer.UnitySendMessage("Start", "UnityCoinsFlyPlayEffectLogic", type);
    }


    /**
     * Progress goes unchanged to androidCallUnityTimeTravelProgress. Null or "" is dropped.
     */
    public void unityTimeTravelProgress(String progress)
    {
        if(progress == null)
        {
            return ;
        }
        if(progress.equals(""))
        {
            return ;
        }
        mUnityPlayer.UnitySendMessage("Start", "androidCallUnityTimeTravelProgress", progress);
    }

    public void unityCloseTimeTravel()
    {
        Log.i("tts_log", "---------------------unityCloseTimeTravel");
        mUnityPlayer.UnitySendMessage("Start", "androidCallUnityCloseTimeTravel", "");
    }

    public void unityReadyTravelCloseJumpTravelCabin()
    {
        mUnityPlayer.UnitySendMessage("Start", "readyTravelCloseJumpTravelCabin", "");
    }

    /**
     * The label id is passed to unityLiveRoomCloneCard. Null or empty ids are ignored.
     */
    public void loadLiveRoomCard(String labelId)
    {
        if(labelId == null)
        {
            return ;
        }
        if(labelId.equals(""))
        {
            return ;
        }
        mUnityPlayer.UnitySendMessage("Start", "unityLiveRoomCloneCard", labelId);
    }
    /*
     * 3dB 加载过渡界面
     */
    public void loadingRoomCard(String load)
    {
        if(load == null)
        {
            return ;
        }
        if(load.equals(""))
        {
            return ;
        }
        mUnityPlayer.UnitySendMessage("Start", "unityLiveRoomUIPlayLoading", load);
    }

    public void switchLiveRoomPic(String string)
    {
        if(string == null)
        {
            return ;
        }
        if(string.equals(""))
        {
            return ;
        }
        mUnityPlayer.UnitySendMessage("Start", "unityLiveRoomUIPlayImg", string);
    }

    public void switchLiveRoomTest(String string)
    {
        if(string == null)
        {
            return ;
        }
        if(string.equals(""))
        {
            return ;
        }
        mUnityPlayer.UnitySendMessage("Start", "unityLiveRoomUIPlayText", string);
    }

    /**
     * This no-argument overload of loadingRoomCard sends unityLiveRoomUIChange, which is a
     * different Unity method from the one-argument version.
     */
    public void loadingRoomCard()
    {
        mUnityPlayer.UnitySendMessage("Start", "unityLiveRoomUIChange", "");
    }

    public void unityCameraViewPort(String strResult)
    {
        if(strResult == null)
        {
            return ;
        }
        if(strResult.equals(""))
        {
            return ;
        }
        mUnityPlayer.UnitySendMessage("Start", "unityCameraViewportRect", strResult);
    }

    /**
     * Queued through the handler as JS_EMIT_EVENT, so the Unity call happens later on the main
     * thread.
     */
    public void setAnimateEvent(String msg) {
        if(msg == null || msg.length()== 0)
        {
            return ;
        }
        mHandler.sendMessage(mHandler.obtainMessage(JS_EMIT_EVENT, msg));
    }

    private void clearAnimateBuffer()
    {
        mHandler.sendMessage(mHandler.obtainMessage(JS_CLEAR_ANIMATE_BUFFER));
    }

    /**
     * 把一个float变量转换为字节数组
     *
     * @return byte[]
     */
    public static byte[] float2byte(float f) {
        // First writes the IEEE-754 bits most-significant byte first. For 1.0f the bits are
        // 0x3F800000, giving 3F 80 00 00.
        int intBits = Float.floatToIntBits(f);
        byte[] byte_ = new byte[4];

        for (int i = 0; i < 4; i++) {
            byte_[i] = (byte) (intBits >> 8 * (3 - i));
        }
        // Swapping bytes 0↔3 and 1↔2 reverses the order to least-significant first, so 1.0f comes
        // back as 00 80 3F 00... more precisely 00 00 80 3F. This matches the byte order that
        // byte2float reads.
        byte[] b = new byte[4];
        System.arraycopy(byte_, 0, b, 0, 4);
        byte temp = b[0];
        b[0] = b[4 - 1];// 0和3交换
        b[4 - 1] = temp;
        temp = b[1];
        b[1] = b[2];// 1和2交换
        b[2] = temp;

        return b;
    }

    /**
     * 把字节数组转换为float
     *
     * @param b
     *            字节数组
     * @param index
     *            位置
     */
    public static float byte2float(byte[] b, int index) {
        // Rebuilds an int from four little-endian bytes starting at index, so b needs at least
        // index+4 elements. Each mask (0xff, 0xffff, 0xffffff) clears the sign-extended high bits
        // of the next byte before it is ORed in. The last shift's extra high bits are lost when
        // the compound assignment narrows to int. For 00 00 80 3F this gives 0x3F800000, which is
        // 1.0f.
        int l;
        l = b[index + 0];
        l &= 0xff;
        l |= ((long) b[index + 1] << 8);
        l &= 0xffff;
        l |= ((long) b[index + 2] << 16);
        l &= 0xffffff;
        l |= ((long) b[index + 3] << 24);
        return Float.intBitsToFloat(l);
    }

    /**
     * ByteBuffer.allocate defaults to big-endian. {1.0f} therefore becomes 3F 80 00 00, the
     * reverse of float2byte's order. An empty array gives an empty result.
     */
    public static byte[] floatArrayToByteArray(float[] values) {
        ByteBuffer buffer = ByteBuffer.allocate(4 * values.length);
        FloatBuffer fb = buffer.asFloatBuffer();
        fb.put(values);
        return buffer.array();
    }

    /**
     * Coordinates are sent as strings. x = 1.5 becomes "transformx":"1.5". This call is sent
     * directly, not queued.
     */
    public void transformScene(float x, float y, float z) {
        JSONObject json = new JSONObject();
        try {
            json.put("transformx", String.valueOf(x));
            json.put("transformy", String.valueOf(y));
            json.put("transformz", String.valueOf(z));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = json.toString();
        mUnityPlayer.UnitySendMessage("Start", "TransformScene", str);
    }
	
	/**
	 * Same JSON payload as transformScene, but sent to TransformSceneExtend.
	 */
	public void transformSceneEX(float x, float y, float z) {
        JSONObject json = new JSONObject();
        try {
            json.put("transformx", String.valueOf(x));
            json.put("transformy", String.valueOf(y));
            json.put("transformz", String.valueOf(z));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = json.toString();
        mUnityPlayer.UnitySendMessage("Start", "TransformSceneExtend", str);
    }


    /**
     * Builds the JSON that the JS_SET_UNITY_BACKGROUND case reads, with opacity as a string. For
     * example, (2, 0f) gives {"status":2,"opcaity":"0.0"}, which parses back to 0 and selects the
     * transparent surface mode.
     */
    public void setSceneElementOpacity(int status,float opcaity) {
        JSONObject json = new JSONObject();
        try {
            json.put("status",status);
            json.put("opcaity",String.valueOf(opcaity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = json.toString();
        mHandler.sendMessage(mHandler.obtainMessage(JS_SET_UNITY_BACKGROUND, str));
    }

    /**
     * 1 pauses and 2 resumes, as decided in the handler. Other values are queued but send nothing.
     */
    public void setAniamtionStatus(int isPlay) {
        mHandler.sendMessage(mHandler.obtainMessage(JS_SET_ANIMATION_STATUS, isPlay));
    }

    public void resetAnimate() {
        mHandler.sendMessage(mHandler.obtainMessage(JS_REST_ANIMATE));
    }

    public void speakCallBackByNA() {
        mHandler.sendMessage(mHandler.obtainMessage(JS_SPEAK_CALLBACK));
    }

    /**
     * Posts the raw string to the same case as setSceneElementOpacity. It must be JSON with
     * "status" for the surface handling to run, though it is forwarded to Unity either way.
     */
    public void setSetUnityBackground(String alpha) {
        if(alpha == null || alpha.length()== 0) {
            return ;
        }
        mHandler.sendMessage(mHandler.obtainMessage(JS_SET_UNITY_BACKGROUND, alpha));
    }

    public void setSceneBgColor(String color) {
        if(color == null || color.length()== 0)
        {
            return ;
        }
        mHandler.sendMessage(mHandler.obtainMessage(JS_SET_SCENESE_BG_COLOR, color));
    }
    /**
     * Sent immediately on the caller's thread, unlike addSceneElement, which goes through the
     * handler.
     */
    public void deleteSceneElement(String elementPath) {
        if(elementPath == null || elementPath.length()== 0)
        {
            return ;
        }
        mUnityPlayer.UnitySendMessage("Start", "DeleteScene1Element", elementPath);
    }

    /**
     * Queued as JS_ADD_SCENE_ELEMENT and sent as AddScene2Element on the main thread.
     */
    public void addScene2Element(String elementPath) {
        if(elementPath == null || elementPath.length()== 0)
        {
            return ;
        }
        mHandler.sendMessage(mHandler.obtainMessage(JS_ADD_SCENE_ELEMENT, elementPath));
    }

    public void deleteScene2Element(String json) {
        if(json == null || json.length()== 0)
        {
            return ;
        }
        mUnityPlayer.UnitySendMessage("Start", "DeleteScene2Element", json);
    }

    /**
     * The int is boxed into msg.obj and sent as its decimal string.
     */
    public void settingModelRotation(int rotation) {
        mHandler.sendMessage(mHandler.obtainMessage(JS_SET_MODEL_ROTATION, rotation));
    }

    /**
     * Guards against null or empty paths, then uses the context field for asset access.
     */
    public void playSound(String filePath) {
        if(filePath == null || filePath.length()== 0)
        {
            return ;
        }
        playSound(context, filePath);

    }

    /**
     * Only one MediaPlayer is kept. Starting a new sound releases the previous one first, so two
     * sounds never play at once through this class.
     */
    public void playSound(Context context, String musicPath) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            if(musicPath.startsWith("file:///android_asset/")) {
                String tmp = musicPath.replace("file:///android_asset/", "");
                AssetFileDescriptor afd = context.getAssets().openFd(tmp);
                try {
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                } finally {
                    afd.close();
                }
            } else {
                File path = new File(musicPath);
                // For an unreadable file path, the new player ends up released and null, and
                // nothing plays. If setDataSource throws, the IOException handler below does the
                // same cleanup.
                if( !path.canRead()) {
                    LoggerProxy.e(TAG, "playSound  Path file is error");
                    mediaPlayer.setDataSource(musicPath);
                    mediaPlayer.release();
                    mediaPlayer = null;
                    return;
                }
                LoggerProxy.d(TAG, "playSound path:" + path.getAbsolutePath());
                mediaPlayer.setDataSource(musicPath);
            }
            // prepare() is synchronous, so this blocks the calling thread until the source is
            // ready. The completion listener is attached after start().
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LoggerProxy.d(TAG, "播放完毕");
                    mHandler.sendMessage(mHandler.obtainMessage(JS_PLAY_SOUND_CALL_BACK));
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // Only IOException is caught. Other runtime exceptions from MediaPlayer propagate to
            // the caller and leave mediaPlayer set.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * Stops, releases and clears the shared player. A second call, or a call when nothing was
     * started, finds null and does nothing.
     */
    public void stopSoundPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
