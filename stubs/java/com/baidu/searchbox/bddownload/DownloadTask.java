/*
 * Stand-in for the downloader's DownloadTask: downloads a URL into a file of a directory on a background
 * thread (through OkHttp), reporting each step to its listener on the main thread. The file is written
 * under a temporary name and renamed when complete.
 */
package com.baidu.searchbox.bddownload;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.searchbox.bddownload.core.breakpoint.BlockInfo;
import com.baidu.searchbox.bddownload.core.breakpoint.BreakpointInfo;
import com.baidu.searchbox.bddownload.core.cause.EndCause;
import com.baidu.searchbox.bddownload.core.listener.DownloadSpeedListener;
import com.baidu.searchbox.bddownload.core.listener.assist.ListenerSpeedAssistExtend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String mUrl;
    private final File mParentFile;
    private final String mFilename;
    private final boolean mPassIfAlreadyCompleted;
    private volatile Call mCall;
    private volatile boolean mCanceled;

    private DownloadTask(Builder builder) {
        mUrl = builder.mUrl;
        mParentFile = builder.mParentFile;
        String name = builder.mFilename;
        if (name == null) {
            name = Uri.parse(builder.mUrl).getLastPathSegment();
        }
        mFilename = name;
        mPassIfAlreadyCompleted = builder.mPassIfAlreadyCompleted;
    }

    public String getUrl() {
        return mUrl;
    }

    public File getParentFile() {
        return mParentFile;
    }

    public String getFilename() {
        return mFilename;
    }

    public File getFile() {
        return new File(mParentFile, mFilename);
    }

    public void cancel() {
        mCanceled = true;
        Call call = mCall;
        if (call != null) {
            call.cancel();
        }
    }

    public void enqueue(final DownloadSpeedListener listener) {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                download(listener);
            }
        }, "download");
        worker.setDaemon(true);
        worker.start();
    }

    private void download(final DownloadSpeedListener listener) {
        final DownloadTask task = this;
        final SpeedCalculator speed = new SpeedCalculator();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.taskStart(task);
            }
        });
        final File target = getFile();
        if (mPassIfAlreadyCompleted && target.exists()) {
            end(listener, EndCause.COMPLETED, null, speed);
            return;
        }
        final Map<String, List<String>> noHeaders = Collections.emptyMap();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.connectStart(task, 0, noHeaders);
            }
        });
        File temp = new File(mParentFile, mFilename + ".download");
        try {
            mParentFile.mkdirs();
            mCall = CLIENT.newCall(new Request.Builder().url(mUrl).build());
            try (Response response = mCall.execute()) {
                final int code = response.code();
                final Map<String, List<String>> headers = response.headers().toMultimap();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.connectEnd(task, 0, code, headers);
                    }
                });
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + code + " for " + mUrl);
                }
                final long total = body.contentLength();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // fromBreakpoint is always false and only block 0 is ever reported. Unlike
                        // the library, which can split a download into blocks and resume from what
                        // an earlier attempt saved, this stub fetches the whole file in one
                        // request every time.
                        listener.infoReady(task, new BreakpointInfo(total), false,
                                new ListenerSpeedAssistExtend.Listener4SpeedModel());
                    }
                });
                long offset = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        offset += read;
                        speed.downloading(read);
                        final long current = offset;
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.progressBlock(task, 0, current, speed);
                                listener.progress(task, current, speed);
                            }
                        });
                    }
                }
                final long length = offset;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.blockEnd(task, 0, new BlockInfo(length), speed);
                    }
                });
            }
            if ((target.exists() && !target.delete()) || !temp.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
            end(listener, EndCause.COMPLETED, null, speed);
        } catch (IOException e) {
            // The partial file is thrown away here, so retrying a failed or canceled task starts
            // again from byte zero instead of resuming where it stopped.
            temp.delete();
            end(listener, mCanceled ? EndCause.CANCELED : EndCause.ERROR, e, speed);
        }
    }

    private void end(final DownloadSpeedListener listener, final EndCause cause, final Exception e,
            final SpeedCalculator speed) {
        final DownloadTask task = this;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.taskEnd(task, cause, e, speed);
            }
        });
    }

    public static class Builder {
        final String mUrl;
        final File mParentFile;
        String mFilename;
        boolean mPassIfAlreadyCompleted = true;

        public Builder(String url, File parentFile) {
            mUrl = url;
            mParentFile = parentFile;
        }

        public Builder setFilename(String filename) {
            mFilename = filename;
            return this;
        }

        public Builder setPassIfAlreadyCompleted(boolean pass) {
            mPassIfAlreadyCompleted = pass;
            return this;
        }

        public DownloadTask build() {
            return new DownloadTask(this);
        }
    }
}
