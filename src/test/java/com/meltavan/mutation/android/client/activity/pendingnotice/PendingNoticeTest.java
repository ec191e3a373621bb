/*
 * Drives the app's pending-notice and merchant-notice screens end to end under Robolectric against
 * the test server from AppTestBase. Each test logs in first. It then opens screens with start or
 * waitForStart and clicks their views. Results from child screens are handed back by hand with
 * receiveResult or newIntent. Each test checks both the visible fields and the rows the server
 * recorded. Order matters: goods are added before a notice is sent, and the pending list only
 * loses a row after a send succeeds.
 */
package com.meltavan.mutation.android.client.activity.pendingnotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavan.mutation.android.AppTestBase;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.SplashActivity;
import com.meltavan.mutation.android.client.activity.merchants.SweepMerchantsNewNoticeActivity;
import com.meltavan.mutation.android.client.activity.notice.EditProductActivity;
import com.meltavan.mutation.android.client.activity.notice.NewProductActivity;
import com.meltavan.mutation.android.client.activity.user.LoginActivity;
import com.meltavan.mutation.android.client.data.parser.LoginParser;
import com.meltavan.mutation.android.client.db.AccountStore;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/** Pending notices (list, form, goods, send) and the merchant notice after a scan. */
public class PendingNoticeTest extends AppTestBase {

