/*
 * Runs the account screens end to end under Robolectric against the test server. Each test starts
 * the app through the splash screen, logs in with the base class's form helper, clicks a view, and
 * then builds the next screen with start from the Intent that the click started. Navigation is
 * checked by comparing component class names. Results are read from toasts, view texts and the
 * server's tables (users, sessions, feedback). Server-backed steps are awaited with waitFor or
 * waitForStart because they finish after the click returns. The contact tests fill PhoneBook's
 * static rows and register it as the contacts provider before the screen queries it.
 */
package com.meltavan.mutation.android.client.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavan.mutation.android.AppTestBase;
import com.meltavan.mutation.android.business.entity.Contact;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.GuidePager;
import com.meltavan.mutation.android.client.activity.MainActivity;
import com.meltavan.mutation.android.client.activity.SplashActivity;
import com.meltavan.mutation.android.client.fragment.user.ContactFragment;
import com.meltavan.mutation.android.client.fragment.user.RegistFragment;
import com.meltavan.mutation.android.client.fragment.user.RegistPermissionFragment;
import com.meltavan.mutation.android.client.fragment.user.RegistProtocolFragment;
import com.meltavan.stubserver.Reply;
import com.meltavan.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The account screens: register, forgotten password, user info, reset password, log out, feedback, contacts. */
public class AccountTest extends AppTestBase {

