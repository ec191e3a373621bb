/*
 * Application class that stores itself in a static field for getInstance. It tracks live
 * activities in the inherited activities list, through addActivity and removeActivity calls from
 * BaseActivity. onCreate initializes NoHttp, JPush with debug logging, NoHttp's Logger and
 * SQLCipher's native libraries, then records the main thread, its id, its looper and a Handler.
 */
package com.meltavan.mutation.android.client;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.NoHttp;

import java.util.LinkedList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 应用程序Application
 * 
 */
public class MainApplication extends com.meltavan.mutation.android.client.activity.MainApplication {
	/**
	 * 全局Context
	 */
	private static MainApplication instance;
	private static Context appContext;
	private static long mainThreadId;
	private static Thread mainThread;
	private static Handler mainHandler;
	private static Looper mainLooper;

	/**
	 * Returns null until onCreate has run.
	 */
	public static synchronized MainApplication getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * The finally block calls System.exit(0) whether or not finishing an activity throws, so the
	 * process always ends here.
	 */
	public void finishAllActivities() {
		try {
			for (Activity activity : activities) {
				if (activity != null) {
					activity.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("MainApplication", "e" + e);
		} finally {
			System.exit(0);
		}
	}

	public void removeActivity(Activity activity) {
		if (activity != null) {
			activities.remove(activity);
		}

	}

	@Override
	public void onCreate() {
		super.onCreate();

		instance = this;

		NoHttp.initialize(this);

		JPushInterface.setDebugMode(true); // 设置开启日志
		JPushInterface.init(this); // 初始化 JPush

		Logger.setDebug(true);
		Logger.setTag("NoHttpSample");

		instance = MainApplication.this;
		appContext = getApplicationContext();
		SQLiteDatabase.loadLibs(appContext);
		mainThread = Thread.currentThread();
		mainThreadId = android.os.Process.myTid();
		mainLooper = getMainLooper();
		// onCreate runs on the main thread, so this Handler is bound to the main looper.
		mainHandler = new Handler();
	}

	@Override
	public void onLowMemory() { // 回收内存
		super.onLowMemory();
		System.gc();
	}
}
