/*
 * Holds the shared pieces for storing and uploading logs: the application context, a one-thread
 * executor, a LogFileStore, a timestamp format and a volatile upload flag. The constructor builds
 * all of them and registers an inner receiver for connectivity broadcasts, which calls
 * NetworkUtils2 with the application context on each network change.
 */
package com.yy.open.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 和Log对接, 负责存储和上传
 */
public class LogHelper {

	public static final String TAG = "LogHelper";


	public static final int LEVEL_INFO = 1;
	public static final int LEVEL_WARN = 2;
	public static final int LEVEL_ERROR = 3;

	public Context mContext;
	public ExecutorService mExecutorService;

	/**
	 * 本地存储的工具
	 */
	public LogFileStore logWriter;

	/**
	 * 时间格式
	 */
	public SimpleDateFormat dateFormat;

	/**
	 * 判断有没有在上传  标志位
	 */
	public volatile boolean isUploading = false;

	public ConnectivityReceiver connectivityReceiver;

	public LogHelper(Context context) {
		// Keeping only the application context keeps the helper, and the receiver registered
		// below, from holding on to a shorter-lived caller context.
		mContext = context.getApplicationContext();
		// 只需要一个线程处理队列.
		mExecutorService = Executors.newFixedThreadPool(1);
		logWriter = new LogFileStore(mContext);
		// SimpleDateFormat is not thread-safe, so it should be used from one thread at a time,
		// such as the single executor thread.
		dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());

		// 注册网络环境变化广播
		connectivityReceiver = new ConnectivityReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registration happens in the constructor, so each new LogHelper adds one more receiver to
		// the application context.
		mContext.registerReceiver(connectivityReceiver, filter);
	}

	class ConnectivityReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 网络环境变化
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				// onReceive runs on the main thread for a receiver registered this way, so this
				// call runs there.
				NetworkUtils2.isNetworkAvailable(mContext);
			}
		}
	}
}