	/** The screens keep their fragments in static singletons, which a device's new process would not have. */
	@Before
	public void clearFragments() throws Exception {
		// Sets each class's private static field named instance to null through reflection. If one
		// of these classes no longer has that field, getDeclaredField throws NoSuchFieldException
		// and every test in this class fails during setup.
		for (Class<?> type : new Class<?>[] { ContactFragment.class, RegistFragment.class, RegistProtocolFragment.class,
				RegistPermissionFragment.class }) {
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	/**
	 * Sets the text directly rather than sending key events, so the screen sees only the text
	 * change. Throws ClassCastException if the id is not an EditText.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		// Throws NullPointerException if the id is not in the current layout, because findViewById
		// then returns null.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Starts the app as a device does (splash screen, guide skipped on a first start); returns the screen it opens. */
	private Intent startApp() {
		// Whatever screen the splash starts comes back from waitForStart. Only GuidePager is
		// handled specially: the guide is skipped and the screen it starts is returned instead.
		// The result may be the login or the home screen; the log-out test relies on it being
		// LoginActivity.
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
		// Delegates to submitLogin from the base class. The returned Intent is the screen that
		// logging in started, which callers compare against MainActivity.
		return submitLogin(name, password);
	}

	/** Logs the seed's enterprise user in and opens user info from the home screen's picture. */
	private UserInfoActivity openUserInfo() {
		// This account is users row 0 on the server, with relation enterpriseid "2" and user id
		// "1", as the later asserts show.
		return openUserInfo("13800138000", "123456");
	}

	private UserInfoActivity openUserInfo(String account, String password) {
		// startApp runs first so the splash and guide steps have happened before the login form is
		// used, just as on a device. This overload can be called twice in one test to switch
		// accounts.
		startApp();
		MainActivity home = start(MainActivity.class, logIn(account, password));
		home.findViewById(R.id.user_pic).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		// Fails with a readable message if the picture click opened some other screen, before
		// start builds the wrong activity.
		assertOpens(UserInfoActivity.class, next);
		return start(UserInfoActivity.class, next);
	}

	private static List<String> userInfoTexts(UserInfoActivity info) {
		// The order is name, company, department, post; the asserts compare whole lists in this
		// order.
		return Arrays.asList(text(info, R.id.name_edit), text(info, R.id.company_edit),
				text(info, R.id.department_edit), text(info, R.id.post_edit));
	}

	private static void assertOpens(Class<?> type, Intent intent) {
		// Only an exact class-name match passes. An Intent without a component (an implicit one),
		// or a null Intent because nothing was started, ends in NullPointerException rather than
		// an assertion failure.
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

		// The protocol and permission pages are fragments inside RegistActivity, so the title view
		// changes in place. idleMainLooper runs the posted fragment transactions before the title
		// is read.
		regist.findViewById(R.id.textViewProtocol).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("用户服务协议", text(regist, R.id.navigationTitle));
		// A loose check that some agreement text was loaded, not a check of its content.
		assertTrue(text(regist, R.id.protocolTextView).length() > 20);
		// Back pops the agreement fragment, and the final title check shows the form is shown
		// again.
		regist.onBackPressed();
		ShadowLooper.idleMainLooper();
		regist.findViewById(R.id.textViewPermission).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("数据应用许可协议", text(regist, R.id.navigationTitle));
		regist.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertEquals("注册", text(regist, R.id.navigationTitle));

		// Seven digits fail the phone check on the device, so the toast is checked right away with
		// no server wait.
		type(regist, R.id.editTextPhone, "1360013");
		regist.findViewById(R.id.textViewAuthcode).performClick();
		assertEquals(app.getString(R.string.validate_phone), ShadowToast.getTextOfLatestToast());
		type(regist, R.id.editTextPhone, "13600136000");
		// With eleven digits the code request goes to the server, and the confirmation toast only
		// appears once the reply arrives, hence waitFor.
		regist.findViewById(R.id.textViewAuthcode).performClick();
		waitFor(() -> "验证码已经发送到上述号码上，请您注意查收！".equals(ShadowToast.getTextOfLatestToast()));
		// Types the code the server actually issued for this number, so registration can pass the
		// server's code check.
		type(regist, R.id.editTextAuthcode, server.lastAuthCode("13600136000"));
		type(regist, R.id.editTextPassword, "abcd12");
		type(regist, R.id.editTextConfirmpassword, "abcd12");
		regist.findViewById(R.id.buttonRegister).performClick();
		next = shadowOf(regist).getNextStartedActivity();
		assertOpens(LoginActivity.class, next);
		// The login screen learns where it was opened from through the regist extra.
		assertEquals("RegistActivity", next.getStringExtra("regist"));

		// Logging in with the new number and password shows the server stored the account.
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
		// The confirmation dialog must repeat the typed number; only dc_done sends the request.
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("13900139000", ((TextView) confirm.findViewById(R.id.dc_phone)).getText().toString());
		confirm.findViewById(R.id.dc_done).performClick();
		next = waitForStart(forget);
		assertOpens(SkipAuthCodeActivity.class, next);

		SkipAuthCodeActivity code = start(SkipAuthCodeActivity.class, next);
		String issued = server.lastAuthCode("13900139000");
		// Picks a code that surely differs from the issued one: if the server issued "000000" the
		// test types "111111", otherwise "000000".
		type(code, R.id.et_auth_code_input, issued.equals("000000") ? "111111" : "000000");
		code.findViewById(R.id.btn_login).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong code shows the error toast and opens nothing.
		assertNull(shadowOf(code).getNextStartedActivity());
		type(code, R.id.et_auth_code_input, issued);
		code.findViewById(R.id.btn_login).performClick();
		next = waitForStart(code);
		assertOpens(ModifyPasswordActivity.class, next);

		ModifyPasswordActivity modify = start(ModifyPasswordActivity.class, next);
		type(modify, R.id.et_new_password, "newpass");
		type(modify, R.id.et_confirm_password, "newpass");
		modify.findViewById(R.id.btn_login).performClick();
		// After the new password is saved the flow returns to login, and logging in with "newpass"
		// proves the server changed it.
		assertOpens(LoginActivity.class, waitForStart(modify));
		assertOpens(MainActivity.class, logIn("13900139000", "newpass"));
	}

	@Test
	public void userInfoShowsAndSavesEditedValues() {
		UserInfoActivity info = openUserInfo();
		// For the seed user the name field holds the account number; the other three values come
		// from the user's company relation.
		assertEquals(Arrays.asList("13800138000", "上海星河软件科技有限公司", "财务部", "财务主管"), userInfoTexts(info));
		TextView edit = (TextView) info.findViewById(R.id.tv_save);
		// The first click on tv_save switches to edit mode: its text becomes "完成" and the fields
		// become focusable in touch mode. The second click saves.
		edit.performClick();
		assertEquals("完成", edit.getText().toString());
		assertTrue(info.findViewById(R.id.name_edit).isFocusableInTouchMode());
		type(info, R.id.name_edit, "张三");
		type(info, R.id.company_edit, "杭州青禾贸易有限公司");
		type(info, R.id.department_edit, "销售部");
		type(info, R.id.post_edit, "经理");
		edit.performClick();
		// The save is done once the button text goes back to "编辑", which happens after the server
		// replies.
		waitFor(() -> "编辑".equals(edit.getText().toString()));
		assertEquals(app.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
		Map<String, Object> user = server.table("users").get(0);
		assertEquals("张三", user.get("name"));
		assertEquals("销售部", ((Map<?, ?>) user.get("relation")).get("department"));
		// Changing the company text leaves the relation's enterpriseid at "2"; only the stored
		// texts change.
		assertEquals("2", ((Map<?, ?>) user.get("relation")).get("enterpriseid"));

		// A fresh screen with an empty Intent must show the saved values, so they were kept beyond
		// the first activity.
		UserInfoActivity again = start(UserInfoActivity.class, new Intent());
		assertEquals(Arrays.asList("张三", "杭州青禾贸易有限公司", "销售部", "经理"), userInfoTexts(again));

		// A user without a company has no relation until the first save creates it.
		UserInfoActivity noCompany = openUserInfo("13700137000", "111111");
		// Same two-click save as above, but for the account whose relation does not exist yet.
		TextView save = (TextView) noCompany.findViewById(R.id.tv_save);
		save.performClick();
		type(noCompany, R.id.name_edit, "李四");
		type(noCompany, R.id.company_edit, "成都蜀道物流有限公司");
		save.performClick();
		waitFor(() -> "编辑".equals(save.getText().toString()));
		assertEquals(app.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
		assertEquals("成都蜀道物流有限公司", text(start(UserInfoActivity.class, new Intent()), R.id.company_edit));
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
		// The mismatch between new and confirm passwords is caught on the device, so the toast is
		// checked without waiting.
		assertEquals(app.getString(R.string.toast_password_mismatch), ShadowToast.getTextOfLatestToast());
		type(reset, R.id.reset_confirm_password, "abc123");
		reset.findViewById(R.id.reset_confirm).performClick();
		// The screen finishes only after the server accepts the change.
		waitFor(reset::isFinishing);
		assertEquals(app.getString(R.string.reset_success), ShadowToast.getTextOfLatestToast());
		// The old password "123456" is replaced; logging in with "abc123" must reach the home
		// screen.
		assertOpens(MainActivity.class, logIn("13800138000", "abc123"));
	}

	@Test
	public void logOutReturnsToLoginAndNextStartDoesNotAutoLogin() {
		UserInfoActivity info = openUserInfo();
		// Logging in through openUserInfo leaves exactly one server session.
		assertEquals(1, server.table("sessions").size());
		info.findViewById(R.id.user_logout_relative_layout).performClick();
		Intent next = waitForStart(info);
		assertOpens(LoginActivity.class, next);
		// The login screen is told it was opened from UserInfoActivity through the from extra.
		assertEquals("UserInfoActivity", next.getStringExtra("from"));
		assertTrue(info.isFinishing());
		// Logging out removes the session on the server, not just on the device.
		assertTrue(server.table("sessions").isEmpty());
		// A new start lands on login, so no saved credentials log the user back in.
		assertOpens(LoginActivity.class, startApp());
	}

	@Test
	public void feedbackRefusesEmptyTextAndStoresText() {
		UserInfoActivity info = openUserInfo();
		info.findViewById(R.id.feedback_relative_layout).performClick();
		Intent next = shadowOf(info).getNextStartedActivity();
		assertOpens(FeedbackActivity.class, next);
		FeedbackActivity feedback = start(FeedbackActivity.class, next);
		// Empty text is refused on the device: the toast is checked right away and no feedback row
		// is stored.
		feedback.findViewById(R.id.feedback_submit).performClick();
		assertEquals(app.getString(R.string.toast_feedback_null), ShadowToast.getTextOfLatestToast());
		assertTrue(server.table("feedback").isEmpty());
		type(feedback, R.id.feedback_content, "发票列表能按金额排序吗？");
		feedback.findViewById(R.id.feedback_submit).performClick();
		waitFor(feedback::isFinishing);
		assertEquals(app.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
		assertEquals("发票列表能按金额排序吗？", server.table("feedback").get(0).get("content"));
		// The feedback row carries the user id "1" of the seed account that sent it.
		assertEquals("1", server.table("feedback").get(0).get("userid"));
	}

	/** The phone book: rows of Phone.CONTENT_URI (name, number, photo id, contact id). */
	public static class PhoneBook extends ContentProvider {
		static final List<Object[]> rows = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The uri, projection, selection, arguments and sort order are all ignored: every
			// query gets all rows, in the order they were added.
			MatrixCursor cursor = new MatrixCursor(new String[] { "display_name", "data1", "photo_id", "contact_id" });
			for (Object[] row : rows) {
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// The provider is read-only: insert returns null, and delete and update change nothing
			// and report 0 rows.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void contactsListMobileNumbersByLetterMarkKnownOnesAndLetterBarJumps() {
		// The book mixes numbers with spaces and dashes, a landline (李雷's "010-62345678") and
		// names starting with digits. The landline is the only entry missing from the expected
		// rows, and the digit names sort under "#".
		String[][] book = { { "王小明", "139 0013 9000" }, { "Frank", "138-0013-8000" }, { "Alice", "13512345601" },
				{ "Bob", "13512345602" }, { "Carol", "13512345603" }, { "David", "13512345604" },
				{ "Eve", "13512345605" }, { "Grace", "13512345607" }, { "Henry", "13512345608" },
				{ "Ivy", "13512345609" }, { "张伟", "13512345610" }, { "李雷", "010-62345678" }, { "1号", "13512345611" },
				{ "2号", "13512345612" } };
		PhoneBook.rows.clear();
		for (int i = 0; i < book.length; i++) {
			// Each row gets photo id 0 and its own contact id, i + 1, so no two rows belong to the
			// same contact.
			PhoneBook.rows.add(new Object[] { book[i][0], book[i][1], 0L, (long) i + 1 });
		}
		// Registering under ContactsContract.AUTHORITY makes the app's queries for phone contacts
		// reach PhoneBook.
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);

		UserInfoActivity info = openUserInfo();
		info.findViewById(R.id.contact_relative_layout).performClick();
		Intent next = shadowOf(info).getNextStartedActivity();
		assertOpens(SelectContactActivity.class, next);
		SelectContactActivity select = start(SelectContactActivity.class, next);
		ListView list = (ListView) select.findViewById(R.id.contactListView);
		// The contacts load after the screen starts, so the test waits until the adapter exists
		// and a row is laid out.
		waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);

		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Contact c = (Contact) list.getAdapter().getItem(i);
			// Status 1 marks the numbers known to the server (13800138000 and 13900139000). The
			// dashed and spaced forms must match them once their separators are gone.
			rows.add(c.getSortLetters() + " " + c.getName() + " " + c.getPhone() + " " + c.getStatus());
		}
		// one letter's contacts keep the stored order (names descending), those under "#" too
		assertEquals(Arrays.asList("A Alice 13512345601 0", "B Bob 13512345602 0", "C Carol 13512345603 0",
				"D David 13512345604 0", "E Eve 13512345605 0", "F Frank 13800138000 1", "G Grace 13512345607 0",
				"H Henry 13512345608 0", "I Ivy 13512345609 0", "W 王小明 13900139000 1", "Z 张伟 13512345610 0",
				"# 2号 13512345612 0", "# 1号 13512345611 0"), rows);
		View first = list.getChildAt(0);
		// An unknown number's row shows its letter header, name, number and the "邀请" (invite)
		// button.
		assertEquals(Arrays.asList("A", "Alice", "13512345601", "邀请"), texts(first));

		View bar = select.findViewById(R.id.sideBar);
		// The bar is treated as 27 equal slots with A at the top, so the middle of slot 5 is F.
		// For a bar 270 pixels high, y = 270 × 5.5 / 27 = 55.
		float y = bar.getHeight() * (5 + 0.5f) / 27;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		// Touching the bar shows the touched letter in the overlay view.
		assertEquals("F", text(select, R.id.letterTextView));
		// The list scrolls so that Frank, at adapter position 5, becomes the first visible row.
		waitFor(() -> list.getFirstVisiblePosition() == 5);
		// Frank's number is known to the server, so his row hides the invite button.
		assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.contact_list_item_action_button).getVisibility());
	}

	@Test
	public void inviteShowsFailureWhenTheSmsGetsNoReply() {
		PhoneBook.rows.clear();
		PhoneBook.rows.add(new Object[] { "Alice", "13512345601", 0L, 1L });
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
		UserInfoActivity info = openUserInfo();
		info.findViewById(R.id.contact_relative_layout).performClick();
		SelectContactActivity select = start(SelectContactActivity.class, shadowOf(info).getNextStartedActivity());
		ListView list = (ListView) select.findViewById(R.id.contactListView);
		waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);

		// a gateway's error page instead of the server's JSON: the request helper returns null
		StubServer.Handler sms = server.route("/sms/sendmessage.html", r -> Reply.page("<html>502 Bad Gateway</html>"));
		try {
			// Clicking the only row's invite button sends the request that now gets the HTML page.
			list.getChildAt(0).findViewById(R.id.contact_list_item_action_button).performClick();
			waitFor(() -> "邀请失败!".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			server.route("/sms/sendmessage.html", sms);
		}
	}

	@Test
	public void registerRefusesBadInputAndShowsServerRefusals() {
		startApp();
		RegistActivity regist = start(RegistActivity.class, new Intent());
		// The seed user's number is refused by the server, so the "already registered" toast is
		// awaited.
		type(regist, R.id.editTextPhone, "13800138000");
		regist.findViewById(R.id.textViewAuthcode).performClick();
		waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		type(regist, R.id.editTextPhone, "13600136000");
		// Checks run in order: a five-digit code fails first, then six digits with different
		// passwords fail the equality check. All of these are caught on the device without
		// waiting.
		type(regist, R.id.editTextAuthcode, "12345");
		type(regist, R.id.editTextPassword, "abcd12");
		type(regist, R.id.editTextConfirmpassword, "abcd13");
		regist.findViewById(R.id.buttonRegister).performClick();
		assertEquals(app.getString(R.string.validate_authcode), ShadowToast.getTextOfLatestToast());
		type(regist, R.id.editTextAuthcode, "123456");
		regist.findViewById(R.id.buttonRegister).performClick();
		assertEquals(app.getString(R.string.validate_equal_password), ShadowToast.getTextOfLatestToast());
		type(regist, R.id.editTextConfirmpassword, "abcd12");
		// With the local checks passed, the server refuses the code because none was ever issued
		// for this number; the next two asserts show no code exists and no user was added beyond
		// the three seeded.
		regist.findViewById(R.id.buttonRegister).performClick();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(regist).getNextStartedActivity());
		assertNull(server.lastAuthCode("13600136000"));
		assertEquals(3, server.table("users").size());
	}

