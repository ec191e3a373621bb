/*
 * Routes a click on the statement screen's back view to the host's onBackPressed, so the button
 * behaves like the system back key.
 */
package com.meltavan.mutation.android.client.activity.collect;

import android.view.View;

/**
 * 对账单返回监听器
 */
class StatementAccountBackListener implements View.OnClickListener {

    /**
     * 宿主
     */
    final StatementAccountActivity activity;

    /**
     * 构造函数
     * @param activity 　宿主
     */
    StatementAccountBackListener(StatementAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
