/*
 * Tests the income invoice list, its search with history, and the invoice check web page, all
 * against the stub server. Most tests log in with logIn, which other test classes also call, and
 * then start InvoiceIncomeActivity, waiting until the sync completes before they assert. Server
 * tables are edited in place to add a newer invoice, expire the token or change the password, and
 * the list's reaction is read from its invoices field. scan drives the check page by feeding a
 * scanner result back as an activity result.
 */
package com.meltavan.mutation.android.client.activity.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavan.mutation.android.AppTestBase;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.SplashActivity;
import com.meltavan.mutation.android.client.activity.invoice.InvoiceDetailActivity;
import com.meltavan.mutation.android.client.activity.invoicecheck.InvoiceCheckActivity;
import com.meltavan.mutation.android.client.model.InvoiceDetail;
import com.zbar.lib.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/** Income invoices (进项发票), their search, and the invoice check page. */
public class IncomeInvoicesTest extends AppTestBase {

	/** Logs in through the app's splash and login screens, as StartupTest does. */
	public static void logIn() {
		// waitForStart returns once the splash has moved on to its next screen; submitLogin then
		// fills in and submits the seed user's credentials.
		waitForStart(start(SplashActivity.class, new Intent()));
		submitLogin("13800138000", "123456");
	}

	@After
	public void restorePageSize() {
		// Restores the static page size that incomeInvoicesSyncPageRefreshAndOpenDetail shrinks to
		// 1.
		AppConfig.pageSize = AppState.pageSize;
	}

	/**
	 * Returns only once the progress bar is gone, which marks the end of the first sync.
	 */
	private static InvoiceIncomeActivity syncedIncome() {
		InvoiceIncomeActivity income = start(InvoiceIncomeActivity.class, new Intent());
		waitFor(() -> income.findViewById(R.id.progressbar).getVisibility() == View.GONE);
		return income;
	}

