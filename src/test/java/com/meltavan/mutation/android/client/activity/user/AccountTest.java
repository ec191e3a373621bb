package com.meltavan.mutation.android.client.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavan.mutation.android.AppTestBase;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.GuidePager;
import com.meltavan.mutation.android.client.activity.MainActivity;
import com.meltavan.mutation.android.client.activity.SplashActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The account screens: register, forgotten password, user info, reset password, log out, feedback, contacts. */
public class AccountTest extends AppTestBase {

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Starts the app as a device does (splash screen, guide skipped on a first start); returns the screen it opens. */
	private Intent startApp() {
		Intent next = waitForStart(start(SplashActivity.class, new Intent()));
		if (next.getComponent().getClassName().equals(GuidePager.class.getName())) {
			GuidePager guide = start(GuidePager.class, next);
			guide.findViewById(R.id.skipButton).performClick();
			next = shadowOf(guide).getNextStartedActivity();
		}
		return next;
	}

	/** Types the login form and waits for the screen it opens. */
	private Intent logIn(String name, String password) {
		LoginActivity login = start(LoginActivity.class, new Intent());
		type(login, R.id.etvUserId, name);
		type(login, R.id.etvPassword, password);
		login.findViewById(R.id.login).performClick();
		return waitForStart(login);
	}

	/** Logs the seed's enterprise user in and opens user info from the home screen's picture. */
	private UserInfoActivity openUserInfo() {
		startApp();
		MainActivity home = start(MainActivity.class, logIn("13800138000", "123456"));
		home.findViewById(R.id.user_pic).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertOpens(UserInfoActivity.class, next);
		return start(UserInfoActivity.class, next);
	}

	private static List<String> userInfoTexts(UserInfoActivity info) {
		return Arrays.asList(text(info, R.id.name_edit), text(info, R.id.company_edit),
				text(info, R.id.department_edit), text(info, R.id.post_edit));
	}

	private static void assertOpens(Class<?> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void registerFromLoginThenLogInWithNewAccount() {
		startApp();
		LoginActivity login = start(LoginActivity.class, new Intent());
		login.findViewById(R.id.registbutton).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		assertOpens(RegistActivity.class, next);
		RegistActivity regist = start(RegistActivity.class, next);

		regist.findViewById(R.id.textViewProtocol).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("用户服务协议", text(regist, R.id.navigationTitle));
		assertTrue(text(regist, R.id.protocolTextView).length() > 20);
		regist.onBackPressed();
		ShadowLooper.idleMainLooper();
		regist.findViewById(R.id.textViewPermission).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("数据应用许可协议", text(regist, R.id.navigationTitle));
		regist.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertEquals("注册", text(regist, R.id.navigationTitle));

		type(regist, R.id.editTextPhone, "1360013");
		regist.findViewById(R.id.textViewAuthcode).performClick();
		assertEquals(app.getString(R.string.validate_phone), ShadowToast.getTextOfLatestToast());
		type(regist, R.id.editTextPhone, "13600136000");
		regist.findViewById(R.id.textViewAuthcode).performClick();
		waitFor(() -> "验证码已经发送到上述号码上，请您注意查收！".equals(ShadowToast.getTextOfLatestToast()));
		type(regist, R.id.editTextAuthcode, server.lastAuthCode("13600136000"));
		type(regist, R.id.editTextPassword, "abcd12");
		type(regist, R.id.editTextConfirmpassword, "abcd12");
		regist.findViewById(R.id.buttonRegister).performClick();
		next = shadowOf(regist).getNextStartedActivity();
		assertOpens(LoginActivity.class, next);
		assertEquals("RegistActivity", next.getStringExtra("regist"));

		assertOpens(MainActivity.class, logIn("13600136000", "abcd12"));
	}

	@Test
	public void forgottenPasswordSetsNewPasswordThroughAuthCode() {
		startApp();
		LoginActivity login = start(LoginActivity.class, new Intent());
		login.findViewById(R.id.forgetpassword).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		assertOpens(ForgetPasswordActivity.class, next);
		ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, next);
		type(forget, R.id.fp_phone, "13900139000");
		forget.findViewById(R.id.fp_submit).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("13900139000", ((TextView) confirm.findViewById(R.id.dc_phone)).getText().toString());
		confirm.findViewById(R.id.dc_done).performClick();
		next = waitForStart(forget);
		assertOpens(SkipAuthCodeActivity.class, next);

		SkipAuthCodeActivity code = start(SkipAuthCodeActivity.class, next);
		String issued = server.lastAuthCode("13900139000");
		type(code, R.id.et_auth_code_input, issued.equals("000000") ? "111111" : "000000");
		code.findViewById(R.id.btn_login).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(code).getNextStartedActivity());
		type(code, R.id.et_auth_code_input, issued);
		code.findViewById(R.id.btn_login).performClick();
		next = waitForStart(code);
		assertOpens(ModifyPasswordActivity.class, next);