	@Test
	public void forgottenPasswordRefusesInvalidNumberAndUnknownPhone() {
		startApp();
		ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, new Intent());
		// Eleven digits starting with "12" fail the number check on the device, so no confirmation
		// dialog appears.
		type(forget, R.id.fp_phone, "12345678901");
		forget.findViewById(R.id.fp_submit).performClick();
		assertEquals(app.getString(R.string.register_toast_phone_invalid), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		type(forget, R.id.fp_phone, "13600136000");
		// A well-formed number reaches the dialog and the server, which answers that it is not
		// registered, and nothing is opened.
		forget.findViewById(R.id.fp_submit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dc_done).performClick();
		waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(forget).getNextStartedActivity());
	}

	@Test
	public void userInfoScreensShowServerRefusals() {
		UserInfoActivity info = openUserInfo();
		// The reset screen is started directly with an empty Intent; the session from openUserInfo
		// is what lets it call the server.
		ResetPasswordActivity reset = start(ResetPasswordActivity.class, new Intent());
		type(reset, R.id.reset_old_password, "654321");
		type(reset, R.id.reset_new_password, "abc123");
		type(reset, R.id.reset_confirm_password, "abc123");
		reset.findViewById(R.id.reset_confirm).performClick();
		waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong old password is refused by the server, and the screen stays open for another
		// try.
		assertFalse(reset.isFinishing());

		server.table("sessions").clear(); // the session ended on the server
		FeedbackActivity feedback = start(FeedbackActivity.class, new Intent());
		type(feedback, R.id.feedback_content, "意见");
		feedback.findViewById(R.id.feedback_submit).performClick();
		// With no server session left, sending feedback fails and the screen stays open.
		waitFor(() -> app.getString(R.string.feedback_failure).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(feedback.isFinishing());
		info.findViewById(R.id.user_logout_relative_layout).performClick();
		// Log-out also fails without a session: a toast is shown, the screen stays and nothing is
		// started.
		waitFor(() -> app.getString(R.string.logout_error).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(info.isFinishing());
		assertNull(shadowOf(info).getNextStartedActivity());
	}
}
