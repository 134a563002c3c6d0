package com.baidu.voice.assistant.sdk.tts;

import android.content.Context;

import com.baidu.voice.assistant.behavior.AssistantBasicModelUpdate;
import com.baidu.voice.assistant.behavior.AssistantPersonModelUpdate;
import com.baidu.voice.assistant.config.TtsConstant;
import com.baidu.voice.assistant.log.AppLogger;
import com.baidu.voice.assistant.ui.decoration.view.DecorationGoodsView;
import com.baidu.voice.assistant.utils.task.TaskDispatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loading of the avatar: first the basic model (the scene), then the person model, then the
 * person's clothes. Each step's outcome goes to the registered LoadModelCallBacks. The model is
 * loaded once all three are done. A downloaded model that arrives while it is being loaded is
 * renamed into place only when that load ends (needRename, needRenamePerson).
 */
public class ModelLoadManager {
    private static final String TAG = "ModelLoadManager";

    public interface LoadModelCallBack {
        default void modelLoadStart() {
        }

        default void modelLoadFinished() {
        }

        default void modelLoadFailed() {
        }

        default void modelPersonLoadFinished() {
        }

        default void modelPersonLoadFailed() {
        }

        default void modelPersonInitFinished() {
        }
    }

    private final List<LoadModelCallBack> mListeners = new CopyOnWriteArrayList<>();
    private final AssistantPersonModelUpdate mPersonModel = new AssistantPersonModelUpdate();
    private Context mContext;
    private boolean needRename;
    private boolean needRenamePerson;
    private boolean mBasicLoaded;
    private boolean mPersonLoaded;
    private boolean mPersonInited;
    private boolean mLoadingDownLoadModel;
    private boolean mLoadingPersonDownLoadModel;
    /** Version of the basic model in use; read when first asked for. */
    private String mLoadVersion;

