/*
 * Base for the app's screens. A fresh start registers the activity with MainApplication and runs
 * the four init hooks in a fixed order. A restore from saved state instead restarts the app at its
 * launch activity. Back finishes the screen through the UI helper, one toast is reused for all
 * messages, and page start and end are reported to the analytics agent on resume and pause.
 */
package com.meltavan.mutation.android.client.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.meltavan.mutation.android.client.util.UiUtils;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.message.BasicNameValuePair;

import java.util.List;

public abstract class BaseActivity extends Activity {
	public Activity currentActivity;
	/**
	 * Returns the class name of the top activity in the most recent running task; it relies on the
	 * returned list having at least one entry.
	 */
	private String getTopActivityName() { 
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE); 
        List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1); 
       
        return rti.get(0).topActivity.getClassName(); 
    } 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// 被系统回收后重建时，重新从启动页进入
			Log.d("tag", "savedInstanceState--->" + savedInstanceState);
			// The launch intent is restarted with CLEAR_TOP and this instance finishes, so it is
			// neither registered nor initialised.
			Intent intent = getBaseContext().getPackageManager()
					.getLaunchIntentForPackage(getBaseContext().getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else {
			// Subclasses call setContentView before super.onCreate so views exist when initView
			// looks them up; the hooks run as view, listeners, state, extra.
			MainApplication.getInstance().registerActivity(this);
			currentActivity = this;
			initView();
			initListeners();
			initState();
			initExtra();
		}
	}
	protected abstract void initView();

	protected abstract void initListeners();

	protected abstract void initState();

	protected abstract void initExtra();

	@Override
	protected void onDestroy() {
		MainApplication.getInstance().unregisterActivity(this);
		super.onDestroy();
	}
	
	@Override
	public Resources getResources() {
		Resources res = super.getResources();

		// Each call resets the resource configuration to the platform defaults before returning
		// it, so settings such as font scale stay at their default values.
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes only this screen through the UI helper and consumes the event;
		// MainActivity overrides this with its double-press exit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UiUtils.finishWithAnimation(BaseActivity.this);

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	public void openActivity(Activity source, Class<?> name, BasicNameValuePair... params) {
		UiUtils.startActivityWithExtras(source, name, params);
	}
	public void finishActivity(Activity act) {
		UiUtils.finishWithAnimation(act);
	}
	/**
	 * Single toast reused by showToast, so a new message replaces the text of the current toast
	 * instead of stacking a new one.
	 */
	private Toast toast;

	public void cancelToast() {
		if (toast != null) {
			toast.cancel();
		}
	}
	
	public void showToast(String msg) {
		if (toast == null) {
			toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
		
	}
	protected void onPause() {
        // The page name sent to analytics on pause and resume is the class name of the top
        // activity, read at that moment.
        super.onPause();
       
      // 友盟统计
      MobclickAgent.onPageEnd(getTopActivityName());
      MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume()
	{
	    super.onResume();
	    
	      // 友盟统计
	      MobclickAgent.onPageStart(getTopActivityName());
	      MobclickAgent.onResume(this);
	}
}
