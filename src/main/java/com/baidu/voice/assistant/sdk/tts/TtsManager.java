/*
 * A single shared instance that ties a speech synthesizer to an embedded page rendering an
 * animated figure, and forwards a set of calls to the Unity player. initView copies the voice data
 * and licence files from the assets into app storage, configures and authenticates the
 * synthesizer, and starts the Unity model view. setWebview then attaches the page bridge and
 * chooses between the bundled and the downloaded model. Speech events drive the lip animation, the
 * TtsCallBack and the registered TtsSubListeners. Page callbacks report load results, clicks and
 * finished event lists. Two lists of ModelInfoBean hold the saved room furniture and the copy
 * being edited, and the edited copy becomes the saved one only when saveModelInfoConfig runs.
 */
package com.baidu.voice.assistant.sdk.tts;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.searchbox.config.DefaultSharedPrefsWrapper;
import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.baidu.tts.webview.JSListener;
import com.baidu.tts.webview.LipWebview;
import com.baidu.voice.assistant.behavior.AssistantBasicModelUpdate;
import com.baidu.voice.assistant.config.TtsConstant;
import com.baidu.voice.assistant.log.AppLogger;
import com.baidu.voice.assistant.ui.decoration.bean.ModelInfoBean;
import com.baidu.voice.assistant.ui.decoration.view.DecorationGoodsView;
import com.baidu.voice.assistant.ui.guide.GuideManager;
import com.baidu.voice.assistant.ui.tts.TtsViewControler;
import com.baidu.voice.assistant.ui.tts.Unitityview;
import com.baidu.voice.assistant.ui.webview.TtsWebView;
import com.baidu.voice.assistant.utils.CommonParamsManager;
import com.baidu.voice.assistant.utils.UbcManager;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives synthesizer events through SpeechSynthesizerListener, and page and Unity events through
 * JSListener; getInstance returns the one static instance that all callers share.
 */
public class TtsManager implements SpeechSynthesizerListener, JSListener {
    private Context context;
    private String tag = TtsManager.class.getSimpleName();
    private SpeechSynthesizer mSpeechSynthesizer;
    /**
     * Names for the two fallback furniture items that readDefaultModelConfig builds when no usable
     * saved configuration exists; they are paired with DEFAULT_FLOOR_ID and DEFAULT_WALLPAPER_ID
     * below.
     */
    private static final String DEFAULT_FLOOR_NAME = "default_floor";
    private static final String DEFAULT_WALLPAPER_NAME = "default_wallpaper";
    /**
     * 模型配置的缓存  key
     */
    public static String KEY_MODEL_CONFIG_DATA = "model_config_data";

    /**
     * 模型型store空间的数据缓存
     */
    public static String KEY_MODEL_SPACE_ID = "model_space_id";
    /**
     * 是否正在讲话
     */
    public Boolean isSpeaking = false;
    /**
     *  麦克风状态
     */
    public Boolean mIsListenState = false;

    /**
     * Starts as NEARTOMID, so a first changeModelSize(NEARTOMID) call matches the current state
     * and does nothing.
     */
    private SceneSwitching scenceState = SceneSwitching.NEARTOMID;
    /**
     * 模特动画开始和结束的回调的监听列表
     */
    private final List<TtsSubListener> ttsSubListeners = new CopyOnWriteArrayList<>();
    /**
     * The no-argument Handler binds to the Looper of the thread that creates it; because the
     * static instance below is built when the class initialises, that thread must have a Looper.
     */
    private Handler mHandler = new Handler();
    /**
     * 是否做转场动画
     */
    public Boolean mIsChangePosition = false;
    /**
     * 正在播音结束之后，不应该切换状态
     */
    public Boolean isRunning = false;
    /**
     * home页面在前台显示，才能进行转场动画的操作
     */
    public Boolean isHomeResume = false;
    /**
     * Created eagerly when the class initialises, which also creates mHandler and the
     * CopyOnWriteArrayList fields on that thread.
     */
    private static TtsManager ttsManager = new TtsManager();
    /**
     * 音频样本路径
     */
    private String mSampleDirPath;
    private static final String SAMPLE_DIR_NAME = "baiduTTS";
    /**
     * These four names are read when the class initialises and serve both as asset names and as
     * file names under mSampleDirPath.
     */
    private static final String SPEECH_FEMALE_MODEL_NAME = TtsConstant.INSTANCE.getSPEECH_FEMALE_MODEL_NAME();
    private static final String SPEECH_MALE_MODEL_NAME = TtsConstant.INSTANCE.getSPEECH_MALE_MODEL_NAME();
    private static final String TEXT_MODEL_NAME = TtsConstant.INSTANCE.getTEXT_MODEL_NAME();
    private static final String LICENSE_FILE_NAME = TtsConstant.INSTANCE.getLICENSE_FILE_NAME();
    /**
     * 默认的场景和背景的id
     */
    private static final Integer DEFAULT_FLOOR_ID = 200001;
    private static final Integer DEFAULT_WALLPAPER_ID = 100001;
    /**
     *  模型所在文件的路劲
     */
    public String modelDir = null;
    /**
     * h5页面的tts的调用
     */
    private LipWebview lipWebview;
    /**
     * Assigned in initView; closeTts, finishModelData, h5ModelLoadFailed, changeModelSize and
     * mCallBack call it without a null check, so initView must run before any of them.
     */
    private TtsCallBack ttsCallBack;
    /**
     * Assigned by setWebview; every method that posts work to the UI thread goes through this
     * view, so setWebview must run before the alpha, size, position and page-callback methods.
     */
    private TtsWebView ttsWebView;
    /**
     * These two fields hold the last opacities sent to the page and let repeated requests for the
     * same value be skipped.
     */
    float curModelAlpha = 1.0f;
    float curBgAlpha = 1.0f;
    /**
     * Becomes true in h5ModelReady; from then on onJsError ignores every error the page reports.
     */
    boolean isModelLoaded = false;
    /**
     * 当前讲话的文字
     */
    private String mCurText;
    /**
     * 模型开始加载的时间
     */
    private long mStartTime;
    private String mBubble = null;
    /**
     * 合成出错时，延时结束讲话并通知监听者
     */
    private Runnable mCallBack = new Runnable() {
        @Override
        public void run() {
            isSpeaking = false;
            ttsCallBack.speakTtsCb(mCurText, false);
            // Takes the same lock as addTtsSubListener and removeTtsSubListener. The copy-on-write
            // list would already allow iteration during changes, but the index loop reads size and
            // get separately.
            synchronized (ttsSubListeners) {
                try {
                    for (int i = 0; i < ttsSubListeners.size(); i++) {
                        TtsSubListener listener = ttsSubListeners.get(i);
                        listener.onSpeechFinish(mCurText);
                    }
                } catch (Exception e) {
                    AppLogger.e("exception: ", e);
                }
            }
        }
    };
    /**
     * tts的回调
     */
    public interface TtsCallBack {
        /**
         * 开始结束的回调
         *
         * @param bubble 气泡文字
         * @param isStart true表示开始  false 表示结束
         */
        void speakTtsCb(String bubble, boolean isStart);

