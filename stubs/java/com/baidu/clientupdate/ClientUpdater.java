// Stand-in for the maker's client-update SDK (the app update service is not rebuilt). It asks the
// server set in serverUrl (a run or test points it at the local server replacement; nothing is
// asked while it is unset) for the update answer of this app, downloads the package with progress
// broadcasts, checks its md5 and hands it to the system installer.
package com.baidu.clientupdate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;
import com.baidu.clientupdate.download.Download;
import com.baidu.clientupdate.download.DownloadState;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ClientUpdater {
    public static final String ACTION_PROGRESS_CHANGE = "com.baidu.clientupdate.download.PROGRESS_CHANGE";
    public static final String ACTION_STATUS_CHANGE = "com.baidu.clientupdate.download.STATUS_CHANGE";
    public static final String ACTION_RSA_FAIL = "com.baidu.clientupdate.RSA.STATUS_FAIL";
    /** The path of the update answer on the server. */
    public static final String CHECK_PATH = "/clientupdate/check";

    /** Base URL of the update server, e.g. http://127.0.0.1:8080; also read from -Dclientupdate.server. */
    public static volatile String serverUrl = System.getProperty("clientupdate.server");

    private static ClientUpdater sInstance;

    private final Context mContext;
    private boolean mUseCfg;
    private boolean mUseRsa;
    private boolean mDownloadPublicKey;
    private String mFileProvider;
    private String mOsName;
    private String mTypeId;
    private String mFrom;
    private long mNextId = 1;
    private final Map<Long, Download> mDownloads = new ConcurrentHashMap<>();
    private final Map<Long, ClientUpdateInfo> mInfos = new ConcurrentHashMap<>();

    private ClientUpdater(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ClientUpdater getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ClientUpdater(context);
        }
        return sInstance;
    }

    public void setUseCFG(boolean use) { mUseCfg = use; }

    public void setUseRSA(boolean use) { mUseRsa = use; }

    public void setDownloadPublicKey(boolean download) { mDownloadPublicKey = download; }

    public void setFileProvider(String authority) { mFileProvider = authority; }

    public void setOsName(String osName) { mOsName = osName; }

    public void setTypeId(String typeId) { mTypeId = typeId; }

    public void setFrom(String from) { mFrom = from; }

    /** Asks the server for this app's update answer; runs on the caller's thread. */
    public void checkUpdate(IClientUpdaterCallback callback) {
        String base = serverUrl;
        if (base == null || base.isEmpty()) {
            callback.onException(error("0", "no update server set"));
            return;
        }
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            String url = base + CHECK_PATH + "?osname=" + enc(mOsName) + "&typeid=" + enc(mTypeId)
                    + "&from=" + enc(mFrom) + "&package=" + enc(mContext.getPackageName())
                    + "&versionname=" + enc(pi.versionName) + "&versioncode=" + pi.versionCode;
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int code = conn.getResponseCode();
            if (code != 200) {
                callback.onError(error("2", "server answered " + code));
                return;
            }
            JSONObject answer = new JSONObject(new String(readAll(conn.getInputStream()), "UTF-8"));
            callback.onFetched(answer);
            JSONObject err = answer.optJSONObject("error");
            if (err != null) {
                callback.onError(error(err.optString("msgId", "2"), err.optString("messageDetail")));
                return;
            }
            JSONObject update = answer.optJSONObject("clientupdate");
            if (update == null) {
                callback.onException(error("2", "answer without clientupdate"));
                return;
            }
            callback.onCompleted(ClientUpdateInfo.fromJson(update), RuleInfo.fromJson(answer.optJSONObject("rule")));
        } catch (java.io.IOException e) {
            callback.onError(error("1", String.valueOf(e.getMessage())));
        } catch (Exception e) {
            callback.onException(error("0", String.valueOf(e.getMessage())));
        }
    }

    /** Downloads the package of info into dir on a new thread; the STATUS_CHANGE broadcasts tell how it ends. */
    public long startDownload(ClientUpdateInfo info, String dir, boolean notify) {
        final Download d = new Download();
        synchronized (this) {
            d.mId = mNextId++;
        }
        d.mUrl = info == null ? null : info.mDownurl;
        d.mSavedPath = dir;
        mDownloads.put(d.mId, d);
        if (info != null) {
            mInfos.put(d.mId, info);
        }
        run(d);
        return d.mId;
    }

    public void pauseDownload(long id) {
        Download d = mDownloads.get(id);
        if (d != null && d.state == DownloadState.DOWNLOADING) {
            d.state = DownloadState.PAUSE;
        }
    }

    public void resumeDownload(long id) {
        Download d = mDownloads.get(id);
        if (d != null && d.state == DownloadState.PAUSE) {
            run(d);
        }
    }

    /** Cancels the download (0: every download) and deletes its file. */
    public void deleteDownload(long id) {
        for (Download d : mDownloads.values()) {
            if (id == 0 || d.mId == id) {
                boolean running = d.state == DownloadState.DOWNLOADING;
                d.state = DownloadState.CANCEL;
                if (!running) {
                    deleteFile(d);
                    mDownloads.remove(d.mId);
                }
            }
        }
    }

    /** Opens the system installer on the downloaded package. */
    public void launchSystemInstalller(String path, Download download) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = mFileProvider != null ? FileProvider.getUriForFile(mContext, mFileProvider, file) : Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    private void run(final Download d) {
        d.state = DownloadState.DOWNLOADING;
        status(d);
        new Thread(() -> transfer(d), "clientupdate-download").start();
    }

    private void transfer(Download d) {
        try {
            if (d.mUrl == null) {
                throw new java.io.IOException("no package url");
            }
            File dir = new File(d.mSavedPath);
            dir.mkdirs();
            if (d.mFileName == null) {
                String name = Uri.parse(d.mUrl).getLastPathSegment();
                d.mFileName = name == null || name.isEmpty() ? "update.apk" : name;
            }
            File file = new File(dir, d.mFileName);
            HttpURLConnection conn = (HttpURLConnection) new URL(d.mUrl).openConnection();
            long have = file.exists() ? file.length() : 0;
            if (have > 0) {
                conn.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = conn.getResponseCode();
            if (code != 200 && code != 206) {
                throw new java.io.IOException("server answered " + code);
            }
            boolean append = code == 206;
            if (!append) {
                have = 0;
            }
            long length = conn.getContentLengthLong();
            d.mTotalLength = length < 0 ? -1 : have + length;
            d.mCurrentLength = have;
            int lastProgress = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (d.state != DownloadState.DOWNLOADING) {
                        break;
                    }
                    out.write(buf, 0, n);
                    d.mCurrentLength += n;
                    int progress = d.mTotalLength > 0 ? (int) (d.mCurrentLength * 100 / d.mTotalLength) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        Intent p = new Intent(ACTION_PROGRESS_CHANGE).setPackage(mContext.getPackageName());
                        p.putExtra("progress", progress);
                        mContext.sendBroadcast(p);
                    }
                }
            }
            if (d.state == DownloadState.CANCEL) {
                deleteFile(d);
                mDownloads.remove(d.mId);
                status(d);
                return;
            }
            if (d.state == DownloadState.PAUSE) {
                status(d);
                return;
            }
            ClientUpdateInfo info = mInfos.get(d.mId);
            if (mUseRsa && info != null && info.mSign != null && !info.mSign.equalsIgnoreCase(md5(file))) {
                deleteFile(d);
                d.state = DownloadState.FAILED;
                mContext.sendBroadcast(new Intent(ACTION_RSA_FAIL).setPackage(mContext.getPackageName()));
                return;
            }
            d.state = DownloadState.FINISH;
            status(d);
        } catch (Exception e) {
            d.state = DownloadState.CANCEL;
            d.mFileName = "下载失败：" + e.getMessage();
            status(d);
        }
    }

    private void status(Download d) {
        Intent intent = new Intent(ACTION_STATUS_CHANGE).setPackage(mContext.getPackageName());
        intent.putExtra("download", d);
        mContext.sendBroadcast(intent);
    }

    private void deleteFile(Download d) {
        if (d.mSavedPath != null && d.mFileName != null) {
            new File(d.mSavedPath, d.mFileName).delete();
        }
    }

    private static String md5(File file) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : md.digest()) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static String enc(String s) throws java.io.UnsupportedEncodingException {
        return s == null ? "" : URLEncoder.encode(s, "UTF-8");
    }

    private static JSONObject error(String msgId, String detail) {
        JSONObject o = new JSONObject();
        try {
            o.put("msgId", msgId);
            o.put("messageDetail", detail);
        } catch (Exception ignored) {
            // JSONObject.put only throws for a null key or a non-finite number.
        }
        return o;
    }
}
