/*
 * Mandatory update prompt. It reads the url extra into downloadUrl, hands this activity to the
 * update and cancel click listeners, and swallows the back key so the prompt cannot be dismissed
 * that way.
 */
package com.meltavan.mutation.android.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;

public class ForceUpdateActivity extends BaseActivity {
	private TextView cancelButton, updateButton;

	/**
	 * Package-private, so classes in this package can read it; it is null when there is no url
	 * extra.
	 */
	String downloadUrl;

	private void initViews() {
		cancelButton = (TextView) findViewById(R.id.force_update_question_no);
		updateButton = (TextView) findViewById(R.id.force_update_question_yes);
	}

	private void initListeners() {
		Intent intent = getIntent();
		downloadUrl = intent.getStringExtra("url");

		updateButton.setOnClickListener(new UpdateClickListener(this));
		cancelButton.setOnClickListener(new CancelUpdateClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_force_update);
		initViews();
		// Must follow initViews, or both buttons would still be null.
		initListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		switch (keyCode) {
		// Returning true without finishing disables back on this screen.
		case KeyEvent.KEYCODE_BACK:
			flag = true;
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}
}
