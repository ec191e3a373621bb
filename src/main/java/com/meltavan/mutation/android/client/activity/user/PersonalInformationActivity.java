/*
 * Shows the signed-in user's profile read-only and lets the title-bar button open
 * CompletingInfoActivity to edit it. onCreate builds the header, which also loads userInfo from
 * AccountStore, binds the field views, then draws them through showUserInfo. The edit screen is
 * started for a result, and a UserInfo returned under "userback" replaces the held one before
 * redrawing. userInfo is the one piece of state that every step reads.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.db.AccountStore;
import com.meltavan.mutation.android.client.model.UserInfo;

public class PersonalInformationActivity extends BaseActivity implements  android.view.View.OnClickListener{
	/**
	 * The held profile. When AccountStore has none it is null, and showUserInfo then leaves every
	 * view untouched.
	 */
	private UserInfo userInfo;
	//编辑
	private TextView editButton;
	//昵称
	private TextView nicknameView;
	//姓名
	private TextView nameView;
	//性别
	private TextView genderView;
	//电话
	private TextView phoneView;
	//邮箱
	private TextView emailView;
	//地址
	private TextView addressView;
	
	private void initHeader() {
		userInfo = AccountStore.getUserInfo(activityContext);
		initTitleBar(R.string.personal_information);
		editButton = (TextView) findViewById(R.id.tv_main_title_right);
		editButton.setOnClickListener(this);
	}
	
	private void initViews() {
		nicknameView = (TextView) findViewById(R.id.et_nickname);
		genderView = (TextView) findViewById(R.id.et_gender);
		phoneView = (TextView) findViewById(R.id.et_phone);
		emailView = (TextView) findViewById(R.id.et_email);
		addressView = (TextView) findViewById(R.id.et_address);
		nameView = (TextView) findViewById(R.id.et_username);
	}

	private void loadUserInfo() {
		showUserInfo();
	}

	/**
	 * A null field leaves the view's earlier text in place, so a redraw after editing keeps the
	 * old text for any value that came back null. When a profile is held, the name is always
	 * written.
	 */
	private void showUserInfo() {
		if (userInfo != null) {
			nameView.setText(userInfo.getName());
			// A null or empty nickname hides the view with INVISIBLE, which keeps its space in the
			// layout.
			if(userInfo.getNickname()!=null&&!userInfo.getNickname().equals(""))
			{
				nicknameView.setText(userInfo.getNickname());
				nicknameView.setVisibility(View.VISIBLE);
			}else
				nicknameView.setVisibility(View.INVISIBLE);
			// Sex 0 shows the male label and any other non-null value shows the female label. A
			// null value skips the gender view.
			if(userInfo.getSex()!=null)
			if (userInfo.getSex() == 0) {
				genderView.setText("男");
			} else {
				genderView.setText("女");
			}
			if(userInfo.getPhone()!=null&&!userInfo.getPhone().equals(""))phoneView.setText(userInfo.getPhone());
			if(userInfo.getEmail()!=null)emailView.setText(userInfo.getEmail());
			if(userInfo.getAddress()!=null)addressView.setText(userInfo.getAddress());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 0, which is the request code that onClick passes. Without a
		// "userback" extra, the held profile is simply redrawn.
		if(requestCode==0x00&&resultCode==0x00){
			if(data!=null&&data.getSerializableExtra("userback")!=null){
			userInfo=(UserInfo) data.getSerializableExtra("userback");}
			showUserInfo();
			}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls, and initHeader must run
		// before loadUserInfo because it loads userInfo.
		setContentView(R.layout.activity_personal_information);
		initHeader();
		initViews();
		loadUserInfo();
	}

	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_main_title_right:
			Intent intent = new Intent(activityContext,CompletingInfoActivity.class);
			// The current profile and this activity's name go to the edit screen as extras, under
			// "user" and "from".
			intent.putExtra("user", userInfo);
			intent.putExtra("from", "PersonalInformationActivity");
			startActivityForResult(intent,0x00);
			break;
		default:
			break;	
		}
		
		
	}
}
