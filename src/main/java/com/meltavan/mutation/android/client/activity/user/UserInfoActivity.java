/*
 * Shows the logged-in user's name, company, department and post from AppState and wires the page's
 * rows and buttons to listener classes in this package. The edit button toggles the fields through
 * setFieldsFocusable and setFieldsBackground, and EditSaveClickListener saves through a
 * UserInfoSaveTask. Logout shows a spinner and runs LogoutThread on a new thread, which posts
 * success or error runnables back. Those runnables read progressDialog and call goToLogin. Most
 * fields are package-visible so these helper classes can read and set them.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavan.mutation.android.business.entity.RelationUserEnterprise;
import com.meltavan.mutation.android.business.entity.User;
import com.meltavan.mutation.android.business.service.ApiClient;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.BaseActivity;
import com.meltavan.mutation.android.client.util.NetworkUtils;

/**
 * 用户信息页
 */
public class UserInfoActivity extends BaseActivity {

	/**
	 * Holds the result of the most recent network check made in logout.
	 */
	private boolean networkAvailable;
	// 保存用户信息的任务
	UserInfoSaveTask saveTask;
	// 进度对话框
	ProgressDialog progressDialog;
	// 编辑/完成按钮
	TextView editButton;
	// 文本输入框
	EditText nameEdit;
	EditText companyEdit;
	EditText departmentEdit;
	EditText postEdit;
	// 服务访问客户端
	ApiClient apiClient = ApiClient.getInstance();
	// 上下文
	Context context;
	// 错误信息
	String errorMessage = "";
	/**
	 * Set to false when a logout starts and to true by LogoutThread once the request returns.
	 */
	public boolean logoutDone = false;// 退出登录状态
	public boolean editMode = false;
	/**
	 * Written by LogoutThread from the logout request's result code.
	 */
	public int logoutResult = -1;// 0成功，非0失败
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView. Both run before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_info);
		super.onCreate(savedInstanceState);
	}

	/**
	 * 初始化视图
	 */
	@Override
	protected void initView() {
		
		// The fields are looked up first, because initViews fills them from the stored user.
		findEditTexts();
		
		initViews();
	}

	/**
	 * Binds the four input fields by id. initViews and setFieldsFocusable call this again if any
	 * field is still null.
	 */
	private void findEditTexts() {
		// 找到文本输入框控件
		nameEdit = (EditText) findViewById(R.id.name_edit);
		companyEdit = (EditText) findViewById(R.id.company_edit);
		departmentEdit = (EditText) findViewById(R.id.department_edit);
		postEdit = (EditText) findViewById(R.id.post_edit);
	}

	/**
	 * 初始化事件
	 */
	@Override
	protected void initListeners() {
		
	}

	/**
	 * 初始化状态
	 */
	@Override
	protected void initState() {

	}

	/**
	 * 初始化额外信息
	 */
	@Override
	protected void initExtra() {

	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// EditSaveClickListener and UserInfoSaveTask read context to get strings and to configure
		// the save task.
		context = this;
		
		// loadUserInfo writes to all four fields, so each must be bound before it runs.
		if (nameEdit == null || companyEdit == null || departmentEdit == null || postEdit == null) {
			findEditTexts();
		}
		
		// 加载用户信息
		loadUserInfo();
		
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getResources().getText(R.string.mine_user_info).toString());

		ImageView backView = (ImageView) findViewById(R.id.title_btn_left);
		backView.setOnClickListener(new UserInfoBackListener(this));
		editButton = (TextView) findViewById(R.id.tv_save);
		// EditSaveClickListener reads and changes this button's text to track edit mode.
		// UserInfoSaveTask sets it back after a successful save.
		editButton.setOnClickListener(new EditSaveClickListener(this));
		RelativeLayout relativeLayoutContact = (RelativeLayout) findViewById(R.id.contact_relative_layout);
    	relativeLayoutContact.setOnClickListener(new ContactClickListener(this));

		RelativeLayout relativeLayoutResetPassword = (RelativeLayout) findViewById(R.id.reset_password_relative_layout);
		relativeLayoutResetPassword.setOnClickListener(new ResetPasswordClickListener(this));// 重置密码

		RelativeLayout relativeLayoutFeedback = (RelativeLayout) findViewById(R.id.feedback_relative_layout);
		relativeLayoutFeedback.setOnClickListener(new FeedbackClickListener(this));

		// 退出
		RelativeLayout relativeLayoutUserLogout = (RelativeLayout) findViewById(R.id.user_logout_relative_layout);
		relativeLayoutUserLogout.setOnClickListener(new LogoutClickListener(this));
	}
	
	/**
	 * Works like showToast but centers the toast on screen. EditSaveClickListener uses it for save
	 * errors.
	 */
	final void showCenteredToast(String msg) {
		Toast toast = Toast.makeText(getApplicationContext(), msg,
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	
	/**
	 * 设置文本输入框是否可编辑
	 * @param focusable
	 */
	void setFieldsFocusable(boolean focusable) {
		// This method can be called from a listener, so it binds the fields first if any are
		// missing.
		if (nameEdit == null || companyEdit == null || departmentEdit == null || postEdit == null) {
			findEditTexts();
		}
		
		// setFocusable alone does not let a touch focus the field, so both flags are set for each
		// field to allow or block tapping into it.
		nameEdit.setFocusable(focusable);
		nameEdit.setFocusableInTouchMode(focusable);
		companyEdit.setFocusable(focusable);
		companyEdit.setFocusableInTouchMode(focusable);
		departmentEdit.setFocusable(focusable);
		departmentEdit.setFocusableInTouchMode(focusable);
		postEdit.setFocusable(focusable);
		postEdit.setFocusableInTouchMode(focusable);
	}
	
	/**
	 * Returns str, or "" when it is null. For example, nullToEmpty(null) gives "" and
	 * nullToEmpty("ab") gives "ab".
	 */
	String nullToEmpty(String str) {
		String ret = "";
		if (str != null) {
			ret = str;
		}
		return ret;
	}
	
	/**
	 * 加载用户信息
	 */
	private void loadUserInfo() {
		// The logged-in user is stored under the key "user". With no user, the fields keep their
		// layout text, and any null value leaves its field unchanged.
		User user = (User) AppState.attributes.get("user");
		
		if (user != null) {
			if (user.getName() != null) {
				nameEdit.setText(user.getName());
			}
			RelationUserEnterprise ruser = user.getRelationuserenterprise() ;
			if (ruser != null) {
				if (ruser.getEnterprisename() != null) {
					companyEdit.setText(ruser.getEnterprisename());
				}
				if (ruser.getDepartment() != null) {
					departmentEdit.setText(ruser.getDepartment());
				}
				if (ruser.getPost() != null) {
					postEdit.setText(ruser.getPost());
				}
			}
		}
	}
	
	/**
	 * 设置输入框是否可编辑时的背景
	 * @param editable
	 */
	void setFieldsBackground(boolean editable) {
		// edit_no_value is used while editing and edit_has_value when the form is locked.
		// UserInfoSaveTask passes false after a successful save.
		if (editable) {
			nameEdit.setBackgroundResource(R.drawable.edit_no_value);
			companyEdit.setBackgroundResource(R.drawable.edit_no_value);
			departmentEdit.setBackgroundResource(R.drawable.edit_no_value);
			postEdit.setBackgroundResource(R.drawable.edit_no_value);
		} else {
			nameEdit.setBackgroundResource(R.drawable.edit_has_value);
			companyEdit.setBackgroundResource(R.drawable.edit_has_value);
			departmentEdit.setBackgroundResource(R.drawable.edit_has_value);
			postEdit.setBackgroundResource(R.drawable.edit_has_value);
		}
	}
	
	
	

	/**
	 * 跳转到登录界面,退出
	 */
	final void goToLogin() {
		
		// Passes from=UserInfoActivity to the login screen, then finishes so that back does not
		// return here.
		Intent intent = new Intent();
		intent.setClass(UserInfoActivity.this, LoginActivity.class);
		intent.putExtra("from", "UserInfoActivity");
		startActivity(intent);
		finish();
	}

	/**
	 * 处理退出点击事件的异步任务
	 */
	 public void logout(){
		// The network is checked first, so no spinner or thread is created when offline.
		networkAvailable = NetworkUtils.isNetworkAvailable(this);
		if (networkAvailable) {
			progressDialog = new ProgressDialog(UserInfoActivity.this,
					R.style.ProgressDialog);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(R.string.logout));// 设置自定义的Message
			progressDialog.setIndeterminate(false);
			// The spinner cannot be closed by a touch outside it. The logout runnables dismiss it.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			// The flag is reset before the thread starts, so a true value left from an earlier
			// logout is not read.
			logoutDone = false;
			LogoutThread logoutThread = new LogoutThread(this);
			// The network call runs on a plain thread, and its results come back through
			// runOnUiThread.
			new Thread(logoutThread).start();
		} else {
			showToast(getString(R.string.no_network));
		}
	}
	
	/**
	 * 按返回键
	 */
	@Override
    public void onBackPressed() {
        // finish is called after the default back handling, so this page closes whatever that
        // handling does.
        super.onBackPressed();
        finish();
    }

}
