/*
 * Tests editing the profile, where PersonalInformationActivity opens CompletingInfoActivity, and
 * completing the profile after registering. The flows are checked through the local form checks,
 * the server's users table and the screens started afterwards. The save helper clears old toasts
 * before each click so that the toast read afterwards is the one that click produced. pickIndustry
 * waits for the industry list loaded from the server before choosing an item. AppConfig's login
 * flag and industry list are cleared by hand to imitate a new start of the app within one test.
 */
package com.meltavan.mutation.android.client.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavan.mutation.android.AppTestBase;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.HomeTest;
import com.meltavan.mutation.android.client.activity.MainDragableActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.meltavan.mutation.android.client.AppConfig;
import java.util.Arrays;
import java.util.Map;

/** Editing the profile (PersonalInformation → CompletingInfo) and completing it after registering. */
public class CompletingInfoTest extends AppTestBase {

	@Before
	public void resetNewerState() throws Exception {
		// Runs HomeTest.reset before each test, because HomeTest.logIn and the AppConfig statics
		// are shared with that class.
		HomeTest.reset();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String save(CompletingInfoActivity info) {
		// Without the reset, waitForToast could return a toast left by an earlier step instead of
		// the one from this click.
		ShadowToast.reset();
		info.findViewById(R.id.info_save_btn).performClick();
		return waitForToast();
	}

	/** Opens the industry popup, waits for the server's list and picks the item at position. */
	private static void pickIndustry(CompletingInfoActivity info, int position) {
		info.findViewById(R.id.info_industry).performClick();
		assertTrue(info.industryPopup.isShowing());
		// The popup's list is reached through the activity's industryPopup field, not through the
		// activity layout.
		ListView list = (ListView) info.industryPopup.getContentView().findViewById(R.id.popup_machine_list);
		// The list is complete when it holds the server's 10 industries and has been made visible.
		waitFor(() -> list.getAdapter().getCount() == 10 && list.getVisibility() == View.VISIBLE);
		// Passes null as the view and uses the position as the id. The popup must close once an
		// item is picked.
		list.performItemClick(null, position, position);
		assertFalse(info.industryPopup.isShowing());
	}

	@Test
	public void editFromPersonalInformationRefusesEmptyFieldsSavesOnServerAndShowsBack() {
		HomeTest.logIn("13800138000", "123456");
		PersonalInformationActivity personal = start(PersonalInformationActivity.class, new Intent());
		assertEquals("13800138000", text(personal, R.id.et_username));
		assertEquals("男", text(personal, R.id.et_gender));
		assertEquals(Arrays.asList("星河财务", "finance@xinghe.example.com", "上海市浦东新区张江路88号"), Arrays.asList(
				text(personal, R.id.et_nickname), text(personal, R.id.et_email), text(personal, R.id.et_address)));
		personal.findViewById(R.id.tv_main_title_right).performClick();
		Intent edit = shadowOf(personal).getNextStartedActivity();
		CompletingInfoActivity info = start(CompletingInfoActivity.class, edit);
		assertEquals("编辑资料", text(info, R.id.info_title_txt));
		assertEquals("财务部", text(info, R.id.info_department));
		assertEquals("财务主管", text(info, R.id.info_pos));

		// The form checks run in the order name, post, industry; each refusal is a toast and no
		// save reaches the server.
		type(info, R.id.info_nickname, "");
		assertEquals("请填写姓名", save(info));
		type(info, R.id.info_nickname, "王小明");
		type(info, R.id.info_pos, "");
		assertEquals("请填写职位", save(info));
		type(info, R.id.info_pos, "财务经理");
		assertEquals("请选择行业", save(info));

		// Position 1 is shown as "软件和信息服务" and stored on the server as industry "2".
		pickIndustry(info, 1);
		assertEquals("软件和信息服务", text(info, R.id.info_industry));
		info.findViewById(R.id.info_sex_female).performClick();
		assertEquals("保存成功", save(info));
		waitFor(info::isFinishing);
		Map<String, Object> user = server.table("users").get(0);
		assertEquals("王小明", user.get("name"));
		assertEquals("2", user.get("industry"));
		// Choosing female stores sex as 1.
		assertEquals(1L, ((Number) user.get("sex")).longValue());
		assertEquals("财务经理", ((Map<?, ?>) user.get("relation")).get("post"));

		// Robolectric does not return results between activities by itself, so the edit screen's
		// result is handed to the profile screen here to check that it updates.
		shadowOf(personal).receiveResult(edit, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
		assertEquals("王小明", text(personal, R.id.et_username));
		assertEquals("女", text(personal, R.id.et_gender));

		// the next log-in brings the saved industry back from the server; in a new start (no
		// industry list loaded) an edit that leaves the industry alone keeps it there
		AppConfig.isLoggedIn = false;
		AppConfig.industries.clear();
		HomeTest.logIn("13800138000", "123456");
		// Reuses the original edit Intent. The industry name can only come from the server's saved
		// value, since the local list was cleared.
		info = start(CompletingInfoActivity.class, edit);
		assertEquals("软件和信息服务", text(info, R.id.info_industry));
		type(info, R.id.info_pos, "财务总监");
		// Only the post changes; the later log-in shows the industry was kept, not cleared, by
		// this save.
		assertEquals("保存成功", save(info));
		AppConfig.isLoggedIn = false;
		HomeTest.logIn("13800138000", "123456");
		assertEquals("软件和信息服务", text(start(CompletingInfoActivity.class, edit), R.id.info_industry));
	}

	@Test
	public void completingAfterRegisteringSkipsOrSavesIntoTheHome() {
		HomeTest.logIn("13700137000", "111111");
		// The from extra "RegistActivity" switches the screen into its after-registration mode,
		// with its own title and a skip button.
		Intent regist = new Intent().putExtra("from", "RegistActivity");
		CompletingInfoActivity info = start(CompletingInfoActivity.class, regist);
		assertEquals("补全资料", text(info, R.id.info_title_txt));
		info.findViewById(R.id.info_skip_btn).performClick();
		Intent home = shadowOf(info).getNextStartedActivity();
		assertEquals(MainDragableActivity.class.getName(), home.getComponent().getClassName());
		// The home screen is told where it came from through the from extra.
		assertEquals("CompletingInfoActivity", home.getStringExtra("from"));
		assertTrue(info.isFinishing());

		CompletingInfoActivity again = start(CompletingInfoActivity.class, regist);
		type(again, R.id.info_nickname, "赵六");
		type(again, R.id.info_department, "销售部");
		type(again, R.id.info_pos, "销售代表");
		assertEquals("请选择行业", save(again));
		pickIndustry(again, 2);
		assertEquals("保存成功", save(again));
		home = waitForStart(again);
		assertEquals(MainDragableActivity.class.getName(), home.getComponent().getClassName());
		// Users row 2 is the 13700137000 account; its relation now holds the department typed
		// here.
		assertEquals("销售部", ((Map<?, ?>) server.table("users").get(2).get("relation")).get("department"));
		// no enterprise yet: the home suggests completing it
		assertEquals(SuggestCompleteEnterpriseActivity.class.getName(),
				waitForStart(start(MainDragableActivity.class, home)).getComponent().getClassName());
	}

	@Test
	public void expiredTokenLogsInAgainAndServerRefusalIsShown() {
		HomeTest.logIn("13800138000", "123456");
		CompletingInfoActivity info = start(CompletingInfoActivity.class,
				new Intent().putExtra("from", "PersonalInformationActivity"));
		// Clearing the sessions makes the next request find its token expired. The screen must log
		// in again and still load the industry list.
		server.table("sessions").clear();
		pickIndustry(info, 0); // "23", then the list after logging in again
		// A name of only spaces passes the check on the device but is refused by the server, and
		// that refusal is shown in the toast.
		type(info, R.id.info_nickname, "   ");
		assertEquals("保存失败:姓名不能为空", save(info));
		// The sessions are cleared again so that the save itself has to log in again and retry.
		server.table("sessions").clear();
		type(info, R.id.info_nickname, "李四");
		assertEquals("保存成功", save(info));
		assertEquals("李四", server.table("users").get(0).get("name"));
		// Position 0 in the industry list is stored as industry "1".
		assertEquals("1", server.table("users").get(0).get("industry"));
	}
}
