/*
 * Shows the about screen with its title bar and the app version, read from AppConfig.appInfo under
 * "version" and shown after "V ". The web site row gets this activity as its click listener.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;

public class AboutUsActivity extends BaseActivity implements OnClickListener {
	// 版本
	private TextView version;
	private LinearLayout website;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		initTitle();
		initViews();
	}
	
	private void initTitle(){
		initTitleBar(R.string.about_us_txt);
	}

	private void initViews(){
		version = (TextView) findViewById(R.id.version_txt);
		version.setText("V "+AppConfig.appInfo.get("version"));
		website= (LinearLayout) findViewById(R.id.web_site);
		website.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
	}
}
