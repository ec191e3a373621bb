/*
 * Tests invoice search over the local AccountStore and binding a waybill number to an issued
 * invoice. Before each test, the user logs in, the login request is replayed so the profile is
 * stored, and the store is filled with invoices and summaries parsed by InvoiceJsonParser.
 * search() runs a query and waits for the activity's mainFragment and its second tab to load.
 * bind() opens the bind dialog from that tab and confirms a number. The tests then check the
 * server's invoices table, the toast and the local store.
 */
package com.meltavan.mutation.android.client.activity.search.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavan.mutation.android.AppTestBase;
import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.income.IncomeInvoicesTest;
import com.meltavan.mutation.android.client.data.parser.InvoiceJsonParser;
import com.meltavan.mutation.android.client.data.parser.LoginParser;
import com.meltavan.mutation.android.client.db.AccountStore;
import com.meltavan.mutation.android.client.fragment.search.invoice.InvoiceSearchFragmentWithDatabase;
import com.meltavan.mutation.android.client.model.InvoiceDetail;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Invoice search over the local store (three tabs) and binding a waybill to an issued invoice. */
public class InvoiceSearchTest extends AppTestBase {
	/**
	 * Every stored record has this seller, and MY_TAX is also the key passed to
	 * AccountStore.queryDetails.
	 */
	private static final String ME = "上海星河软件科技有限公司", MY_TAX = "91310115MA1K3B7X2Q";

	/**
	 * Logged in, with the profile the newer home saves from the login reply (its tax code is the
	 * store's enterprise key), and the store holding two issued invoices and two notices as the
	 * app's parser reads them from the server.
	 */
	@Before
	public void logInWithStore() throws Exception {
		IncomeInvoicesTest.logIn();
		// Unlike PendingNoticeTest.logIn, values go straight to URLEncoder.encode, so a null login
		// parameter fails here.
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> p : AppConfig.getLoginParams(app).entrySet()) {
			form.append(p.getKey()).append('=').append(URLEncoder.encode(p.getValue(), "UTF-8")).append('&');
		}
		HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.getLoginUrl()).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream(); InputStream in = c.getInputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			out.close();
			// The parsed reply is stored as the profile, which the store's queries are keyed by.
			AccountStore.saveUserInfo(app, LoginParser.parse(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))));
		}
		// Seller fields shared by every record, written in the single-quoted JSON that org.json
		// accepts.
		String mine = "sellername:'" + ME + "',sellertaxcode:'" + MY_TAX + "',";
		// Two issued invoices with different buyers; only 1001's buyer contains the first test's
		// search word.
		AccountStore.saveInvoices(app, InvoiceJsonParser.parseDetails(new JSONArray("[{id:'1001',kind:2,code:'04310021',"
				+ mine + "buyername:'杭州青禾贸易有限公司',createdate:'1456884000000',inserttime:'1456906320100',amount:'12000.00'},"
				+ "{id:'1002',kind:1,code:'04310038'," + mine + "buyername:'北京恒远建材有限公司',createdate:'1457424000000',"
				+ "inserttime:'1457424721137',amount:'3000.00'}]")), 1);
		// Both summaries share one buyer but differ in status; the first test expects 4001 on tab
		// 0 and 4002 on tab 2.
		AccountStore.saveSummaries(app, InvoiceJsonParser.parseSummaries(new JSONArray("[{id:'4001',status:0,invoicekind:2,"
				+ mine + "buyername:'杭州青禾贸易有限公司',amount:'4800.00',inserttime:'1466392805330'},"
				+ "{id:'4002',status:2,invoicekind:1," + mine + "buyername:'杭州青禾贸易有限公司',amount:'800.00',"
				+ "inserttime:'1466392806330'}]")));
	}

	private static InvoiceSearchFragmentWithDatabase tab(InvoiceSearchActivity search, int index) {
		// Tab indexes used here: 0 waiting, 1 issued, 2 refused; the cast fails if a tab is
		// another fragment type.
		return (InvoiceSearchFragmentWithDatabase) search.mainFragment.fragments.get(index);
	}

	/** Types the word, taps 搜索 and shows the tab holding the issued invoices. */
	private static InvoiceSearchActivity search(String word) {
		InvoiceSearchActivity search = start(InvoiceSearchActivity.class, new Intent());
		((EditText) search.findViewById(R.id.invoice_search_inputEdit)).setText(word);
		search.findViewById(R.id.invoice_search_startButton).performClick();
		// Results load asynchronously, so the fragment and its view may not exist right after the
		// click.
		waitFor(() -> search.mainFragment != null && search.mainFragment.getView() != null);
		search.mainFragment.getView().findViewById(R.id.tv_waiting).performClick();
		// Waits for loaded rows, not just the view, so callers can read detailedInvoices at once.
		waitFor(() -> tab(search, 1).getView() != null && tab(search, 1).detailedInvoices.size() > 0);
		return search;
	}

	/** Taps the first issued invoice and confirms the waybill number in the dialog. */
	private static void bind(InvoiceSearchActivity search, String waybill) {
		((ListView) tab(search, 1).getView().findViewById(R.id.list)).performItemClick(null, 1, 1);
		// The item click is expected to open the bind dialog, taken here as the latest dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.bindExpNumberEdit)).setText(waybill);
		dialog.findViewById(R.id.bindExpNumberConfirmButton).performClick();
	}

	@Test
	public void aWordShowsThreeTabsAndAWaybillIsBoundToTheInvoice() {
		InvoiceSearchActivity search = search("青禾");
		assertEquals(1, tab(search, 0).waitingInvoices.size());
		assertEquals("04310021", tab(search, 1).detailedInvoices.get(0).getCode());
		search.mainFragment.getView().findViewById(R.id.tv_refused).performClick();
		waitFor(() -> tab(search, 2).refusedInvoices.size() == 1);
		assertEquals("4002", tab(search, 2).refusedInvoices.get(0).getId());
		// The word just searched is saved at index 0 of search history type 0.
		assertEquals("青禾", AccountStore.getSearchHistory(app, 0).get(0));

		bind(search, "SF123456789012");
		Map<String, Object> onServer = server.table("invoices").get(0); // 1001
		// The bind is sent to the server asynchronously, so the test polls the stored row.
		waitFor(() -> "SF123456789012".equals(onServer.get("expressnumber")));
		// The server derives the courier from the number's format.
		assertEquals("顺丰速运", onServer.get("expresscompany"));
		waitFor(() -> tab(search, 1).detailedInvoices.get(0).getExpressStatus() == 1);
		// The local store is updated too: invoice 04310021 carries both the courier and the
		// number.
		InvoiceDetail stored = AccountStore.queryDetails(app, MY_TAX, 1, 1, "04310021").get(0);
		assertEquals("顺丰速运 SF123456789012", stored.getExpressCompany() + " " + stored.getExpressNumber());
	}

	@Test
	public void unknownWaybillAndSecondBindAreRefused() {
		InvoiceSearchActivity search = search("04310021");
		bind(search, "12345");
		// "12345" matches no courier format, so the server refuses and stores nothing.
		waitFor(() -> "快递公司解析有误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(server.table("invoices").get(0).get("expressnumber"));

		// The server row already holds a waybill, so a second bind is refused as a repeat and the
		// stored value stays.
		server.table("invoices").get(0).put("expressnumber", "YT1234567890123");
		bind(search, "SF123456789012");
		waitFor(() -> "重复操作，请刷新数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("YT1234567890123", server.table("invoices").get(0).get("expressnumber"));
		// Even after a refusal, the progress dialog must be dismissed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the 绑定中 spinner is gone
	}
}
