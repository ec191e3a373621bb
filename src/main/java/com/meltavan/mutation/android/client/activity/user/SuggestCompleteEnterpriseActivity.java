/*
 * Shows a full-screen prompt with two buttons, each bound in onCreate to its own listener object
 * that receives this activity. The layout must be set before findViews runs, and findViews must
 * run before bindListeners.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;

public class SuggestCompleteEnterpriseActivity extends BaseActivity{
	private TextView secondButton;
	private TextView firstButton;
	//获取所有的组件名称
	private void findViews() {
		firstButton=(TextView) findViewById(R.id.btn_suggestcompleteenterprise_first);
		secondButton=(TextView) findViewById(R.id.btn_suggestcompleteenterprise_second);
	}
	//绑定监听器
	private void bindListeners() {
		secondButton.setOnClickListener(new LaterListener(this));
		firstButton.setOnClickListener(new CompleteNowListener(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestcompleteenterprise);
		findViews();
		bindListeners();
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		{   
		    // Back is consumed here, so the back key never closes this screen and only the two
		    // buttons' listeners act. Every other key goes to the default handling.
		    if((keyCode ==KeyEvent.KEYCODE_BACK))
		    {
		    	return true;   
		    }   
		    else 
		    	return super.onKeyDown(keyCode, event);   
		}   
	}
}