	/**
	 * Logs in through the app's login screen, then stores the profile as the newer home does from
	 * its login reply (LoginParser + AccountStore.saveUserInfo; that home is another issue's).
	 */
	public static void logIn(Application app) throws Exception {
		// The splash screen must run before login; the intent it starts is waited on and ignored,
		// and the login screen is started directly.
		waitForStart(start(SplashActivity.class, new Intent()));
		LoginActivity login = start(LoginActivity.class, new Intent());
		((EditText) login.findViewById(R.id.etvUserId)).setText("13800138000");
		((EditText) login.findViewById(R.id.etvPassword)).setText("123456");
		// Clicking login sends the request, and waiting for the next started activity means the
		// reply has been handled before the profile is stored below.
		login.findViewById(R.id.login).performClick();
		waitForStart(login);
		// Rebuilds the login form as URL-encoded key=value pairs with a trailing '&'; for example
		// {a=1, b=x y} gives "a=1&b=x+y&". String.valueOf turns a null value into "null" instead
		// of passing null to URLEncoder.encode.
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> p : AppConfig.getLoginParams(app).entrySet()) {
			form.append(p.getKey()).append('=').append(URLEncoder.encode(String.valueOf(p.getValue()), "UTF-8")).append('&');
		}
		// setDoOutput makes HttpURLConnection send the body as a POST.
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/user/login.html").openConnection();
		c.setDoOutput(true);
		// The body stream is closed before getInputStream reads the reply.
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.toString().getBytes("UTF-8"));
		}
		// The reply is read as UTF-8 JSON, parsed by LoginParser and stored, so later screens read
		// the same profile a real login reply produces.
		String reply = new String(c.getInputStream().readAllBytes(), "UTF-8");
		AccountStore.saveUserInfo(app, LoginParser.parse(new JSONObject(reply)));
	}

	/**
	 * Works for EditText fields too, since EditText is a TextView; a missing id fails with
	 * NullPointerException.
	 */
	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static void type(Activity a, int id, String value) {
		((EditText) a.findViewById(id)).setText(value);
	}

	/**
	 * Only the latest toast counts, so an earlier toast with other text never satisfies the wait.
	 */
	public static void waitForToastText(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Adds one good through the list's footer and the app's NewProductActivity. */
	public static void addGoods(Activity list, ListView listView, int footerId, String name, String count,
			String price, String total) {
		// The footer is the adapter's last view, so building that view and clicking its footerId
		// view starts the add screen.
		listView.getAdapter().getView(listView.getAdapter().getCount() - 1, null, listView).findViewById(footerId)
				.performClick();
		// getNextStartedActivity removes the intent it returns, so each started screen is seen
		// once.
		Intent add = shadowOf(list).getNextStartedActivity();
		NewProductActivity product = start(NewProductActivity.class, add);
		type(product, R.id.newnotice_goodsname_edit, name);
		type(product, R.id.newnotice_amount_edit, count);
		type(product, R.id.newnotice_price_edit, price);
		type(product, R.id.newnotice_unit_edit, "台");
		type(product, R.id.newnotice_totalprice_edit, total);
		product.findViewById(R.id.newnotice_save).performClick();
		// Results are not delivered automatically here, so the product screen's result is passed
		// to the list by hand; without it the list would not gain the new good.
		shadowOf(list).receiveResult(add, shadowOf(product).getResultCode(), shadowOf(product).getResultIntent());
	}

	private static BaseAdapter waitForRows(PendingNoticeListActivity list, int count) {
		ListView listView = (ListView) list.findViewById(R.id.activity_pendingnotice_list);
		// The ListView wraps its adapter in a HeaderViewListAdapter, and only the wrapped adapter
		// counts data rows without headers or footers.
		BaseAdapter rows = (BaseAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
		// Waits for an exact count, so extra rows keep it waiting as surely as missing ones.
		waitFor(() -> rows.getCount() == count);
		return rows;
	}

	/** Opens the pending notice of the list's row (the stale token is renewed by a re-login first). */
	private static ActivityController<PendingNoticeActivity> openRow(int row, int rows, String buyer) {
		PendingNoticeListActivity list = start(PendingNoticeListActivity.class, new Intent());
		BaseAdapter adapter = waitForRows(list, rows);
		// Checks the row's first text before clicking, so a wrong row order fails here rather than
		// later on the form.
		assertEquals(buyer, texts(adapter.getView(row, null, null)).get(0));
		adapter.getView(row, null, null).performClick();
		// The controller is returned rather than the activity so tests can deliver newIntent to
		// the same form later.
		return Robolectric.buildActivity(PendingNoticeActivity.class, waitForStart(list)).setup();
	}

	@Test
	public void pendingNoticeIsSentWithItsGoodsAndLeavesTheList() throws Exception {
		logIn(app);
		// Row 0 of two is opened; after a successful send it leaves the server's list, which the
		// end of this test checks.
		ActivityController<PendingNoticeActivity> form = openRow(0, 2, "广州南方餐饮管理有限公司");
		PendingNoticeActivity notice = form.get();
		assertEquals("广州南方餐饮管理有限公司", text(notice, R.id.activity_notice_edit_buyer_name));
		assertEquals("91440101MA5C6D7E8F", text(notice, R.id.activity_notice_edit_buyer_tax));
		assertEquals("上海星河软件科技有限公司", text(notice, R.id.activity_notice_edit_saler_name));
		assertEquals("91310115MA1K3B7X2Q", text(notice, R.id.activity_notice_edit_saler_tax));

		notice.findViewById(R.id.activity_notice_edit_buyerGoodsList).performClick();
		PendingNoticeProductListActivity goods = start(PendingNoticeProductListActivity.class, waitForStart(notice));
		ListView listView = (ListView) goods.findViewById(R.id.listview_goods);
		addGoods(goods, listView, R.id.footer_layout, "服务器", "2", "5000", "10000");
		addGoods(goods, listView, R.id.footer_layout, "安装费", "1", "800", "800");
		// Clicking position 0 opens the edit screen for the first good added.
		listView.performItemClick(null, 0, 0);
		Intent editIntent = shadowOf(goods).getNextStartedActivity();
		EditProductActivity edit = start(EditProductActivity.class, editIntent);
		assertEquals("服务器", text(edit, R.id.newnotice_goodsname_edit));
		// The count is raised from 2 to 3, so the total becomes 3 × 5000 = 15000, which the
		// server's item is expected to carry.
		type(edit, R.id.newnotice_amount_edit, "3");
		type(edit, R.id.newnotice_totalprice_edit, "15000");
		edit.findViewById(R.id.newnotice_save).performClick();
		shadowOf(goods).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		// Delete mode: button_delete turns it on, clicking position 1 selects the second good, and
		// button_do_delete asks for confirmation in a dialog.
		goods.findViewById(R.id.button_delete).performClick();
		listView.performItemClick(null, 1, 1);
		goods.findViewById(R.id.button_do_delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs posted main-thread work so the count label is updated before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Two goods minus one deleted leaves "(1)".
		assertEquals("(1)", text(goods, R.id.text_count));
		goods.findViewById(R.id.back_image).performClick();
		// Going back starts the notice screen with the goods, delivered as a new intent to the
		// existing form so its fields are kept.
		form.newIntent(shadowOf(goods).getNextStartedActivity());
		assertEquals("1", text(notice, R.id.activity_notice_edit_buyerGoodsList_count));
		// A second new intent carrying "from" = 2 and a bankName fills the buyer's bank field
		// without restarting the form.
		form.newIntent(new Intent().putExtra("from", 2).putExtra("bankName", "招商银行"));
		assertEquals("招商银行", text(notice, R.id.activity_notice_edit_buyerBank));

		// The sale amount equals the remaining good's total, 15000.
		type(notice, R.id.activity_notice_edit_saleAmount, "15000");
		notice.findViewById(R.id.activity_notice_edit_send).performClick();
		waitForToastText("开票通知已发送");
		assertTrue(notice.isFinishing());
		List<Map<String, Object>> notices = server.table("notices");
		// The last server row is the notice just sent.
		Map<String, Object> sent = notices.get(notices.size() - 1);
		assertEquals("广州南方餐饮管理有限公司", sent.get("buyername"));
		assertEquals("91310115MA1K3B7X2Q", sent.get("sellertaxcode"));
		List<?> items = (List<?>) sent.get("goods");
		assertEquals(1, items.size());
		Map<?, ?> item = (Map<?, ?>) items.get(0);
		assertEquals("3", item.get("count"));
		assertEquals("5000", item.get("unitprice"));
		assertEquals("15000", item.get("price"));

		PendingNoticeListActivity again = start(PendingNoticeListActivity.class, new Intent());
		// Reopening the list shows only the row that was not sent.
		assertEquals("成都蜀道物流有限公司", texts(waitForRows(again, 1).getView(0, null, null)).get(0));
	}

	@Test
	public void sendRefusesMissingFieldAndShowsServerRefusalAfterReLogin() throws Exception {
		logIn(app);
		// Overwrites the stored token, so the list load below must log in again before it
		// succeeds.
		AppState.settings.put("token", "expired");
		PendingNoticeActivity notice = openRow(1, 2, "成都蜀道物流有限公司").get();
		// Number of stored notices before any send; the final assert proves the refused send
		// stored nothing.
		int stored = server.table("notices").size();
		notice.findViewById(R.id.activity_notice_edit_send).performClick();
		// The bank field is empty, so the screen refuses before any request is sent.
		waitForToastText("请输入购买方开户行及账号");

		type(notice, R.id.activity_notice_edit_buyerBank, "交通银行成都武侯支行 511605000018010123456");
		// Setting the server row's status to 1 makes the server refuse this send, and its message
		// is shown after the fixed prefix.
		server.table("pendingnotices").get(1).put("status", 1L);
		notice.findViewById(R.id.activity_notice_edit_send).performClick();
		waitForToastText("发送失败：待开票通知不存在或已发送");
		assertEquals(stored, server.table("notices").size());
	}

	@Test
	public void merchantNoticeTakesSellerFromScannedCodeAndIsSubmitted() throws Exception {
		logIn(app);
		app.getSharedPreferences("QrCodeGenerated", 0).edit().putString("buyerName", "上海星河软件科技有限公司")
				.putString("buyerTax", "91310115ma1k3b7x2q").putString("addressPhone", "上海市浦东新区张江路88号 021-58881234")
				.putString("bankAccount", "中国工商银行上海张江支行 1001266309200012345").commit();
		// The receiveCode extra makes the screen fetch the seller from the server, so the name
		// field fills in asynchronously.
		ActivityController<SweepMerchantsNewNoticeActivity> form = Robolectric
				.buildActivity(SweepMerchantsNewNoticeActivity.class, new Intent().putExtra("receiveCode", "100002")).setup();
		SweepMerchantsNewNoticeActivity sweep = form.get();
		waitFor(() -> "杭州青禾贸易有限公司".equals(text(sweep, R.id.et_name)));
		assertEquals("91330106MA2B4C8D1R", text(sweep, R.id.et_tax));
		assertEquals("91310115MA1K3B7X2Q", text(sweep, R.id.et_buyerTax));

		sweep.findViewById(R.id.addproduct_layout).performClick();
		Activity goods = start(com.meltavan.mutation.android.client.activity.merchants.MerchantsProductListActivity.class,
				waitForStart(sweep));
		// The merchant list uses its own list and footer ids, but the same addGoods flow.
		addGoods(goods, (ListView) goods.findViewById(R.id.product_list), R.id.footer, "茶叶", "10", "120", "1200");
		goods.findViewById(R.id.backbutton).performClick();
		form.newIntent(shadowOf(goods).getNextStartedActivity());
		assertEquals("1", text(sweep, R.id.selectedproductcount));

		type(sweep, R.id.et_amount, "1200");
		sweep.findViewById(R.id.btn_makesure).performClick();
		waitForToastText("开票通知提交成功");
		List<Map<String, Object>> notices = server.table("notices");
		Map<String, Object> sent = notices.get(notices.size() - 1);
		assertEquals("杭州青禾贸易有限公司", sent.get("sellername"));
		assertEquals("上海星河软件科技有限公司", sent.get("buyername"));
		Map<?, ?> item = (Map<?, ?>) ((List<?>) sent.get("goods")).get(0);
		assertEquals("120", item.get("unitprice"));
		assertEquals("1200", item.get("price"));

		// Without receiveCode no seller is fetched, and the buyer is typed by hand.
		SweepMerchantsNewNoticeActivity plain = start(SweepMerchantsNewNoticeActivity.class, new Intent());
		type(plain, R.id.et_buyerName, "成都蜀道物流有限公司");
		type(plain, R.id.et_buyerTax, "91510107MA6E7F8G9H");
		type(plain, R.id.et_amount, "500");
		int stored = notices.size();
		plain.findViewById(R.id.btn_makesure).performClick();
		// After submitting, the typed buyer name is written back to QrCodeGenerated, and waiting
		// on that also waits for the submit to finish.
		waitFor(() -> "成都蜀道物流有限公司".equals(app.getSharedPreferences("QrCodeGenerated", 0).getString("buyerName", "")));
		assertEquals(stored + 1, server.table("notices").size());
	}
}
