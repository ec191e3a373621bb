/*
 * Started service that owns the single long-lived ServerConnection. onCreate builds the connection
 * from the server_url resource, starts it and then sets AppConfig.longConnectionRunning. onDestroy
 * clears the flag first and then disconnects.
 */
package com.meltavan.mutation.android.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.R;

/**
 * 长连接服务：运行期间保持一条到服务端的连接，停止时断开。只能启动，不能绑定。
 */
public class LongConnectionService extends Service {
	/** 当前（或最近一次）的服务端连接 */
	public static ServerConnection webSocketClient;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null refuses binding, so only startService can run this service.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Each time the service is created, a new connection replaces the one in the static field.
		webSocketClient = new ServerConnection(getString(R.string.server_url));
		webSocketClient.connect();
		AppConfig.longConnectionRunning = true;
	}

	@Override
	public void onDestroy() {
		AppConfig.longConnectionRunning = false;
		if (webSocketClient != null) {
			webSocketClient.disconnect();
		}
		super.onDestroy();
	}
}
