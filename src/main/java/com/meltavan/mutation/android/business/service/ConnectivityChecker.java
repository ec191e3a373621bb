/*
 * Lazily created singleton whose only action forwards database setup to
 * DatabaseManager.initDatabase with the given Android context and returns its boolean result.
 */
package com.meltavan.mutation.android.business.service;

import android.content.Context;

import com.meltavan.mutation.android.business.dao.DatabaseManager;

public class ConnectivityChecker {

    private static ConnectivityChecker instance = null;

    /**
     * 设置Connectivity Checker为单例模式
     */
    private ConnectivityChecker() {
    }

    /**
     * Synchronized so concurrent first calls create one instance.
     */
    public static synchronized ConnectivityChecker getInstance() {
        if (instance == null) {
            instance = new ConnectivityChecker();
        }
        return instance;
    }

    /**
     * 初始化数据库
     */
    public boolean openDatabase(Context context) {
        return DatabaseManager.initDatabase(context);
    }
}
