/*
 * Hosts the registration flow in the R.id.registfragment container: first the RegistFragment form,
 * then the protocol or permission pages opened on top of it. stepIndex records whether such a page
 * is open, so back either returns to the form or leaves for LoginActivity. The public fields are
 * shared state for the helper listeners, task and handler, each of which is constructed with this
 * activity. Leaving always goes through goToLogin, which first cancels the form's countdown.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.BaseActivity;
import com.meltavan.mutation.android.client.fragment.user.RegistFragment;
import com.meltavan.mutation.android.client.fragment.user.RegistPermissionFragment;
import com.meltavan.mutation.android.client.fragment.user.RegistProtocolFragment;

public class RegistActivity extends BaseActivity
{
	public TextView titleView;
	private int stepIndex = 0;	// number of fragments opened on top of the register form
	protected String pendingText = "";
	/**
	 * volatile makes a write from one thread visible to reads on another thread.
	 */
	public volatile boolean agreed = false;
	public boolean dialogShown = false;
	/**
	 * -1 means no result has been stored yet.
	 */
	public int registerResult = -1;
	public Thread registThread;
	public Runnable registTask = new RegistPollTask(this);
	public Handler registHandler = new RegistHandler(this);

	@Override
	protected void initView()
	{
	}

	@Override
	protected void initListeners()
	{
		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText(getResources().getText(R.string.regist).toString());
		ImageView backBtn = (ImageView) findViewById(R.id.btn_back);
		backBtn.setOnClickListener(new RegistBackListener(this));
	}

	@Override
	protected void initState()
	{
	}

	@Override
	protected void initExtra()
	{
	}

	public void goToLogin()
	{
		// The form fragment is a shared instance, so its countdown is stopped before this activity
		// goes away.
		RegistFragment.getInstance().cancelCountDown();
		Intent intent = new Intent();
		// The extra tells LoginActivity which screen opened it.
		intent.putExtra("regist", "RegistActivity");
		intent.setClass(RegistActivity.this, LoginActivity.class);
		startActivity(intent);
		this.finish();
	}

	/**
	 * Called by RegisterClickListener once the server accepted the registration: back to the
	 * login screen, where the new account can log in.
	 */
	public void onRegisterSuccess()
	{
		goToLogin();
	}
	
	/**
	 * If other users have log on, this dialog will show.
	 */
	protected void showOtherDeviceDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(RegistActivity.this);
		builder.setTitle("其它设备已经登录，仍要登录吗？");
		
		// Both dialog buttons get listeners built with this activity, so their choice can act on
		// it.
		builder.setPositiveButton("确定", new RegistConfirmDialogListener(this));
		builder.setNegativeButton("取消", new RegistCancelDialogListener(this));
		builder.create().show();
	}

	/**
	 * Every switch replaces the container content and pushes a back-stack entry, so
	 * super.onBackPressed pops one entry per back press.
	 */
	private void switchFragment(Fragment fg, String tag)
	{
		android.app.FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.registfragment, fg, tag);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void showProtocol()
	{
		switchFragment(RegistProtocolFragment.getInstance(), "RegistProtocolTag");
		// The counter only grows, so opening the protocol page and then the permission page gives
		// 2, and one back press still returns straight to the form.
		stepIndex++;
	}

	public void showPermission()
	{
		switchFragment(RegistPermissionFragment.getInstance(), "RegistPermissionTag");
		stepIndex++;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Example: stepIndex 1 on the protocol page; back pops that entry, then the form is
		// switched in again and the count resets to 0. With stepIndex 0, back leaves for the login
		// screen.
		if(stepIndex > 0)
		{
			switchFragment(RegistFragment.getInstance(), "RegistTag");
			stepIndex = 0;
		}
		else
			goToLogin();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// A window feature has to be requested before setContentView adds the content.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE); // set no title
		setContentView(R.layout.regist_activity);
		super.onCreate(savedInstanceState);
		// The form is shown only once super.onCreate has returned, and it goes onto the back stack
		// like every other page.
		switchFragment(RegistFragment.getInstance(), "RegistTag");
	}

	@Override
	protected void onDestroy()
	{
		FragmentManager manager = getFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Returning true consumes the key, so the superclass never handles back a second time.
			onBackPressed();
			return true;
		}
		else
			return super.onKeyDown(keyCode, event);
	}
}