    public void addLoadSubListener(LoadModelCallBack listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeLoadSubListener(LoadModelCallBack listener) {
        mListeners.remove(listener);
    }

    /**
     * Starts loading: the downloaded basic model when it is newer than the one in use, else the one
     * the app ships.
     */
    public void loadModel(Context context) {
        mContext = context;
        mBasicLoaded = mPersonLoaded = mPersonInited = false;
        String dir = AssistantBasicModelUpdate.getAssistantModelDir();
        if (dir != null && DecorationGoodsView.compareVersion(AssistantBasicModelUpdate.getModelVersion(), getLoadVersion()) > 0) {
            loadDownLoadModel();
        } else {
            load(TtsConstant.INSTANCE.getMODELPATH() + TtsConstant.INSTANCE.getMODELNAME());
        }
    }

    /** Loads the downloaded basic model. */
    public void loadDownLoadModel() {
        String dir = AssistantBasicModelUpdate.getAssistantModelDir();
        if (dir == null) {
            return;
        }
        mLoadingDownLoadModel = true;
        load(dir);
    }

    /** Loads the basic model again after a failure. */
    public void reload() {
        mBasicLoaded = mPersonLoaded = mPersonInited = false;
        for (LoadModelCallBack listener : mListeners) {
            listener.modelLoadStart();
        }
        TtsManager.getInstance().reload();
        if (mContext != null) {
            UnityManager.INSTANCE.reloadWebView(mContext, null);
        }
    }

    private void load(String path) {
        AppLogger.d(TAG, "load basic model " + path);
        for (LoadModelCallBack listener : mListeners) {
            listener.modelLoadStart();
        }
        if (mContext != null) {
            UnityManager.INSTANCE.loadWebView(mContext, path);
        }
    }

    /** Forgets a downloaded model that was being loaded; the model on screen stays loaded (the decoration page calls this on leaving). */
    public void clearLoadModelInfo() {
        mLoadingDownLoadModel = false;
        mLoadingPersonDownLoadModel = false;
    }

    public void loadBasicModelSuccess(String message) {
        mBasicLoaded = true;
        if (mLoadingDownLoadModel) {
            mLoadingDownLoadModel = false;
            if (needRename) {
                TaskDispatcher.getSharedInstance().addToAsyncWorkingLoop(new LoadBasicModelCallBackTask(this));
            }
        }
        for (LoadModelCallBack listener : mListeners) {
            listener.modelLoadFinished();
        }
        if (!mPersonLoaded) {
            loadPerson();
        }
    }

    public void onJsError(String error) {
        AppLogger.d(TAG, "model load failed " + error);
        mLoadingDownLoadModel = false;
        for (LoadModelCallBack listener : mListeners) {
            listener.modelLoadFailed();
        }
    }

    /** Loads the downloaded person model when there is one, else the one the app ships. */
    private void loadPerson() {
        String dir = mPersonModel.getAssistantModelDir();
        mLoadingPersonDownLoadModel = dir != null;
        TtsSdkManager.INSTANCE.loadPerson(dir != null ? dir
                : TtsConstant.INSTANCE.getMODELPATH() + "/" + TtsConstant.INSTANCE.getPERSONMODELNAME());
    }

    public void onLoadPersonSuccess() {
        mPersonLoaded = true;
        if (mLoadingPersonDownLoadModel) {
            mLoadingPersonDownLoadModel = false;
            if (needRenamePerson) {
                TaskDispatcher.getSharedInstance().addToAsyncWorkingLoop(new LoadPersonModelCallBackTask(this));
            }
        }
        for (LoadModelCallBack listener : mListeners) {
            listener.modelPersonLoadFinished();
        }
        initPerson();
    }

    public void onLoadPersonFail(String message) {
        AppLogger.d(TAG, "person model load failed " + message);
        mLoadingPersonDownLoadModel = false;
        for (LoadModelCallBack listener : mListeners) {
            listener.modelPersonLoadFailed();
        }
    }

    /** Puts the person's clothes on: those saved, else the defaults. */
    public void initPerson() {
        if (!mPersonLoaded) {
            loadPerson();
            return;
        }
        TtsSdkManager.INSTANCE.initPerson(String.valueOf(TtsManager.getInstance().getModelReplaceManager().initDressConfig()));
    }

    public void initPersonSuccess() {
        mPersonInited = true;
        for (LoadModelCallBack listener : mListeners) {
            listener.modelPersonInitFinished();
        }
    }

    public boolean checkModelLoadFinish() {
        return mBasicLoaded && mPersonInited;
    }

    public boolean isInitPersonModel() {
        return mPersonInited;
    }

    public String getLoadVersion() {
        if (mLoadVersion == null) {
            mLoadVersion = AssistantBasicModelUpdate.getLoadingModelVersion();
        }
        return mLoadVersion;
    }

    /** The downloaded basic model is the one in use now. */
    public void updateBasicLoadVersion() {
        mLoadVersion = AssistantBasicModelUpdate.getModelVersion();
        AssistantBasicModelUpdate.saveLoadingModelVersion(mLoadVersion);
    }

    /** While the basic model reloads, the room's background or the whole model is hidden. */
    public void setBgHide() {
        UnityManager.INSTANCE.openAndCloseModelBG(false);
    }

    public void setModelHide() {
        UnityManager.INSTANCE.setSceneElementOpacity(16, 0f);
    }

    public boolean isLoadingDownLoadModel() {
        return mLoadingDownLoadModel;
    }

    public boolean isLoadingPersonDownLoadModel() {
        return mLoadingPersonDownLoadModel;
    }

    public boolean getNeedRename() {
        return needRename;
    }

    public void setNeedRename(boolean needRename) {
        this.needRename = needRename;
    }

    public boolean getNeedRenamePerson() {
        return needRenamePerson;
    }

    public void setNeedRenamePerson(boolean needRenamePerson) {
        this.needRenamePerson = needRenamePerson;
    }
}
