/*
 * Sets the signed-in user's avatar through the account SDK, either by picking from stock portraits
 * or by uploading a user bitmap. Stock portraits are fetched with getPopularPortraitsFromPass and
 * applied with uploadPopularPortrait; uploaded bitmaps are JPEG-compressed to at most 1,048,576
 * bytes before being sent. Both setting paths read the session credential and call the SDK account
 * service asynchronously. On success they write the portrait URL, signature and head tag into the
 * in-memory BoxAccount and into account preferences, report to the listener, and post an
 * UploadPortraitSuccessEvent. The class is a lazily created singleton; releaseInstance drops it so
 * the next getInstance builds a fresh one.
 */
package com.baidu.searchbox.account.manager;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.baidu.android.app.account.BoxAccountPreference;
import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.android.util.concurrent.UiThreadUtils;
import com.baidu.android.util.concurrent.task.Task;
import com.baidu.android.util.concurrent.task.TaskManager;
import com.baidu.android.util.concurrent.task.TaskOperation;
import com.baidu.android.util.io.Closeables;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiContext;
import com.baidu.sapi2.callback.GetPopularPortraitsCallback;
import com.baidu.sapi2.callback.SetPopularPortraitCallback;
import com.baidu.sapi2.callback.SetPortraitCallback;
import com.baidu.sapi2.dto.SetPopularPortraitDTO;
import com.baidu.sapi2.dto.SetPortraitDTO;
import com.baidu.sapi2.enums.PortraitCategory;
import com.baidu.sapi2.result.GetPopularPortraitsInfoResult;
import com.baidu.sapi2.result.SetPopularPortraitResult;
import com.baidu.sapi2.result.SetPortraitResult;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.IUploadPortraitListener;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.account.dialog.SapiPortraitInfo;
import com.baidu.searchbox.account.event.UploadPortraitSuccessEvent;
import com.baidu.searchbox.bdeventbus.BdEventBus;
import com.baidu.searchbox.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class BoxPortraitManager {
    public static final String PORTRAIT_SOURCE_HOST = "https://img.example";
    public static final String PORTRAIT_CDN_HOST = "https://img-cdn.example";
    /**
     * Byte ceiling for the encoded JPEG; compressBitmap keeps lowering quality until the output is
     * at or below this or quality reaches 0.
     */
    public static final int UPLOAD_IMAGE_MAX_SIZE = 1 * 1024 * 1024;
    public static final int UPLOAD_IMAGE_WIDTH = 160;
    public static final int UPLOAD_IMAGE_HEIGHT = 160;
    public static final boolean DEBUG = AppConfig.isDebug();
    public static final String TAG = "PortraitManager";
    public boolean mHasFetchPortrait;
    public Bitmap mPortrait;
    public BoxAccountManager mBoxAccountManager;
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile BoxPortraitManager mInstance;

    /**
     * Event states posted after a successful set; both upload paths choose between them from
     * needSuccessToast.
     */
    public static int PORTRAIT_SUCCESS_TOAST = 0;
    public static int PORTRAIT_SUCCESS_NO_TOAST = 1;

    private BoxPortraitManager() {
        mHasFetchPortrait = false;
        // Looked up once per instance; uploadUserPortrait reads the session credential from it.
        mBoxAccountManager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
    }

    public static BoxPortraitManager getInstance() {
        if (mInstance == null) {
            synchronized (BoxPortraitManager.class) {
                // Second check under the lock stops two threads that both saw null from each
                // building an instance.
                if (mInstance == null) {
                    mInstance = new BoxPortraitManager();
                }
            }
        }
        return mInstance;
    }




    /**
     * Resets only this instance's cached flag and bitmap; account fields and preferences written
     * by the upload paths stay as they are.
     */
    public void clearPortraitCache() {
        mHasFetchPortrait = false;
        mPortrait = null;
    }

    /**
     * Clears the bitmap before dropping the instance, so a later getInstance constructs a new
     * manager and looks up the account service again.
     */
    public static void releaseInstance() {
        if (mInstance != null) {
            mInstance.mPortrait = null;
            mInstance = null;
        }
    }

    public LinkedList<SapiPortraitInfo> getRandomPortraitList(List<SapiPortraitInfo> src, int needSize) {
        if (src == null) {
            return new LinkedList<>();
        }
        // Shuffles the caller's list in place, so its order changes as a side effect. The returned
        // LinkedList holds the first needSize items: 10 items with needSize 4 give 4 random ones,
        // and with needSize 20 all 10 come back. A negative needSize makes subList throw.
        Collections.shuffle(src);
        return new LinkedList<>(src.subList(0, Math.min(src.size(), needSize)));
    }

    public void getPopularPortraitsFromPass(final OnLoadPopularPortraitsCallback callback) {
        SapiAccount account = SapiContext.getInstance().getCurrentAccount();
        // Without an account or credential the callback gets null at once on the calling thread,
        // and no request is made.
        if (account == null || TextUtils.isEmpty(account.bduss)) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        SapiAccountManager.getInstance().getAccountService().getPopularPortraitsInfo(new GetPopularPortraitsCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final GetPopularPortraitsInfoResult result) {
                // Results are handed to the UI thread; a missing or empty list is reported as
                // null, the same as a failure.
                UiThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.popularPortraitsInfoList != null && !result.popularPortraitsInfoList.isEmpty()) {
                            List<SapiPortraitInfo> sapiPortraitList = SapiPortraitInfo.convertToSapiPortraits(result.popularPortraitsInfoList);
                            if (callback != null) {
                                callback.onResult(sapiPortraitList);
                            }
                        } else if (callback != null) {
                            callback.onResult(null);
                        }
                    }
                });

            }

            @Override
            public void onFailure(GetPopularPortraitsInfoResult result) {
                UiThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }
                });

            }

            @Override
            public void onFinish() {

            }
        }, account.bduss, PortraitCategory.NEW);
    }


    public void uploadPopularPortrait(final SapiPortraitInfo spi, final boolean needSuccessToast, final IUploadPortraitListener listener) {
        SapiAccount account = SapiContext.getInstance().getCurrentAccount();

        // Any missing input gets -204 with the fixed message, and no request is sent.
        if (account == null || TextUtils.isEmpty(account.bduss) || spi == null || TextUtils.isEmpty(spi.series)) {
            if (listener != null) {
                listener.onResult(-204, "\u53c2\u6570\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            }
            return;
        }
        SetPopularPortraitDTO dto = new SetPopularPortraitDTO();
        dto.bduss = account.bduss;
        dto.series = spi.series;
        dto.num = spi.num;

        SapiAccountManager.getInstance().getAccountService().setPopularPortrait(new SetPopularPortraitCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(SetPopularPortraitResult result) {
                // A null result reaches neither the listener nor the event bus.
                if (null != result) {
                    // Only result code 0 updates the account; any other code and its message go
                    // straight to the listener.
                    if (result.getResultCode() == 0) {
                        BoxAccount boxAccount = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE).getBoxAccount();

                        String url = spi.url;
                        if (!TextUtils.isEmpty(url)) {
                            // The stock image URL is stored as both portrait and signature, with
                            // head tag "3". If spi.url is empty the account is left unchanged, but
                            // the listener still gets 0 and the event is still posted.
                            boxAccount.setPortrait(url);
                            BoxAccountPreference.setAccountStringPreference("user_login_portrait_key", url);

                            boxAccount.setPortraitSign(url);
                            BoxAccountPreference.setAccountStringPreference("user_login_portrait_sign_key", url);

                            boxAccount.setHeadTag("3");
                            BoxAccountPreference.setAccountStringPreference("user_login_head_tag", "3");
                        }
                        if (listener != null) {
                            // Unlike getPopularPortraitsFromPass, these results are delivered from
                            // inside the SDK callback without being posted to the UI thread.
                            listener.onResult(0, result.getResultMsg());
                        }
                        UploadPortraitSuccessEvent event = new UploadPortraitSuccessEvent();
                        // The toast choice travels in the event state for subscribers.
                        event.setState(needSuccessToast ? PORTRAIT_SUCCESS_TOAST : PORTRAIT_SUCCESS_NO_TOAST);
                        BdEventBus.Companion.getDefault().post(event);
                    } else {
                        if (listener != null) {
                            listener.onResult(result.getResultCode(), result.getResultMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(SetPopularPortraitResult result) {
                if (null != result) {
                    if (listener != null) {
                        listener.onResult(result.getResultCode(), result.getResultMsg());
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        }, dto);

    }

    public static interface OnLoadPopularPortraitsCallback {
        void onResult(List<SapiPortraitInfo> list);
    }

    /**
     * Rewrites a portrait URL served from the CDN host to the source host.
     */
    public String useSourceHost(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                // Only URLs beginning with the CDN host are touched; String.replace then swaps
                // every occurrence of that host, not just the prefix.
                if (url.startsWith(PORTRAIT_CDN_HOST)) {
                    url = url.replace(PORTRAIT_CDN_HOST, PORTRAIT_SOURCE_HOST);
                }
            }
        } catch (Exception e) {
            // On any exception the URL is returned as it stood before the rewrite; null or empty
            // input comes back unchanged.
            LogUtils.d(TAG, e.toString());
        }
        return url;
    }

    public void uploadUserPortrait(final IUploadPortraitListener listener, final Bitmap bitmap, final int portraitType
            , final boolean needSuccessToast
    ) {
        // Session is read on the calling thread before the task chain starts, so both tasks use
        // the same credential.
        final String session = mBoxAccountManager.getSession("BoxAccount_bduss");
        TaskManager manager = new TaskManager("Upload_Portrait_Task_Manager");
        // Step one compresses on a worker thread and appends the bytes as the first task
        // parameter. A null bitmap appends nothing, which step two reports as an error.
        manager.next(new Task(Task.RunningStatus.WORK_THREAD) {
            @Override
            public TaskOperation onExecute(TaskOperation taskOperation) {
                if (null != bitmap) {
                    byte[] params = compressBitmap(bitmap);
                    taskOperation.appendTaskParam(params);
                }
                return taskOperation;
            }
        }).next(new Task(Task.RunningStatus.UI_THREAD) {
            // Step two runs on the UI thread and sends the request. The listener is called
            // directly here and in the callbacks, so callers must pass a non-null one.
            @Override
            public TaskOperation onExecute(final TaskOperation taskOperation) {
                Object[] taskParams = taskOperation.getTaskParams();
                // No bytes from step one gives -204 with the fixed message and ends the chain
                // without a request.
                if (taskParams == null || taskParams.length < 1 || taskParams[0] == null) {
                    listener.onResult(-204, "\u53c2\u6570\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                    return taskOperation;
                }
                byte[] data = (byte[]) taskParams[0];

                SetPortraitDTO dto = new SetPortraitDTO();
                dto.bduss = session;
                dto.file = data;
                // portraitType is passed through unchanged to the SDK.
                dto.portraitType = portraitType;
                SapiAccountManager.getInstance().getAccountService().setPortrait(new SetPortraitCallback() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(SetPortraitResult result) {
                        if (null != result) {
                            BoxAccount boxAccount = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE).getBoxAccount();

                            String url = result.portraitHttps;
                            // The HTTPS URL from the result is rewritten from the CDN host to the
                            // source host before it is stored.
                            url = useSourceHost(url);
                            if (!TextUtils.isEmpty(url)) {
                                boxAccount.setPortrait(url);
                                BoxAccountPreference.setAccountStringPreference("user_login_portrait_key", url);
                            }

                            String sign = result.portraitSign;
                            // Signature and head tag are written only when the result carries a
                            // signature; the URL is stored independently of it.
                            if (!TextUtils.isEmpty(sign)) {
                                boxAccount.setPortraitSign(sign);
                                BoxAccountPreference.setAccountStringPreference("user_login_portrait_sign_key", sign);

                                boxAccount.setHeadTag("3");
                                BoxAccountPreference.setAccountStringPreference("user_login_head_tag", "3");
                            }
                            // The listener gets 0 and the event is posted even if the result had
                            // neither a URL nor a signature.
                            listener.onResult(0, result.getResultMsg());
                            UploadPortraitSuccessEvent event = new UploadPortraitSuccessEvent();
                            event.setState(needSuccessToast ? PORTRAIT_SUCCESS_TOAST : PORTRAIT_SUCCESS_NO_TOAST);
                            BdEventBus.Companion.getDefault().post(event);
                        }

                    }

                    @Override
                    public void onBdussExpired(SetPortraitResult result) {

                    }

                    @Override
                    public void onFailure(SetPortraitResult result) {
                        if (null != result) {
                            // A null failure result is not reported to the listener.
                            listener.onResult(result.getResultCode(), result.getResultMsg());
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                }, dto);
                return taskOperation;
            }
        }).execute();
    }

    private Bitmap getBitmapFromParam(TaskOperation taskOperation) {
        Object[] objs = taskOperation.getTaskParams();
        if (objs == null || objs.length < 1 || objs[0] == null) {
            return null;
        }
        return (Bitmap) objs[0];
    }

    final byte[] compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        // First pass at full quality; most images below the limit leave after this single encode.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Lower the JPEG quality until the encoded image fits the upload size limit
        while (baos.toByteArray().length > UPLOAD_IMAGE_MAX_SIZE && quality > 0) {
            // The next quality scales the current one by limit over size. Example: 2,097,152 bytes
            // at 100 gives 1,048,576*100/2,097,152 = 50, and the image is re-encoded at 50.
            // Integer division can reach 0, which ends the loop after one more encode.
            quality = UPLOAD_IMAGE_MAX_SIZE * quality / baos.toByteArray().length;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }

        // The input bitmap is recycled here, so callers must not draw or reuse it after
        // compressing.
        recycleBitmap(bitmap);
        try {
            return  baos.toByteArray();
        } finally {
            // The stream is closed in finally, after the byte array has already been copied out.
            Closeables.closeSafely(baos);
        }
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
