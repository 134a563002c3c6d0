/*
 * Turns the share parameters in mParams into an Android ACTION_SEND or ACTION_SEND_MULTIPLE intent
 * and opens the system chooser for it. onCreate makes sure a share type is present, restoring it
 * from saved state when needed, parses it into a ShareType and dispatches to one method per type.
 * Each method reports a BdShareError and finishes when its input is missing, when a local file
 * cannot be turned into a shareable URI, or when no installed app can handle the intent. When
 * APIUtils.hasNougat() is true, local files are exposed through FileProvider using
 * Utils.getProviderAuthority(). The parsed type is saved in onSaveInstanceState so a recreated
 * activity can resume, and onActivityResult closes the activity whatever the chooser returns.
 */
package com.baidu.share.core.handler.transactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.baidu.share.common.util.APIUtils;
import com.baidu.share.common.util.Utils;
import com.baidu.share.core.BdShareError;
import com.baidu.share.core.bean.ShareType;
import com.baidu.share.widget.ShareRuntime;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统分享实现类
 *
 */
public class SystemShareTransActivity extends BdShareTransBaseActivity {

    /**
     * Tag for the debug-only logs written in fileShare.
     */
    public static final String TAG = "SystemShareActivity";
    /**
     * Every chooser launch uses this request code, but onActivityResult finishes for any code
     * without checking it.
     */
    public static final int SYS_SHARE_REQ_CODE = 0x00001101;
    /**
     * Set in onCreate and written to the saved state, so a recreated activity sees the same type.
     */
    public ShareType mType;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // prepareArgs fails only when mParams is null; any other missing data is caught per share
        // type further on.
        if (!prepareArgs(savedInstanceState)) {
            errorCallback(BdShareError.ERROR_INVALID_SHARE_CONTENT);
            finish();
            return;
        }

