package com.baidu.voice.assistant.behavior;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager;
import com.baidu.voice.assistant.utils.update.UpdateListener;
import com.baidu.voice.assistant.utils.update.UpdateRequestData;
import com.baidu.voice.assistant.utils.update.UpdateResponseData;

import kotlin.jvm.internal.Ref;

/**
 * Cloud update of the avatar's basic model (module "assistant", action "basicModel"): downloads the
 * model the server names, keeps its version, and tells the decoration page how the download and the
 * reload of the model go (loadModelState, downloadCallback). The download is kept as
 * AssistantModelUpdate keeps it; the state is shared, so it is reached through the class.
 */
public class AssistantBasicModelUpdate extends UpdateListener {
    public static final String MODULE = AssistantModelUpdate.Companion.getMODULE();
    public static final String ACTION = "basicModel";
    public static final String DIRNAME = "basicModel";
    public static final String DIRNAMETEMP = "basicModelTemp";
    public static final AssistantDownloadManager.DownloadType FILETYPE = AssistantModelUpdate.Companion.getFILETYPE();
    public static final String BASICMODELVERSION = AssistantModelUpdate.Companion.getBASICMODELVERSION();
    /** Keys of the downloaded model's version and of the version of the model in use. */
    private static final String PREFERENCES_BASICMODELVERSION = "basicVersion";
    private static final String PREFERENCES_LOADED_MODELVERSION = "loadingBasicVersion";

    public static Companion.ReLoadModelState loadModelState = Companion.ReLoadModelState.INIT;
    public static Companion.AssistantBasicModelCallback downloadCallback;

    private static final AssistantModelUpdate MODEL = new AssistantModelUpdate() {
        @Override
        public String getAction() {
            return ACTION;
        }

        @Override
        public String getDirName() {
            return DIRNAME;
        }

        @Override
        public String getDirNameTemp() {
            return DIRNAMETEMP;
        }

        @Override
        public AssistantDownloadManager.DownloadProgressCallback getAssistantDownloadCallback() {
            return null;
        }

        @Override
        public String getModelVersion() {
            return PREFERENCES_BASICMODELVERSION;
        }
    };

    public static class Companion {
        public enum ReLoadModelState {
            INIT,
            DOWNLOAD,
            DOWNLOADSUCCESS,
            RELOAD,
            RELOADSUCCESS,
            RELOADFAILED
        }

        public interface AssistantBasicModelCallback {
            void downLoadBasicModelFinish();

            void downloadBasicProgress(long progress);

            void downloadBasicTotalLength(long total);
        }
    }

    public static Companion.ReLoadModelState getLoadModelState() {
        return loadModelState;
    }

    public static void setLoadModelState(Companion.ReLoadModelState state) {
        loadModelState = state;
    }

    public static void setDownloadCallback(Companion.AssistantBasicModelCallback callback) {
        downloadCallback = callback;
    }

    /** Makes the downloaded model the one in the model directory. */
    public static void renameModel() {
        MODEL.renameModel();
    }

    public static void savePreference(String link, String version) {
        MODEL.savePreference(link, version);
    }

    public static void saveModelVersion(String version) {
        MODEL.saveInfo(PREFERENCES_BASICMODELVERSION, version);
    }

    /** Version of the downloaded model, "0" when there is none. */
    public static String getModelVersion() {
        return MODEL.getInfo(PREFERENCES_BASICMODELVERSION);
    }

    /** Version of the model the avatar shows, "0" while it shows the model the app ships. */
    public static String getLoadingModelVersion() {
        return MODEL.getInfo(PREFERENCES_LOADED_MODELVERSION);
    }

    public static void saveLoadingModelVersion(String version) {
        MODEL.saveInfo(PREFERENCES_LOADED_MODELVERSION, version);
    }

    /** Directory of the downloaded model, or null while there is none. */
    public static String getAssistantModelDir() {
        return MODEL.getAssistantModelDir();
    }

    @Override
    public void addPostData(Context context, String module, String action, UpdateRequestData postData) {
    }

    @Override
    public boolean executeCommand(Context context, String module, String action, UpdateResponseData responseData) {
        if (responseData == null || responseData.getData() == null) {
            return false;
        }
        Ref.ObjectRef<String> link = new Ref.ObjectRef<>();
        link.element = responseData.getData().optString(AssistantModelUpdate.Companion.getBASICMODELURL());
        if (!TextUtils.isEmpty(link.element)) {
            loadModelState = Companion.ReLoadModelState.DOWNLOAD;
            MODEL.setDownloaded(false);
            MODEL.download(link.element, new ModelDownloadCallback(
                    new CommandDownloadCallback(responseData, link, module, action)));
        }
        return false;
    }
}