        /**
         * 设置模型为大
         */
        void changModeSize(Boolean ismidsize);

        /**
         * 模型加载成功
         */
        void modelLoadFinished();

        /**
         * 模型加载失败
         */
        void modelLoadFailed();
        /**
         * 显示引导气泡
         * @param bubble 语音的文字
         */
        void showGuideBubble(String bubble);
    }

    public static TtsManager getInstance() {
        return ttsManager;
    }

    /**
     * 初始化视图，并加载
     */
    public void initView(Context context, TtsCallBack ttsCallBack) {
        // The context must be set before initialEnv, because that method reads the files directory
        // and the assets through it.
        this.context = context;
        // Runs before initialTts because the synthesizer is given the path of the licence file
        // that initialEnv copies.
        initialEnv();
        initialTts();
        // Assigned after initialTts, so synthesizer events that arrive while the callback is still
        // unset reach only the paths that check it for null.
        this.ttsCallBack = ttsCallBack;
        // Created only once, so a later initView call with another context keeps the first manager
        // and does not register the load listener again.
        if (modelReplaceManager == null) {
            modelReplaceManager = new ModelReplaceManager(context);
            UnityLoadProgressManager.INSTANCE.initTtsLoadSubListener();
        }
        // The Unity model view is made once a context is known; it starts loading the model.
        if (TtsViewControler.INSTANCE.getContext() == null) {
            // Because of the null check above, only the first context passed in starts model
            // loading; later calls skip this block.
            TtsViewControler.INSTANCE.setContext(context);
            TtsViewControler.INSTANCE.getTtsModelView();
            modelLoadManager.loadModel(context);
        }
    }

    /**
     * 初始化文字资源
     */
    private void initialEnv() {
        // The path is computed once and kept for later initView calls, while the directory and the
        // file copies are checked on every call.
        if (mSampleDirPath == null) {
            mSampleDirPath = context.getFilesDir().getPath() + "/" + SAMPLE_DIR_NAME;

        }
        makeDir(mSampleDirPath);
        // isCover is false, so each file is copied only when it is missing; files that already
        // exist are not refreshed from the assets.
        copyFromAssetsToSdcard(false, SPEECH_FEMALE_MODEL_NAME, mSampleDirPath + "/" + SPEECH_FEMALE_MODEL_NAME);
        copyFromAssetsToSdcard(false, SPEECH_MALE_MODEL_NAME, mSampleDirPath + "/" + SPEECH_MALE_MODEL_NAME);
        copyFromAssetsToSdcard(false, TEXT_MODEL_NAME, mSampleDirPath + "/" + TEXT_MODEL_NAME);
        copyFromAssetsToSdcard(false, LICENSE_FILE_NAME, mSampleDirPath + "/" + LICENSE_FILE_NAME);
    }

