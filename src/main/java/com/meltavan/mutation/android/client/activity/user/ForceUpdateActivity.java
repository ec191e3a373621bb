/*
 * Blocking update screen. It tells the user this version can no longer be used and loads the page
 * from the "url" extra into a JavaScript-enabled WebView. Page and download events go to
 * ForceUpdateWebViewClient and ForceUpdateDownloadListener, both built with this activity.
 * showProgress and hideProgress keep at most one progress dialog in the progressDialog field.
 * buildOpenFileIntent turns a downloaded file into a VIEW intent typed by getMimeType. The back
 * key never just closes the screen: the first press warns and starts a 3-second timer, and the
 * second exits the whole app.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.BaseActivity;
import com.meltavan.mutation.android.client.activity.MainApplication;
import com.meltavan.mutation.android.client.util.UiUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Timer;

public class ForceUpdateActivity extends BaseActivity {
    ProgressDialog progressDialog;
    long downloadedBytes = 0;
    int backPressCount = 0;
    private WebView webView;

    private String getMimeType(File f) {
        String fName = f.getName();
        String fileType = fName.substring(fName.lastIndexOf(".") + 1,
                fName.length()).toLowerCase();
        String type = "*/*";

        if (fileType.equals("pdf")) {
            type = "application/pdf";

        } else if (fileType.equals("m4a") || fileType.equals("mp3")
                || fileType.equals("mid") || fileType.equals("xmf")
                || fileType.equals("ogg") || fileType.equals("wav")) {
            type = "audio/*";

        } else if (fileType.equals("3gp") || fileType.equals("mp4")) {
            type = "video/*";

        } else if (fileType.equals("jpg") || fileType.equals("gif")
                || fileType.equals("png") || fileType.equals("jpeg")
                || fileType.equals("bmp")) {
            type = "image/*";

        } else if (fileType.equals("apk")) {
            type = "application/vnd.android.package-archive";
        }
        return type;

    }

    /**
     * While progressDialog is non-null, further calls do nothing; hideProgress clears the field so
     * the next call builds a fresh dialog.
     */
    final void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(currentActivity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("正在加载 ，请等待...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            // The dialog is cancelable, so the dismiss listener is also reached when the user
            // cancels it with back, not only through hideProgress.
            progressDialog.setOnDismissListener(new ForceUpdateDismissListener(this));
            progressDialog.show();
        }
    }

    final void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Uses a file Uri from Uri.fromFile and the type from getMimeType, adding
     * FLAG_ACTIVITY_NEW_TASK and CATEGORY_DEFAULT to the VIEW action.
     */
    public Intent buildOpenFileIntent(File f) {
        Uri path = Uri.fromFile(f);
        String type = getMimeType(f);
        Log.i("tag", "type=" + type);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(path, type);
        return intent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        Log.i("tag", "url" + url);

        // Gravity.CENTER with a y offset of 100 dp, converted to pixels by UiUtils.dipToPx, places
        // the warning below the middle of the screen.
        Toast toast = Toast.makeText(this, "该版本已不能使用，请下载最新版本。", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0,
                UiUtils.dipToPx(currentActivity, 100));
        toast.show();
        webView = (WebView) findViewById(R.id.force_update_webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.requestFocus();
        webSettings.setSupportZoom(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webView.setWebViewClient(new ForceUpdateWebViewClient(this));


        webView.setDownloadListener(new ForceUpdateDownloadListener(this));

        webView.loadUrl(url);

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initState() {

    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_force_update);
        super.onCreate(savedInstanceState);
    }

    // 当点击返回键时无其它响应，只按两次程序退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The switch reads the value before the increment. Count 0 shows the warning and
            // schedules ForceUpdateTimerTask after 3000 ms, count 1 exits, and higher counts match
            // no case and do nothing.
            switch (backPressCount++) {
                case 0:
                    Toast.makeText(this, R.string.press_again_to_quit,
                            Toast.LENGTH_SHORT).show();
                    Timer timer = new Timer();
                    timer.schedule(new ForceUpdateTimerTask(this), 3000);

                    break;
                case 1:

                    this.overridePendingTransition(
                            R.anim.slide_out_right_to_left,
                            R.anim.slide_in_right_to_left_now);

                    // Ends the Umeng analytics account profile before MainApplication shuts the
                    // app down.
                    MobclickAgent.onProfileSignOff();
                    MainApplication.getInstance().exitApp();
                    break;
            }

            // Returning true consumes every back press, so the default handling that would finish
            // the activity never runs.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
