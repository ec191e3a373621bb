/*
 * Shows an update prompt. onCreate inflates the layout, bindViews looks up the two buttons and the
 * message view, and initData then fills them from the "msg" and "url" intent extras and attaches
 * the listeners. UpdateConfirmListener later reads the package-visible url field, while cancel and
 * the back key both close the screen. bindViews must run before initData, because initData writes
 * into the views it finds.
 */
package com.meltavan.mutation.android.client.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.util.TextFormatter;

public class AutoUpdateActivity extends BaseActivity {
    private Button confirmButton;
    private Button cancelButton;
    private String message;
    /**
     * Package-private so UpdateConfirmListener can read it at click time; it is null when the
     * launching intent carries no "url" extra.
     */
    String url ;
    private TextView messageView;

    /**
     * 绑定视图.
     */
    private void bindViews() {
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        messageView = (TextView) findViewById(R.id.lay_update_msg_content);
    }

    /**
     * 初始化数据.
     */
    private void initData() {
        message = getIntent().getStringExtra("msg");
        url = getIntent().getStringExtra("url");
        messageView.setText(TextFormatter.format(message));
        confirmButton.setOnClickListener(new UpdateConfirmListener(this));
        cancelButton.setOnClickListener(new UpdateCancelListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_update_msg);
        bindViews();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 按返回键.
            finish();
            // Passing 0 for both animations closes the screen with no exit transition.
            overridePendingTransition(0, 0);
        }
        return super.onKeyDown(keyCode, event);
    }
}
