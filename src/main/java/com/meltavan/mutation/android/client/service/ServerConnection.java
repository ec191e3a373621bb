/*
 * Keeps a TCP connection open on a background thread. connect starts the thread, and run loops: it
 * opens a socket, reads until end of stream or an error, closes the socket and waits before trying
 * again. disconnect sets the closed flag and closes the current socket to wake the worker. The
 * flag and the socket are volatile because the caller's thread and the worker share them.
 */
package com.meltavan.mutation.android.client.service;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/**
 * 到服务端地址的一条TCP长连接，在后台线程中保持：被服务端关闭后5秒重连，直到disconnect
 */
public class ServerConnection implements Runnable {
	private static final String TAG = "ServerConnection";
	private final String serverUrl;
	private volatile boolean closed = false;
	private volatile Socket socket;

	public ServerConnection(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public void connect() {
		Thread thread = new Thread(this, "long-connection");
		// As a daemon, this thread does not keep the process alive.
		thread.setDaemon(true);
		thread.start();
	}

	public boolean isConnected() {
		Socket s = socket;
		return s != null && s.isConnected() && !s.isClosed();
	}

	public void disconnect() {
		closed = true;
		// Closing the socket makes a blocked connect or read on the worker throw. The loop then
		// sees closed and ends without the 5-second wait.
		Socket s = socket;
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
				Log.w(TAG, "close: " + e);
			}
		}
	}

	@Override
	public void run() {
		while (!closed) {
			try {
				URL url = new URL(serverUrl);
				Socket s = new Socket();
				socket = s;
				// Only the host and port of the URL are used. Without an explicit port, the
				// scheme's default applies, for example 80 for http. The connect attempt gives up
				// after 10 seconds.
				s.connect(new InetSocketAddress(url.getHost(), url.getPort() < 0 ? url.getDefaultPort() : url.getPort()), 10000);
				InputStream in = s.getInputStream();
				while (!closed && in.read() >= 0) {
					// 服务端不发数据，读到连接关闭为止
				}
			} catch (IOException e) {
				Log.i(TAG, "connection lost: " + e);
			} finally {
				Socket s = socket;
				if (s != null) {
					try {
						s.close();
					} catch (IOException ignored) {
						// 已关闭
					}
				}
			}
			if (!closed) {
				try {
					// Waits 5 seconds between attempts. An interrupt during the wait ends the
					// worker for good.
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