		ModifyPasswordActivity modify = start(ModifyPasswordActivity.class, next);
		type(modify, R.id.et_new_password, "newpass");
		type(modify, R.id.et_confirm_password, "newpass");
		modify.findViewById(R.id.btn_login).performClick();
		assertOpens(LoginActivity.class, waitForStart(modify));
		assertOpens(MainActivity.class, logIn("13900139000", "newpass"));
	}

	@Test
	public void userInfoShowsAndSavesEditedValues() {
		UserInfoActivity info = openUserInfo();
		assertEquals(Arrays.asList("13800138000", "上海星河软件科技有限公司", "财务部", "财务主管"), userInfoTexts(info));
		TextView edit = (TextView) info.findViewById(R.id.tv_save);
		edit.performClick();
		assertEquals("完成", edit.getText().toString());
		assertTrue(info.findViewById(R.id.name_edit).isFocusableInTouchMode());
		type(info, R.id.name_edit, "张三");
		type(info, R.id.company_edit, "杭州青禾贸易有限公司");
		type(info, R.id.department_edit, "销售部");
		type(info, R.id.post_edit, "经理");
		edit.performClick();
		waitFor(() -> "编辑".equals(edit.getText().toString()));
		assertEquals(app.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
		Map<String, Object> user = server.table("users").get(0);
		assertEquals("张三", user.get("name"));
		assertEquals("销售部", ((Map<?, ?>) user.get("relation")).get("department"));
		assertEquals("2", ((Map<?, ?>) user.get("relation")).get("enterpriseid"));

		UserInfoActivity again = start(UserInfoActivity.class, new Intent());
		assertEquals(Arrays.asList("张三", "杭州青禾贸易有限公司", "销售部", "经理"), userInfoTexts(again));
	}

	@Test
	public void resetPasswordFromUserInfoRefusesMismatchThenNewPasswordWorks() {
		UserInfoActivity info = openUserInfo();
		info.findViewById(R.id.reset_password_relative_layout).performClick();
		Intent next = shadowOf(info).getNextStartedActivity();
		assertOpens(ResetPasswordActivity.class, next);
		ResetPasswordActivity reset = start(ResetPasswordActivity.class, next);
		type(reset, R.id.reset_old_password, "123456");
		type(reset, R.id.reset_new_password, "abc123");
		type(reset, R.id.reset_confirm_password, "abc124");
		reset.findViewById(R.id.reset_confirm).performClick();
		assertEquals(app.getString(R.string.toast_password_mismatch), ShadowToast.getTextOfLatestToast());
		type(reset, R.id.reset_confirm_password, "abc123");
		reset.findViewById(R.id.reset_confirm).performClick();
		waitFor(reset::isFinishing);
		assertEquals(app.getString(R.string.reset_success), ShadowToast.getTextOfLatestToast());
		assertOpens(MainActivity.class, logIn("13800138000", "abc123"));
	}

	@Test
	public void logOutReturnsToLoginAndNextStartDoesNotAutoLogin() {
		UserInfoActivity info = openUserInfo();
		assertEquals(1, server.table("sessions").size());
		info.findViewById(R.id.user_logout_relative_layout).performClick();
		Intent next = waitForStart(info);
		assertOpens(LoginActivity.class, next);
		assertEquals("UserInfoActivity", next.getStringExtra("from"));
		assertTrue(info.isFinishing());
		assertTrue(server.table("sessions").isEmpty());
		assertOpens(LoginActivity.class, startApp());
	}

	@Test
	public void feedbackRefusesEmptyTextAndStoresText() {
		UserInfoActivity info = openUserInfo();
		info.findViewById(R.id.feedback_relative_layout).performClick();
		Intent next = shadowOf(info).getNextStartedActivity();
		assertOpens(FeedbackActivity.class, next);
		FeedbackActivity feedback = start(FeedbackActivity.class, next);
		feedback.findViewById(R.id.feedback_submit).performClick();
		assertEquals(app.getString(R.string.toast_feedback_null), ShadowToast.getTextOfLatestToast());
		assertTrue(server.table("feedback").isEmpty());
		type(feedback, R.id.feedback_content, "发票列表能按金额排序吗？");
		feedback.findViewById(R.id.feedback_submit).performClick();
		waitFor(feedback::isFinishing);
		assertEquals(app.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
		assertEquals("发票列表能按金额排序吗？", server.table("feedback").get(0).get("content"));
		assertEquals("1", server.table("feedback").get(0).get("userid"));
	}
}