    /**
     *  初始化tts。并验证
     */
    private void initialTts() {
        // Turns off the synthesizer library's own log output.
        LoggerProxy.printable(false);
        this.mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        this.mSpeechSynthesizer.setContext(this.context);
        this.mSpeechSynthesizer.setSpeechSynthesizerListener(this);
        this.mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_LICENCE_FILE, mSampleDirPath + "/"
                + LICENSE_FILE_NAME);
        this.mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PRODUCT_ID, TtsConstant.INSTANCE.getPID());
        this.mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_KEY, TtsConstant.INSTANCE.getKEY());

        this.mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, TtsConstant.INSTANCE.getSPEAKER());
        // Lip control and lip data are switched on here, which is what makes onLipDataArrived
        // receive the data that drives the mouth animation.
        this.mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_LIP_CTRL, "test");
        this.mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_LIP_ENABLE, "1");
        // Selects the library's mixed online and offline mode with its two-second network timeout
        // constant.
        this.mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK);
        this.mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE_TIMEOUT,
                SpeechSynthesizer.PARAM_MIX_TIMEOUT_TWO_SECOND);
        this.mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, TtsConstant.INSTANCE.getVOLUME());
        this.mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, TtsConstant.INSTANCE.getSPEED());
        this.mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_URL, TtsConstant.INSTANCE.getLIPURL());
        this.mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_OPEN_XML, "1");
        // The result of authentication is only logged; initTts runs whether or not it succeeds.
        AuthInfo authInfo = this.mSpeechSynthesizer.auth(TtsMode.ONLINE);
        if (authInfo.isSuccess()) {
            AppLogger.d(tag, "auth success");
        } else {
            String errorMsg = authInfo.getTtsError().getDetailMessage();
            AppLogger.d(tag, "auth failed errorMsg=" + errorMsg);
        }
        this.mSpeechSynthesizer.initTts(TtsMode.ONLINE);
    }

    private void makeDir(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Copies one asset to dest in 1 KB chunks, and only when isCover is true or dest does not
     * exist yet.
     */
    private void copyFromAssetsToSdcard(boolean isCover, String source, String dest) {
        File file = new File(dest);
        // This condition reduces to isCover || !file.exists(); the !isCover term changes nothing.
        if (isCover || !isCover && !file.exists()) {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = context.getResources().getAssets().open(source);
                String path = dest;
                fos = new FileOutputStream(path);
                byte[] buffer = new byte[1024];
                int size = 0;
                // read returns -1 at end of stream, which ends the loop; a read of 0 bytes writes
                // nothing and the loop continues.
                while ((size = is.read(buffer, 0, 1024)) >= 0) {
                    fos.write(buffer, 0, size);
                }
            } catch (FileNotFoundException e) {
                AppLogger.e("exception: ", e);
            } catch (IOException e) {
                AppLogger.e("exception: ", e);
                // A copy that fails partway deletes the partial file, so the existence check lets
                // the next initView try the copy again.
                file.delete();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        AppLogger.e("exception: ", e);
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        AppLogger.e("exception: ", e);
                    }
                }
            }
        }
    }
    /**
     * 设置webView
     * @param webView 需要添加给lipwebView的webview
     */
    public void setWebview(final TtsWebView webView) {
        this.ttsWebView = webView;
        // The bridge wraps the page view and reports back to this instance as the JSListener.
        lipWebview = new LipWebview(ttsWebView, 1, this);
        // Exposes the bridge to the page's JavaScript as the global object named android.
        webView.addJavascriptInterface(lipWebview, "android");
        if (lipWebview != null){
            // Hands the bridge to the synthesizer; mSpeechSynthesizer exists only after initView,
            // so initView has to run first.
            mSpeechSynthesizer.setLipWebview(lipWebview);
        }
        loadWebView();
    }

    private void loadWebView() {
        String filesDir = AssistantBasicModelUpdate.getAssistantModelDir();
        // Because && short-circuits, isLoadLocalModel runs only when a downloaded model directory
        // exists. Only then is the loading version saved and the downloaded model chosen when it
        // is newer.
        if (filesDir != null && !isLoadLocalModel()) {
            lipWebview.loadWebView(context, filesDir);
            CommonParamsManager.INSTANCE.reset();
        } else {
            // Falls back to the model bundled under MODELPATH + MODELNAME.
            String path = TtsConstant.INSTANCE.getMODELPATH() + TtsConstant.INSTANCE.getMODELNAME();
            lipWebview.loadWebView(context, path);
        }
    }

    private Boolean isLoadLocalModel() {
        // The bundled model's version is read from its resource folder through the bridge.
        String localVersion = lipWebview.getResVersion(context, TtsConstant.INSTANCE.getMODELPATH() + TtsConstant.INSTANCE.getMODELNAME());
        String cloudVersion = AssistantBasicModelUpdate.getModelVersion();
        // Versions compare segment by segment, as numbers, so 1.10 is above 1.9. An empty cloud
        // version, or one that sorts at or below the bundled one, keeps the bundled model.
        // Whichever version wins is saved as the current one.
        if (cloudVersion.isEmpty() || DecorationGoodsView.compareVersion(cloudVersion, localVersion) <= 0) {
            AssistantBasicModelUpdate.saveLoadingModelVersion(localVersion);
            return true;
        } else {
            AssistantBasicModelUpdate.saveLoadingModelVersion(cloudVersion);
            return false;
        }
    }
    /**
     * 加载模型失败
     */
    public void h5ModelLoadFailed() {
        // Reached from onJsError when the page reports a model or WebGL load error before the
        // model has loaded.
        ttsCallBack.modelLoadFailed();
    }




    /**
     * 并显示音素的气泡文字
     *  @param eventText 音素和动画的text key
     */
    public void setModelData(final String eventText, Boolean isDelText) {
        // eventText is a key; ModelSceneManager turns it into the animation string that is sent to
        // the page.
        String data = ModelSceneManager.INSTANCE.getModelData(eventText);
        setModelDataByData(data, isDelText);
    }

    /**
     * 同上，只是消除bubble的flag默认为false
     * @param eventText 音素和动画的text key
     */
    public void setModelData(final String eventText) {
        setModelData(eventText, false);
    }
    /**
     * 与音素无关，直接指定传进来的是动画，并设置当前场景的sceneTag
     * @param model 需要设定的场景的动画
     * @param sceneTag 场景的tag，与前端商定好
     */
    public void setModelDataByData(String model, String sceneTag) {
        // The tag is set before sending so that the isRunning check in the overload below sees the
        // new scene.
        ModelSceneManager.INSTANCE.setCurSceneTag(sceneTag);
        setModelDataByData(model, false);
    }

    /**
     * 自定义的方法，同上，用于个别不用音素，直接添加动画的场合，并做增加气泡文字删除等操作
     * @param model 需要设定的场景的动画
     * @param isDelText 是否删除气泡文字
     */
    public void setModelDataByData(String model, Boolean isDelText) {
        setModelDataByData(model, isDelText, false);
    }

    /**
     * As above; forcePlay plays it even while the home page is not in front.
     */
    public void setModelDataByData(String model, Boolean isDelText, boolean forcePlay) {
        // A null or empty animation string is ignored.
        if (model == null || model.equals("")) {
            return;
        }
        // Unless forcePlay is set, animations are sent only while the home page is in front;
        // otherwise the request is dropped and not queued.
        if (!isHomeResume && !forcePlay) {
            return;
        }
        // Cancels any pending idle small action so it cannot replace the animation that is about
        // to be sent.
        ModelSceneTimer.INSTANCE.cancelSmallActionTimer();
        if (model == null) {
            return;
        }
        // Any scene other than normal_stand marks the figure as busy; finishModelData and
        // setNaturalState clear the flag again.
        if (!ModelSceneManager.INSTANCE.getCurSceneTag().equals("normal_stand")) {
            isRunning = true;
        }
        // setClearTts(true) removes the spoken text from every animation sent, whatever the
        // caller's isDelText.
        String targetModel = modifyQuotes(model, isDelText || clearTts);
        lipWebview.setAnimateEvent(targetModel);
    }

    public void showGuideBubble(String showText){
        if (ttsCallBack != null){
            ttsCallBack.showGuideBubble(showText);
        }
    }


    /**
     * 用于模型的气泡 双引号转译以及消除问题
     * @param str 需要转译的文字
     * @param isDelText 是否删除气泡文字
     * @return 返回解析完毕需要展示的model_model
     */
    private String modifyQuotes(String str, Boolean isDelText) {
        // Extracts the spoken text embedded in the animation string, so the result depends on
        // ModelSceneManager's parsing.
        String tts = ModelSceneManager.INSTANCE.getModeTts(str);
        String result;
        // When the spoken text holds a double quote, every double quote in the whole string is
        // escaped, not only those in the text. For example, a string holding say "hi" gets each "
        // replaced with \".
        if (!TextUtils.isEmpty(tts) && tts.contains("\"")) {
            result = str.replace("\"", "\\\"");
        } else {
            result = str;
        }
        // Removal starts again from the original str, so when isDelText applies the escaping above
        // is dropped and the text is simply cut out.
        if (isDelText && !TextUtils.isEmpty(tts)) {
            result = str.replace(tts, "");
        }
        return result;
    }
    /**
     *  设置模型为日常状态，场景为natural
     */
    public void setNaturalState() {
        // Returns early when the scene is already normal_stand, which leaves isRunning and the
        // idle timer as they are.
        if (ModelSceneManager.INSTANCE.getCurSceneTag().equals("normal_stand")) {
            return;
        }
        isRunning = false;
        ModelSceneTimer.INSTANCE.cancelSmallActionTimer();
        // Passes through setModelDataByData, so isRunning is cleared even when the home page is
        // not in front and the animation itself is then dropped.
        TtsManager.getInstance().setModelData("normal_stand");
    }

    /**
     * 据h5路劲，设置背景透明度
     * @param alpha 透明度
     */
    public void setModelBgAlpha(int alpha) {
        // The int is widened to a float with no scaling, so 1 becomes 1.0f.
        setModelBgAlpha((float) alpha);
    }

    public void setModelBgAlpha(final float alpha) {
        // The comparison runs on the caller's thread, but curBgAlpha changes only inside the
        // posted runnable, so two quick calls with the same new value can both be sent.
        if (this.curBgAlpha == alpha) {
            return;
        }
        ttsWebView.post(new Runnable() {
            @Override
            public void run() {
                TtsManager.this.curBgAlpha = alpha;
                // Element 2 is the id this method uses for the background; setModelAlpha uses 16
                // for the figure.
                lipWebview.setSceneElementOpacity(2, alpha);
            }
        });
    }

    /**
     * 据h5路劲，设置人物透明度
     * @param alpha 透明度 0-1
     */
    public void setModelAlpha(final float alpha) {
        ttsWebView.post(new Runnable() {
            @Override
            public void run() {
                // The float comparison uses a tolerance of 0.0001, so for example 0.50001 after
                // 0.5 counts as unchanged and is not sent.
                boolean isChanged = Math.abs(curModelAlpha - alpha) > 0.0001f;
                if (!isChanged) {
                    return;
                }
                TtsManager.this.curModelAlpha = alpha;
                lipWebview.setSceneElementOpacity(16, alpha);
            }
        });
    }

    /**
     * Builds the page's start-up JSON: the camera at z 200 with focus and model at the origin, a
     * light flag, and the furniture list. The page calls this through h5PageReady.
     */
    public void setModleFile() {
        AppLogger.d(tag, "setModleFile");

        JSONObject karr = new JSONObject();
        JSONObject camera = new JSONObject();
        try {
            camera.put("x", 0);
            camera.put("y", 0);
            camera.put("z", 200);

            JSONObject focus = new JSONObject();
            focus.put("x", 0);
            focus.put("y", 0);
            focus.put("z", 0);

            JSONObject model = new JSONObject();
            model.put("x", 0);
            model.put("y", 0);
            model.put("z", 0);

            karr.put("cameraPosition", camera);
            karr.put("focusPosition", focus);
            karr.put("modelPosition", model);
            // Lighting is enabled only when SDK_INT is above M, that is API level 24 and later.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                karr.put("openLight", 1);
            } else {
                karr.put("openLight", 0);
            }
            String modelConfig = initModelConfig();
            // If the furniture string does not parse, the JSONException is caught and the model is
            // initialised without a furniture entry.
            karr.put("furniture", new JSONArray(modelConfig));

        } catch (JSONException e) {
            AppLogger.e("exception: ", e);
        }

        String modleString = karr.toString();

        // Marks when loading starts; h5ModelReady subtracts this value to report the load time.
        mStartTime = System.currentTimeMillis();
        lipWebview.initModel(modleString);
    }
    /**
     * 暂停模特讲话和动画点
     */
    public void pause() {
        // Pausing clears isSpeaking without telling any listener, and resume does not set it back
        // or restart the animation.
        mSpeechSynthesizer.pause();
        lipWebview.pauseAnimate();
        isSpeaking = false;
    }
    /**
     * 重新开启讲话
     */
    public void resume() {
        mSpeechSynthesizer.resume();
    }

    public void stopTts() {
        // Listeners are told of an interruption only when speech is active; otherwise the call
        // does nothing at all.
        if (!isSpeaking) {
            return;
        }
        mSpeechSynthesizer.stop();
        if (isSpeaking) {
            synchronized (ttsSubListeners) {
                for (int i = 0; i < ttsSubListeners.size(); i++) {
                    TtsSubListener listener = ttsSubListeners.get(i);
                    // Listeners receive onSpeechInterrupt here and not onSpeechFinish.
                    listener.onSpeechInterrupt(mCurText);
                }
            }
        }
        lipWebview.stopAnimate();
        isSpeaking = false;
        // Removes a pending error callback so an interrupted utterance is not reported as finished
        // later.
        mHandler.removeCallbacks(mCallBack);
    }
    /**
     * 停止讲话和动画，恢复到默认状态
     */
    public void stop() {
        // Stops speech before returning the figure to normal_stand, so the interruption is
        // reported before the scene changes.
        stopTts();
        setNaturalState();
    }

    /**
     * 调用tts的回调的关闭方法
     */
    public void closeTts() {
        ttsCallBack.speakTtsCb(mCurText, false);

    }

    /**
     * 销毁模特
     */
    public void destory() {
        // Releases the synthesizer; initView has to run again before speaking.
        mSpeechSynthesizer.release();
        isSpeaking = false;
    }
    /**
     * 讲话
     */
    public void speak(String text) {
        // Starting a new utterance while one is active records an interruption event and stops the
        // current one first.
        if (isSpeaking) {
            UbcManager.INSTANCE.ubcEvent(UbcManager.INSTANCE.getUBC_ID_HOME_ERROR(),
                    UbcManager.INSTANCE.getUBC_TYPE_CLICK(), null,
                    UbcManager.INSTANCE.getTTS_BREAK(), null);
            stopTts();
        }
        isSpeaking = true;
        mSpeechSynthesizer.speak(text);
        // mCurText is updated only after speak returns, and the listeners and mCallBack read it
        // from this field.
        mCurText = text;
    }

    public String getCurText() {
        return mCurText;
    }

    @Override
    public void onSynthesizeStart(String utteranceId) {
        AppLogger.d(tag, "onSynthesizeStart =" + utteranceId);
    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] bytes, int progress, int engineType) {
        AppLogger.d(tag, "onSynthesizeDataArrived i =" + progress);
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
        AppLogger.d(tag, "onSynthesizeFinish");
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        AppLogger.d(tag, "onSpeechStart");
        // Unlike most paths, this one checks the callback for null because it can fire before
        // initView has stored it.
        if (ttsCallBack != null) {
            ttsCallBack.speakTtsCb(mBubble, true);
        }
        lipWebview.startAnimate();
        synchronized (ttsSubListeners) {
            try {
                for (int i = 0; i < ttsSubListeners.size(); i++) {
                    TtsSubListener listener = ttsSubListeners.get(i);
                    listener.onSpeechStart(mCurText);
                }
            }catch (Exception e){
                AppLogger.e("exception: ", e);
            }
        }

    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
        AppLogger.d(tag, "onSpeechProgressChanged i = " + progress);
        // Iterates without the lock and relies on the copy-on-write list's snapshot iteration.
        for (TtsSubListener listener : ttsSubListeners) {
            listener.onSpeechProgressChanged(utteranceId, progress);
        }
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        AppLogger.d(tag, "onSpeechFinish =" + mCurText);
        // Only clears the speaking flag and stops the mouth animation; the finish report goes to
        // listeners from finishModelData once the page has emptied its event list.
        isSpeaking = false;
        lipWebview.stopAnimate();

    }

    /**
     * Runs when the page reports that its event list is empty, through eventListClearByH5.
     */
    public void finishModelData() {
        AppLogger.d(tag, "finishModelData");
        isRunning = false;

        // In the natural scene with the guide status set, only the idle timer restarts and no
        // finish report is sent.
        if (ModelSceneManager.INSTANCE.getCurSceneTag().equals("normal_stand") && GuideManager.Companion.getGuideStatus()) {
            ModelSceneTimer.INSTANCE.startTimer();
            return;
        }
        ttsCallBack.speakTtsCb(mCurText, false);
        synchronized (ttsSubListeners) {
            try {
                for (int i = 0; i < ttsSubListeners.size(); i++) {
                    TtsSubListener listener = ttsSubListeners.get(i);
                    listener.onSpeechFinish(mCurText);
                }

            } catch (Exception e) {
                AppLogger.e("exception: ", e);
            }
        }

    }

    @Override
    public void onError(String utteranceId, SpeechError speechError) {
        AppLogger.d(tag, "speechError =" + speechError.toString());
        // The delay is (length / 8) * 1000 ms with integer division: 20 characters give 2 * 1000 =
        // 2000 ms, and fewer than 8 characters give 0, so the finish is reported at once. mCurText
        // must not be null.
        mHandler.postDelayed(mCallBack, ((mCurText.length() / 8) * 1000));
    }

    @Override
    public void onLipDataArrived(String utteranceId, byte[] bytes) {
        AppLogger.d(tag, "onLipDataArrived");
        // Lip data from the synthesizer goes straight to the page to drive the mouth animation.
        lipWebview.setLipData(bytes);
    }
    /**
     * 场景转换，大小机器人的变换
     */
    public void changeModelSize(final SceneSwitching s) {
        // Ignored unless the home page is in front.
        if (!isHomeResume) {
            return;
        }
        // The comparison uses scenceState, which changes only inside the posted runnable, so a
        // repeat call made before the runnable runs still posts again.
        if (s == this.scenceState) {
            return;
        }
        ttsWebView.post(new Runnable() {
            @Override
            public void run() {
                // MIDTONEAR moves the scene by (0, -0.15, 0.85) and reports the mid size; every
                // other value, CLOSE_UP included, resets the transform to zero and reports false.
                if (s == SceneSwitching.MIDTONEAR) {
                    lipWebview.transformScene((float) 0.0, (float) -0.15, (float) 0.85);
                    ttsCallBack.changModeSize(true);
                } else {
                    lipWebview.transformScene((float) 0.0, (float) 0.0, (float) 0.0);
                    ttsCallBack.changModeSize(false);
                }
                scenceState = s;
            }
        });

    }

    public void changeModelPosition(final Boolean ischang) {
        if (!isHomeResume) {
            return;
        }
        // Stored before the state check, so the flag records the request even when no transform
        // follows.
        mIsChangePosition = ischang;
        // In MIDTONEAR only a shift request is skipped; passing false still posts a transform that
        // sets the scene to zero while scenceState stays MIDTONEAR.
        if (this.scenceState == SceneSwitching.MIDTONEAR && ischang) {
            return;
        }
        ttsWebView.post(new Runnable() {
            @Override
            public void run() {
                if (ischang) {
                    // A shift moves the scene -0.32 along the first axis; false resets all three
                    // offsets to zero.
                    lipWebview.transformScene((float) -0.32, (float) 0.0, (float) 0.0);
                } else {
                    lipWebview.transformScene((float) 0.0, (float) 0.0, (float) 0.0);
                }
            }
        });
    }

    public SceneSwitching getScenceState() {
        return scenceState;
    }

    public void reload() {
        if (ttsWebView != null) {
            ttsWebView.reload();
        }
    }

    public void stopLoading() {
        if (ttsWebView != null) {
            ttsWebView.stopLoading();
        }
    }

    /**
     * tts开始、结束和被打断的回调
     */
    public interface TtsSubListener {
        /**
         * Every method has an empty default, so a listener overrides only the events it needs.
         */
        default void onSpeechStart(String s) {
        }

        default void onSpeechFinish(String s) {
        }

        default void onSpeechInterrupt(String s) {
        }

        default void onSpeechProgressChanged(String utteranceId, int progress) {
        }

        default void onStartPlay() {
        }
    }

    public void addTtsSubListener(TtsSubListener listener) {
        synchronized (ttsSubListeners) {
            ttsSubListeners.add(listener);
        }
    }

    public void removeTtsSubListener(TtsSubListener listener) {
        synchronized (ttsSubListeners) {
            ttsSubListeners.remove(listener);
        }
    }

    /**
     * mInitModelInfos holds the saved furniture and mModelInfos the copy being edited.
     * ArrayList.clone is shallow, so after a clone both lists hold the same ModelInfoBean objects.
     */
    private ArrayList<ModelInfoBean> mInitModelInfos = new ArrayList<>();
    private ArrayList<ModelInfoBean> mModelInfos = new ArrayList<>();

    public String initModelConfig() {
        // A missing or malformed saved string ends up in the catch block or in the empty-list
        // check, and both return the defaults.
        String spaceFloorContentItem = DefaultSharedPrefsWrapper.getInstance().getString(KEY_MODEL_CONFIG_DATA, null);
        try {
            JSONArray jsonArray = new JSONArray(spaceFloorContentItem);
            mInitModelInfos.clear();
            for (int i = 0; i < jsonArray.length(); i++) {

                // Each array element is converted back to text and mapped to a ModelInfoBean.
                Gson gson = new Gson();
                ModelInfoBean info = gson.fromJson(
                        jsonArray.get(i).toString(),
                        ModelInfoBean.class
                );
                mInitModelInfos.add(info);

            }
            // An empty saved array is treated like no saved configuration.
            if (mInitModelInfos.size() == 0) {
                return readDefaultModelConfig();
            }
            mModelInfos = (ArrayList<ModelInfoBean>) mInitModelInfos.clone();
            // Returns the saved string as it was read, not the list re-serialised.
            return spaceFloorContentItem;
        } catch (Exception e) {
            AppLogger.e("exception: ", e);
            return readDefaultModelConfig();
        }
    }

    /**
     * Builds the defaults, a floor of type 2 and a wallpaper of type 1, sets both lists to them
     * and returns their JSON without writing them to preferences.
     */
    private String readDefaultModelConfig() {
        mInitModelInfos.clear();
        ModelInfoBean floorInfo = new ModelInfoBean();
        floorInfo.setName(DEFAULT_FLOOR_NAME);
        floorInfo.setType(2);
        floorInfo.setId(DEFAULT_FLOOR_ID);
        mInitModelInfos.add(floorInfo);
        ModelInfoBean wallInfo = new ModelInfoBean();
        wallInfo.setName(DEFAULT_WALLPAPER_NAME);
        wallInfo.setType(1);
        wallInfo.setId(DEFAULT_WALLPAPER_ID);
        mInitModelInfos.add(wallInfo);
        mModelInfos = (ArrayList<ModelInfoBean>) mInitModelInfos.clone();
        return new Gson().toJson(mInitModelInfos);
    }

    /**
     * Serialises the working copy, including unsaved edits; an empty string is returned only if
     * serialising fails.
     */
    public String readEditModelConfig() {
        try {
            Gson gson = new Gson();

            String content = gson.toJson(mModelInfos);

            return content;
        } catch (Exception e) {
            AppLogger.e("exception: ", e);
        }
        return "";

    }

    /**
     * Makes the working copy the saved configuration in memory and persists it under
     * KEY_MODEL_CONFIG_DATA.
     */
    public void saveModelInfoConfig() {
        mInitModelInfos.clear();
        mInitModelInfos = (ArrayList<ModelInfoBean>) mModelInfos.clone();
        try {
            Gson gson = new Gson();
            String content = gson.toJson(mModelInfos);
            DefaultSharedPrefsWrapper.getInstance().putString(KEY_MODEL_CONFIG_DATA, content);
        } catch (Exception e) {
            AppLogger.e("exception: ", e);
        }
    }

    /**
     * Removes every working element from the scene, re-adds the saved ones in a single batch, and
     * resets the working copy to match.
     */
    public void restoreModelInfoConfig() {

        try {
            delAllModelElement();
            Gson gson = new Gson();
            String content = gson.toJson(mInitModelInfos);
            lipWebview.addScene2Element(content);
            mModelInfos = (ArrayList<ModelInfoBean>) mInitModelInfos.clone();
        } catch (Exception e) {
            AppLogger.e("exception: ", e);
        }
    }

    /**
     * Swaps in one furniture item: first every item of the same type is removed from the scene and
     * the working list, then the new one is added.
     */
    public void loadModelElement(ModelInfoBean modelInfo) {
        if (modelInfo == null) {
            return;
        }
        List<ModelInfoBean> infoList = new ArrayList<>();
        delModelElement(modelInfo.getType());
        modelInfo.setName(modelInfo.getName());
        modelInfo.setId(modelInfo.getId());
        modelInfo.setType(modelInfo.getType());
        infoList.add(modelInfo);

        try {
            Gson gson = new Gson();
            String content = gson.toJson(infoList);
            lipWebview.addScene2Element(content);
            // The item joins the working list only if addScene2Element did not throw.
            mModelInfos.add(modelInfo);

        } catch (Exception e) {
            AppLogger.e("exception: ", e);
        }
    }

    /**
     * Removes each working item of the given type from both the scene and the list.
     */
    public void delModelElement(int type) {
        for (int i = 0; i < mModelInfos.size(); i++) {
            ModelInfoBean info = mModelInfos.get(i);
            if (info.getType() == type) {
                lipWebview.deleteScene2Element(info.getName());
                mModelInfos.remove(info);
                // Steps back after a removal so the item that moved into slot i is checked too.
                // For [A(type 1), B(type 1)], removing A at i = 0 gives i = -1, then 0, and B is
                // checked.
                i--;
            }
        }
    }

    /**
     * Deletes each item from the scene by name before the working list is emptied.
     */
    private void delAllModelElement() {
        for (int i = 0; i < mModelInfos.size(); i++) {
            ModelInfoBean info = mModelInfos.get(i);
            lipWebview.deleteScene2Element(info.getName());
        }
        mModelInfos.clear();
    }

    /**
     * Returns the id of the first working item of the type, or -1 if there is none.
     */
    public int getModelId(int type) {
        for (int i = 0; i < mModelInfos.size(); i++) {
            ModelInfoBean info = mModelInfos.get(i);
            if (info.getType() == type) {
                return info.getId();
            }
        }
        return -1;
    }

    /**
     * onJsError compares the page's status code with these ordinals, so LOADMODELERROR is 0 and
     * WEBGLERROR is 3, and reordering the constants changes which codes count as load failures.
     */
    enum LoadErrorInfo {
        LOADMODELERROR,
        PRASELIPERROR,
        DRIVELIPERROR,
        WEBGLERROR,
        JSERROR
    }

    @Override
    public void h5PageReady(String url) {
        // Page callbacks arrive off the UI thread, so the init JSON is built and sent in a
        // runnable posted to the view.
        ttsWebView.post(new Runnable() {
            @Override
            public void run() {
                setModleFile();
            }
        });
    }

    public enum SceneSwitching {
        MIDTONEAR,
        NEARTOMID,
        CLOSE_UP;
    }

    @Override
    public void onJsError(final String errorCode) {
        AppLogger.d(tag, "onJsError = " + errorCode);
        // Errors reported after a successful load are only logged.
        if (isModelLoaded) {
            return;
        }
        ttsWebView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(errorCode);
                    // optInt returns 0 for a missing status, which equals LOADMODELERROR's
                    // ordinal, so an error object without a status is treated as a load failure.
                    int status = jsonObject.optInt("status");
                    if (status == LoadErrorInfo.LOADMODELERROR.ordinal() || status == LoadErrorInfo.WEBGLERROR.ordinal()) {
                        h5ModelLoadFailed();
                    }
                } catch (Exception e) {
                    AppLogger.e("exception: ", e);
                }

            }
        });
    }

    @Override
    public void h5ModelReady(String occurtime) {
        ttsWebView.post(new Runnable() {
            @Override
            public void run() {
                // Marks the model as loaded before notifying, so later page errors no longer count
                // as load failures.
                isModelLoaded = true;
                ttsCallBack.modelLoadFinished();
                long modelLoadTime = System.currentTimeMillis() - mStartTime;
                AppLogger.d(tag, "模型加载时间 =" + modelLoadTime);
                UbcManager.INSTANCE.modelLoadTime(modelLoadTime);
            }
        });
    }

    @Override
    public void h5EmitEvent(String events, String data) {
        // Clicks are dropped while setForbidClick(true) is in force or when ModelClickManager
        // consumes the event; otherwise they pass on to the page view.
        if (forbidClick || ModelClickManager.INSTANCE.onInterceptModelClick(events, data)) {
            return;
        }
        if (ttsWebView != null) {
            ttsWebView.h5EmitEvent(events, data);
        }
    }

    @Override
    public void logByh5(final String logInfo) {
        ttsWebView.post(new Runnable() {
            @Override
            public void run() {
                AppLogger.d(tag, "log by h5 is = " + logInfo);
            }
        });
    }

    @Override
    public void speakerByH5(final String str) {
        // Speech requested by the page is started on the UI thread.
        ttsWebView.post(new Runnable() {
            @Override
            public void run() {
                speak(str);
            }
        });

    }

    @Override
    public void stopSpeakByH5() {
        ttsWebView.post(new Runnable() {
            @Override
            public void run() {
                stopTts();
            }
        });
    }

    /**
     * Does the same as stopSpeakByH5 and is available to app code.
     */
    public void stopTtsSpeak(){
        ttsWebView.post(new Runnable() {
            @Override
            public void run() {
                stopTts();
            }
        });
    }
    @Override
    public void eventListClearByH5() {
        ttsWebView.post(new Runnable() {
            @Override
            public void run() {
                finishModelData();
            }});
    }

    public static final int PRIORITY_LOW = 0;
    public static final int SOUND_TYPE_TTS = 0;
    /** The model shows at its normal size, not as a widget. */
    public static final int WIDGET_NORMAL = 0;
    public int mode = WIDGET_NORMAL;
    /** Set while a changed room configuration is being fetched. */
    public Boolean isUpdatingCofig = false;
    /** Set while the recommendation page is in front. */
    public Boolean isRecResume = false;
    /** Told when a time-travel model has loaded or failed to. */
    public LoadTimeTrvalCallBack loadTimeTrvalCallBack;

    /** Told whether the time-travel model has loaded. */
    public interface LoadTimeTrvalCallBack {
        void loadTimeSuccess();

        void loadTimeFailed(String error);
    }
    /**
     * Built together with the instance; initView uses it to start loading the model.
     */
    private final ModelLoadManager modelLoadManager = new ModelLoadManager();
    private ModelReplaceManager modelReplaceManager;
    /**
     * A copy-on-write list, so the notifying loops below iterate over a snapshot without locking.
     */
    private final List<UnityAnimListener> unityAnimListeners = new CopyOnWriteArrayList<>();
    private UnityCoinsFlyCallBack unityCoinsFlyCallBack;
    private boolean forbidClick;
    private boolean clearTts;
    private boolean requestingDress;
    private boolean unityCoinsVisible = true;
    /** Frames per second the Unity player reports; 60 until it does. */
    private float framesNum = 60f;

    public enum ClickableSpanSource {
        POSITION
    }

    /** Told how the Unity player's time-travel animations go. */
    public interface UnityAnimListener {
        void onPlayTimeTravelProgress(Unitityview.AnimatorTypeEnum type, float progress);

        void onPlayTimeTravelCompleted(Unitityview.AnimatorTypeEnum type);
    }

    /** Told when the coins start and end flying to the piggy bank. */
    public interface UnityCoinsFlyCallBack {
        void onUnityCoinsFlyOnBeginStarCallBack();

        void onUnityCoinsFlyOnFinishStarCallBack();
    }

    public ModelLoadManager getModelLoadManager() {
        return modelLoadManager;
    }

    public ModelReplaceManager getModelReplaceManager() {
        return modelReplaceManager;
    }

    /** Speaks the text; the other arguments name who asks and what is played. */
    public void play(String text, int priority, String tag, int soundType, ClickableSpanSource source) {
        speak(text);
    }

    /** The scene whose model data was set last. */
    public String getModelData() {
        // Returns the current scene tag, not the animation string.
        return ModelSceneManager.INSTANCE.getCurSceneTag();
    }

    public void setModelDataByTag(String sceneTag, Boolean isDelText) {
        setModelData(sceneTag, isDelText);
    }

    public void setTravelModelData(String sceneTag) {
        setModelData(sceneTag);
    }

    public SceneSwitching getCurScenceState() {
        return scenceState;
    }

    public void changeModelSizeAndPosition(SceneSwitching s, Boolean isChangeSize, Boolean isChangePosition) {
        // The size changes only on request, while the position update runs on every call.
        if (isChangeSize) {
            changeModelSize(s);
        }
        changeModelPosition(isChangePosition);
    }

    public void setForbidClick(boolean forbidClick) {
        this.forbidClick = forbidClick;
    }

    /** While set, the model plays its actions without speaking their text. */
    public void setClearTts(boolean clearTts) {
        this.clearTts = clearTts;
    }

    public void changeRequestingDressState(boolean requesting) {
        requestingDress = requesting;
    }

    /** The colour the model's scene starts from. */
    public void setStartColor(int color) {
        // Formats the ARGB int as eight hex digits with alpha first; 0xFF336699, negative as an
        // int, becomes "#FF336699".
        UnityManager.INSTANCE.setSceneBgColor(String.format("#%08X", color));
    }

    public void openAndCloseModelBG(boolean isOpen) {
        UnityManager.INSTANCE.openAndCloseModelBG(isOpen);
    }

    public void settingModelRotation(boolean rotate) {
        // The Unity side receives 1 for rotation on and 0 for off.
        UnityManager.INSTANCE.settingModelRotation(rotate ? 1 : 0);
    }

    public void unityCameraViewPort(String scale) {
        UnityManager.INSTANCE.unityCameraViewPort(scale);
    }

    public void setAnimationStatus(int status) {
        TtsSdkManager.INSTANCE.setAniamtionStatus(status);
    }

    public void unloadWeatherVideo() {
        UnityManager.INSTANCE.unloadWeatherVideo();
    }

    public void openLiveRoom(String state) {
        UnityManager.INSTANCE.openLiveRoom(state);
    }

    public void closeLiveRoom(String state) {
        UnityManager.INSTANCE.closeLiveRoom(state);
    }

    public void loadingRoomCard(String cardName) {
        UnityManager.INSTANCE.loadingRoomCard(cardName);
    }

    public void changeRoomCard() {
        UnityManager.INSTANCE.changeRoomCard();
    }

    public void changeLiveRoomText(String text) {
        UnityManager.INSTANCE.changeLiveRoomText(text);
    }

    public void changeLiveRoomPic(String image) {
        UnityManager.INSTANCE.changeLiveRoomPic(image);
    }

    public void updateHomeConfig(ArrayList<ModelInfoBean> info, String type) {
        modelReplaceManager.updateHomeConfig(info, type);
    }

    /** The models of a changed room are downloaded: they replace the room's models. */
    public void updateChangeRoomConfig(ArrayList<ModelInfoBean> info) {
        modelReplaceManager.updateSpaceDownLoadModles(info);
    }

    public void retoreAllConfig() {
        modelReplaceManager.retoreAllConfig();
    }

    /** Frames the Unity player shows in the given milliseconds. */
    public float getFrameByTime(int millis) {
        // frames = millis * fps / 1000, so 500 ms at the default 60 fps gives 30.0.
        return millis * framesNum / 1000f;
    }

    public void setFramesNum(String frames) {
        // An unparsable or null value is logged and the previous rate is kept.
        try {
            framesNum = Float.parseFloat(frames);
        } catch (NumberFormatException | NullPointerException e) {
            AppLogger.e("exception: ", e);
        }
    }

    public void unityTimeTravelOpen(Unitityview.AnimatorTypeEnum type, Unitityview.AnimatorStateEnum state) {
        UnityManager.INSTANCE.unityTimeTravelOpen(type, state);
    }

    /** Plays the time-travel animation forward (isOpen) or back up to the given frame. */
    public void unityTimeTravelProgress(boolean isOpen, float frame) {
        // Sends {"isOpen": ..., "frame": ...}; a JSONException is only logged and whatever was
        // built so far is still sent.
        JSONObject json = new JSONObject();
        try {
            json.put("isOpen", isOpen);
            json.put("frame", frame);
        } catch (JSONException e) {
            AppLogger.e("exception: ", e);
        }
        UnityManager.INSTANCE.unityTimeTravelProgress(json.toString());
    }

    public void unityOpenTimeTravelPhoto() {
        UnityManager.INSTANCE.unityOpenTimeTravelPhoto();
    }

    public void unityLoadTimeTrval(String path) {
        UnityManager.INSTANCE.unityLoadTimeTrval(path);
    }

    public void unityDeleteTimeTrval() {
        UnityManager.INSTANCE.unityDeleteTimeTrval();
    }

    public void addUnityAnimListener(UnityAnimListener listener) {
        unityAnimListeners.add(listener);
    }

    public void removeUnityAnimListener(UnityAnimListener listener) {
        unityAnimListeners.remove(listener);
    }

    public void onPlayTimeTravelProgress(Unitityview.AnimatorTypeEnum type, float progress) {
        for (UnityAnimListener listener : unityAnimListeners) {
            listener.onPlayTimeTravelProgress(type, progress);
        }
    }

    public void onPlayTimeTravelCompleted(Unitityview.AnimatorTypeEnum type) {
        for (UnityAnimListener listener : unityAnimListeners) {
            listener.onPlayTimeTravelCompleted(type);
        }
    }

    public void setUnityCoinsPigVisibleStatue(boolean visible) {
        unityCoinsVisible = visible;
        // Unity receives "1" to show the piggy bank and "0" to hide it.
        UnityManager.INSTANCE.unityBaoBaoOpenOrClose(visible ? "1" : "0");
    }

    public boolean isUnityCoinsVisible() {
        return unityCoinsVisible;
    }

    public void unityCoinsFlyOnSetCurrentPigStatue(String state) {
        UnityManager.INSTANCE.unityCoinsFlyOnSetCurrentPigStatue(state);
    }

    public void unityCoinsFlyChangePigAnimator(String name) {
        UnityManager.INSTANCE.unityCoinsFlyChangePigAnimator(name);
    }

    public void unityCoinsFlyPlayEffectLogic(String info) {
        UnityManager.INSTANCE.unityCoinsFlyPlayEffectLogic(info);
    }

    public void setUnityCoinsFlyCallBack(UnityCoinsFlyCallBack callBack) {
        unityCoinsFlyCallBack = callBack;
    }

    @Override
    public void onUnityCoinsFlyOnBeginStarCallBack() {
        // Forwarded only when a callback has been set; otherwise the event is dropped.
        if (unityCoinsFlyCallBack != null) {
            unityCoinsFlyCallBack.onUnityCoinsFlyOnBeginStarCallBack();
        }
    }

    @Override
    public void onUnityCoinsFlyOnFinishStarCallBack() {
        if (unityCoinsFlyCallBack != null) {
            unityCoinsFlyCallBack.onUnityCoinsFlyOnFinishStarCallBack();
        }
    }

    @Override
    public void onLoadPlayerCompleted() {
    }

    @Override
    public void onLoadTimeTrvalCompleted() {
    }

    @Override
    public void onLoadPlayerFail(String message) {
    }

    @Override
    public void onLoadTimeTrvalFail(String message) {
    }

    @Override
    public void unityFrameRate(String message) {
        // The Unity player reports its frame rate as text, which getFrameByTime then uses.
        setFramesNum(message);
    }

    @Override
    public void initClothCompleted() {
    }

    @Override
    public void playAudioByH5(String message) {
    }

    @Override
    public void stopAudioByH5() {
    }

    @Override
    public void onUnityLog(String message) {
        AppLogger.d(tag, "unity log " + message);
    }
}