	/**
	 * Joins invoice codes in list order with spaces; an empty list gives an empty string, as the
	 * unmatched search expects.
	 */
	private static String codes(java.util.List<InvoiceDetail> invoices) {
		StringBuilder sb = new StringBuilder();
		for (InvoiceDetail invoice : invoices) {
			sb.append(invoice.getCode()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void incomeInvoicesSyncPageRefreshAndOpenDetail() {
		logIn();
		AppConfig.pageSize = 1; // the seed user received two invoices: one a page shows the paging
		InvoiceIncomeActivity income = syncedIncome();
		assertEquals("04310242", codes(income.invoices)); // newest received invoice first
		// With a page of one, each load adds one invoice, and the third call finds none left and
		// shows emptyView.
		income.onLoadMore();
		assertEquals("04310242 04310123", codes(income.invoices));
		income.onLoadMore();
		assertEquals(View.VISIBLE, income.findViewById(R.id.emptyView).getVisibility());

		// Copies a received invoice so that the new row keeps its buyer, seller and user. It then
		// gets a new id and code, and the current time as inserttime, which makes it the newest.
		Map<String, Object> fresh = new java.util.LinkedHashMap<>(server.table("invoices").stream()
				.filter(invoice -> "1007".equals(invoice.get("id"))).findFirst().get()); // received from 杭州青禾
		fresh.put("id", "1099");
		fresh.put("code", "04310999");
		fresh.put("inserttime", String.valueOf(System.currentTimeMillis()));
		server.table("invoices").add(fresh);
		// After the refresh the list holds only the new invoice, so a refresh starts again from
		// the first page of one instead of appending.
		income.onRefresh();
		waitFor(() -> codes(income.invoices).equals("04310999"));

		ListView list = (ListView) income.findViewById(R.id.invoice_income);
		// The list holds one invoice, and it is found at position 1, so position 0 is a header.
		list.performItemClick(null, 1, 1);
		Intent detail = shadowOf(income).getNextStartedActivity();
		assertEquals(InvoiceDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("04310999", ((InvoiceDetail) detail.getSerializableExtra("invoice")).getCode());
	}

	@Test
	public void expiredTokenLogsInAgainAndTheListSyncs() {
		logIn();
		// The server does not know this token, yet both invoices must still sync and the stored
		// token must have been replaced by a new one.
		AppState.settings.put("token", "expired");
		InvoiceIncomeActivity income = start(InvoiceIncomeActivity.class, new Intent());
		waitFor(() -> income.invoices.size() == 2);
		assertTrue(!AppConfig.getToken().equals("expired"));
	}

	@Test
	public void refusedReLoginLeavesTheStoredInvoicesOnce() {
		logIn();
		syncedIncome();
		AppState.settings.put("token", "expired");
		// Changing the stored password makes the automatic re-login fail with a toast. The list
		// must then show the two invoices stored by syncedIncome, each only once.
		server.table("users").get(0).put("pwd", "changed on another phone");
		InvoiceIncomeActivity income = start(InvoiceIncomeActivity.class, new Intent());
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("登录已失效"));
		assertEquals("04310242 04310123", codes(income.invoices));
	}

	@Test
	public void incomeSearchFindsByNameCodeOrPinyinAndKeepsHistory() {
		logIn();
		syncedIncome();
		IncomeSearchActivity search = start(IncomeSearchActivity.class, new Intent());
		EditText input = (EditText) search.findViewById(R.id.search_invoice_input);
		input.requestFocus();
		// Each pair is a search word and the codes expected in list order: a code, full pinyin,
		// Chinese name and a word that matches nothing.
		String[][] found = { { "04310123", "04310123" }, { "hangzhouqinghe", "04310242 04310123" },
				{ "青禾", "04310242 04310123" }, { "xyz", "" } };
		for (String[] wordAndCodes : found) {
			input.setText(wordAndCodes[0]);
			search.search(input);
			assertEquals(wordAndCodes[0], wordAndCodes[1], codes(search.results));
		}

		// Typing filters historyWords to the earlier searches that match, and of the four words
		// searched only one begins with "04".
		input.setText("04");
		assertEquals(Arrays.asList("04310123"), search.historyWords);
		input.setText("");
		// The clear button sits in the history popup that opened when the box was emptied; after
		// it, typing must show no history.
		shadowOf(search.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.clear_search_history).performClick();
		input.setText("x");
		assertEquals(Collections.emptyList(), search.historyWords);
	}

	@Test
	public void invoiceCheckLoadsThePageAndTheScannedInvoice() throws Exception {
		// Runs without logging in, since the page only loads the check URL in the WebView.
		InvoiceCheckActivity check = start(InvoiceCheckActivity.class, new Intent());
		// The WebView is the first child of the webView container, not the container itself.
		WebView web = (WebView) ((ViewGroup) check.findViewById(R.id.webView)).getChildAt(0);
		assertEquals(AppConfig.getInvoiceCheckUrl(), shadowOf(web).getLastLoadedUrl());

		// The scanned text is comma separated, and the expected URL shows the third and fourth
		// fields appended as fpdm and fphm.
		scan(check, "01,04,3100153130,04310021,12720.00,20160302,,7a3f");
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals(AppConfig.getInvoiceCheckUrl() + "&fpdm=3100153130&fphm=04310021", url);
		// Fetching the loaded URL returns the stub page, which must report the invoice as valid
		// for this seller.
		try (InputStream in = new URL(url).openStream()) {
			String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(page, page.contains("发票真实有效") && page.contains("上海星河软件科技有限公司"));
		}

		// Text with only two fields is refused with an error toast, and the last loaded URL stays
		// unchanged.
		scan(check, "3100153130,04310021");
		assertEquals("发票二维码错误", waitForToast());
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
	}

	/** Taps 扫一扫 and answers the scanner stand-in with the typed text. */
	private static void scan(Activity check, String text) {
		// The scan button starts CaptureActivity for a result, and the test hands back RESULT_OK
		// with the text under the "result" extra.
		check.findViewById(R.id.scan).performClick();
		Intent scanner = shadowOf(check).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
		shadowOf(check).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", text));
	}
}
