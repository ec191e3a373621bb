/*
 * Base activity that the app's screens extend. On a fresh start it registers itself with
 * MainApplication, and it removes itself again in onDestroy. On each resume and pause it reports
 * page start or end and resume or pause to MobclickAgent, using the class name of the top running
 * task's activity. It overrides getResources so the font scale stays at its default. The helpers
 * start another screen, optionally with one extra and optionally finishing this one, and they
 * share one Toast, fill the common title bar and hide the soft keyboard.
 */
package com.meltavan.mutation.android.client;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

/**
 * Activity父类
 *
 * @TITLE：BaseActivity
 */
public class BaseActivity extends FragmentActivity {
    /**
     * Shared by showToast and cancelToast; stays null until the first showToast.
     */
    private Toast toast;
    /**
     * Set only in onCreate when there is no saved state, so it stays null on the restore path.
     */
    public Context activityContext;

    public long startTime;

    /**
     * Asks for at most one running task and returns its top activity's class name; task.get(0)
     * assumes that list is not empty.
     */
    private String getTopActivityName() {
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> task = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo ar = task.get(0);
        return ar.topActivity.getClassName();
    }

    /**
     * Starts clazz with one Serializable extra under extraKey, then finishes this activity only
     * when isFinish is true.
     */
    public void startActivityWithExtra(Class<?> clazz, String extraKey,
                                       Serializable serializable, boolean isFinish) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(extraKey, serializable);
        startActivity(intent);
        if (isFinish) {
            this.finish();
        }
    }

    public void startActivityWithStringExtra(Class<?> clazz, String extraKey,
                                             String value, boolean isFinish) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(extraKey, value);
        startActivity(intent);
        if (isFinish) {
            this.finish();
        }
    }

    public void openActivity(Class<?> clazz, boolean isFinish) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        if (isFinish) {
            this.finish();
        }
    }

    /**
     * Reusing one Toast updates the text of a toast already showing instead of queuing another
     * behind it.
     */
    public void showToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * The layout must contain views with ids common_title and common_back. title is a string
     * resource id, read through the overridden getResources.
     */
    public void initTitleBar(int title) {
        TextView title_tv = (TextView) this.findViewById(R.id.common_title);
        String title_string = this.getResources().getText(title).toString();
        title_tv.setText(title_string);
        final ImageView back = (ImageView) this.findViewById(R.id.common_back);
        back.setOnClickListener(new BackClickListener(this));
    }

    /**
     * Uses the given view's window token, so the view must be attached to a window.
     */
    public void closeSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * Runs on every call: setToDefaults sets font scale to 1.0, and updateConfiguration applies
     * that to the Resources before they are returned.
     */
    @Override
    public Resources getResources() { //还原字体，字体不随着系统字体大小而改变
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // A non-null state means the system recreated this activity. Instead of restoring it, the
        // code launches the package's launch activity with CLEAR_TOP and finishes, so
        // activityContext is not set and the activity is not registered.
        if (savedInstanceState != null) {
            Intent intent = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            this.finish();
        } else {
            activityContext = this;
            MainApplication.getInstance().addActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing it before super.onDestroy keeps destroyed activities out of MainApplication's
        // list.
        MainApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        switch (keyCode) {
            // Back finishes directly and returns true, bypassing the superclass handling.
            case KeyEvent.KEYCODE_BACK:
                finish();
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page under the same top-activity name that onResume used for onPageStart.
        MobclickAgent.onPageEnd(getTopActivityName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getTopActivityName());
        MobclickAgent.onResume(this);
    }

}