        // The string must exactly match a ShareType constant name, which is also what
        // onSaveInstanceState stores: for example "IMAGE" becomes ShareType.IMAGE and leads to
        // imageShare.
        if (!TextUtils.isEmpty(mParams.getString("share_type"))) {
            mType = ShareType.valueOf(mParams.getString("share_type"));
            doShare(mType);
        } else {
            errorCallback(BdShareError.ERROR_INVALID_SHARE_CONTENT);
            finish();
        }
    }

    /***
     * 从bundle中恢复参数
     *
     * @param bundle
     */
    private boolean prepareArgs(Bundle bundle) {
        // Without mParams there is nothing to share, so onCreate reports invalid content.
        if (mParams == null) {
            return false;
        }
        // The saved bundle is null on first creation; after recreation it only fills share_type
        // when mParams lacks one, so a value already in mParams takes priority.
        if (bundle != null
                && TextUtils.isEmpty(mParams.getString("share_type"))) {
            String shareType = bundle.getString("share_type");
            if (!TextUtils.isEmpty(shareType)) {
                mParams.putString("share_type", shareType);
            }
        }
        return true;
    }

    private void doShare(ShareType type) {
        if (type == ShareType.URL) {
            urlShare();
        } else if (type == ShareType.TEXT) {
            textShare();
        } else if (type == ShareType.IMAGE) {
            imageShare();
        } else if (type == ShareType.VIDEO) {
            videoShare();
        } else if (type == ShareType.FILE) {
            fileShare();
        } else {
            // A ShareType with no branch here closes the activity without reporting any callback.
            finish();
        }
    }

    /***
     * 保存分享类型，以便恢复
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipped when onCreate never parsed a type, so nothing is stored in that case.
        if (mType != null)
            outState.putString("share_type", mType.name());
    }

    private void videoShare() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        String shareVideoLocalUri = mParams
                .getString("share_video_uri");
        if (TextUtils.isEmpty(shareVideoLocalUri)) {
            errorCallback(BdShareError.ERROR_SYSTEM_GET_VIDEO_URI);
            finish();
            return;
        }
        // Below Nougat the parsed URI goes into the intent unchanged.
        Uri uri = Uri.parse(shareVideoLocalUri);
        if (APIUtils.hasNougat()) {
            try {
                File file = new File(uri.getPath());
                String providerAuthority = Utils.getProviderAuthority();
                if (TextUtils.isEmpty(providerAuthority)) {
                    errorCallback(BdShareError.ERROR_SYSTEM_GET_VIDEO_URI);
                    finish();
                    return;
                } else {
                    // getUriForFile throws IllegalArgumentException when the file is outside the
                    // provider's configured paths; the catch below turns that into the video-URI
                    // error.
                    uri = FileProvider.getUriForFile(getApplicationContext(), providerAuthority, file);
                }
            } catch (Exception e) {
                errorCallback(BdShareError.ERROR_SYSTEM_GET_VIDEO_URI);
                finish();
                return;
            }
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        Intent createChooser = Intent
                .createChooser(intent, "系统分享");
        // The new-task flag goes on the chooser, the intent actually started.
        createChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 判断是否存在可以响应这个intent的应用
        if (intent.resolveActivity(getPackageManager()) != null) {
            // The wrapped intent is checked rather than the chooser, because the chooser itself
            // resolves even when no app could receive the share.
            startActivityForResult(createChooser, SYS_SHARE_REQ_CODE);
        } else {
            errorCallback(BdShareError.ERROR_SYSTEM_APP_NO_EXIST);
            finish();
        }
    }

    /**
     * Same flow as videoShare. Every failure except "no app found" reports 5633.
     */
    private void imageShare() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        String imageUri = mParams.getString("share_image_uri");
        if (TextUtils.isEmpty(imageUri)) {
            errorCallback(BdShareError.ERROR_SYSTEM_GET_IMAGE_URI);
            finish();
            return;
        }
        // From here on the steps mirror videoShare, with share_image_uri as the source and the
        // image-URI error for every conversion failure.
        Uri uri = Uri.parse(imageUri);
        if (APIUtils.hasNougat()) {
            try {
                File file = new File(uri.getPath());
                String providerAuthority = Utils.getProviderAuthority();
                if (TextUtils.isEmpty(providerAuthority)) {
                    errorCallback(BdShareError.ERROR_SYSTEM_GET_IMAGE_URI);
                    finish();
                    return;
                } else {
                    uri = FileProvider.getUriForFile(getApplicationContext(), providerAuthority, file);
                }
            } catch (Exception e) {
                errorCallback(BdShareError.ERROR_SYSTEM_GET_IMAGE_URI);
                finish();
                return;
            }
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        Intent createChooser = Intent
                .createChooser(intent, "系统分享");
        createChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 判断是否存在可以响应这个intent的应用
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(createChooser, SYS_SHARE_REQ_CODE);
        } else {
            errorCallback(BdShareError.ERROR_SYSTEM_APP_NO_EXIST);
            finish();
        }
    }

    private void textShare() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The stored text is passed as it is, so a missing share_text key gives a null extra.
        intent.putExtra(Intent.EXTRA_TEXT,
                mParams.getString("share_text"));
        Intent createChooser = Intent
                .createChooser(intent, "系统分享");
        createChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 判断是否存在可以响应这个intent的应用
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(createChooser, SYS_SHARE_REQ_CODE);
        } else {
            errorCallback(BdShareError.ERROR_SYSTEM_APP_NO_EXIST);
            finish();
        }
    }

    private void urlShare() {
        String title = mParams.getString("share_title");
        String url = mParams.getString("share_url");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Title and URL are joined with no separator: title "T" and url "U" give "TU", while a
        // null or empty title sends just "U".
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(title) ? url : title + url);
        Intent createChooser = Intent
                .createChooser(intent, "系统分享");
        createChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 判断是否存在可以响应这个intent的应用
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(createChooser, SYS_SHARE_REQ_CODE);
        } else {
            errorCallback(BdShareError.ERROR_SYSTEM_APP_NO_EXIST);
            finish();
        }
    }

    /**
     * 分享文件
     */
    private void fileShare() {
        // 如果fileUris为null或size为0，直接回调错误
        ArrayList<Uri> fileUris = mParams.getParcelableArrayList("share_file_uri");
        // An empty list is rejected here, but a list holding only null entries gets past this
        // check and is caught later.
        if (fileUris == null || fileUris.isEmpty()) {
            errorCallback(BdShareError.ERROR_SYSTEM_GET_FILE_URI);
            finish();
            return;
        }
        Intent intent = new Intent();
        // One URI uses ACTION_SEND with a single stream; two or more use ACTION_SEND_MULTIPLE with
        // a list.
        if (fileUris.size() == 1) {
            // 单文件分享
            intent.setAction(Intent.ACTION_SEND);
            Uri uri = fileUris.get(0);
            String url = uri != null ? uri.toString() : null;
            // The MIME type is taken from the original URI string, before processFileUri converts
            // it.
            String mimeType = Utils.getMimeTypeFromFilePath(url);
            intent.setType(mimeType);
            if (ShareRuntime.isDebug()) {
                Log.d(TAG, "fileShare: one : " + mimeType);
            }
            uri = processFileUri(uri);
            // processFileUri returns null when conversion throws, and that is the only failure
            // case for a single file.
            if (uri == null) {
                errorCallback(BdShareError.ERROR_SYSTEM_GET_FILE_URI);
                finish();
                return;
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            // 多文件分享
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            ArrayList<Uri> authorizedFileUris = new ArrayList<Uri>();
            List<String> mimeTypes = new ArrayList<String>();
            // Null entries are skipped. A URI that fails conversion is dropped from the stream
            // list, yet its MIME type is still collected: with three URIs and one failure, two
            // streams are sent and three types are combined.
            for (Uri uri : fileUris) {
                if (uri != null) {
                    final Uri fileUri = processFileUri(uri);
                    if (fileUri != null) {
                        authorizedFileUris.add(fileUri);
                    }
                    String mimeType = Utils.getMimeTypeFromFilePath(uri.toString());
                    if (!TextUtils.isEmpty(mimeType)) {
                        mimeTypes.add(mimeType);
                    }
                }
            }
            // The share goes ahead as long as at least one file converted.
            if (authorizedFileUris.isEmpty()) {
                errorCallback(BdShareError.ERROR_SYSTEM_GET_FILE_URI);
                finish();
                return;
            }
            if (ShareRuntime.isDebug()) {
                Log.d(TAG, "fileShare: multiple : " + authorizedFileUris.size() + " : " + Utils.combineMimeTypes(mimeTypes));
            }
            intent.setType(Utils.combineMimeTypes(mimeTypes));
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, authorizedFileUris);
        }
        // Receivers need this read grant to open the content URIs that FileProvider produced.
        if (APIUtils.hasNougat()) {
            //Android 7.0 必须添加，否则文件没有权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Here the new-task flag is set on the inner intent, before createChooser wraps it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Any exception while resolving or launching is reported as no app found.
        try {
            // 判断是否存在可以响应这个intent的应用
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(Intent.createChooser(intent, "系统分享"), SYS_SHARE_REQ_CODE);
            } else {
                errorCallback(BdShareError.ERROR_SYSTEM_APP_NO_EXIST);
                finish();
            }
        } catch (Exception e) {
            errorCallback(BdShareError.ERROR_SYSTEM_APP_NO_EXIST);
            finish();
        }
    }

    /**
     * Builds a shareable URI for one local file and returns null on failure rather than throwing.
     */
    private Uri processFileUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        Uri processedUri = null;
        try {
            // The whole uri.toString() is used as the file path, so a stored Uri of /sdcard/a.pdf
            // maps directly to that file.
            File file = new File(uri.toString());
            if (APIUtils.hasNougat()) {
                processedUri = FileProvider.getUriForFile(getApplicationContext(),
                        Utils.getProviderAuthority(), file);
            } else {
                processedUri = Uri.fromFile(file);
            }
        } catch (Exception e) {
            // The exception is only printed in debug runs; processedUri stays null and callers
            // treat that as a failure.
            if (ShareRuntime.isDebug()) e.printStackTrace();
        }
        return processedUri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This class reports neither success nor cancel, because the chooser result is not used.
        finish(); // 直接关闭中间页
    }
}
