/*
 * Exercises the statement screens, logging in through the older path and opening the list from the
 * home. rows() skips header and footer views so row positions match the data, and addServerCollect
 * clones the first server statement to add newer ones for paging and refresh. Detail tests wait
 * for the invoice rows before reading, check summary and invoice rows, and follow clicks into the
 * enlarged view and the statement text screen. Error cases remove server data, clear sessions or
 * take the network away and check toasts, dialogs and that the list stays unchanged.
 */
package com.meltavan.mutation.android.client.activity.collect;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavan.mutation.android.AppTestBase;
import com.meltavan.mutation.android.business.entity.Collect;
import com.meltavan.mutation.android.business.entity.Index;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.MainActivity;
import com.meltavan.mutation.android.client.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Statements: list, search, detail with summaries and invoices, statement text. The screen is tall
 * enough for the detail's lists to lay out their rows under Robolectric's text metrics (taller
 * lines than a device's).
 */
@Config(qualifiers = "w360dp-h1024dp")
public class CollectTest extends AppTestBase {

	private MainActivity logIn() {
		waitForStart(start(SplashActivity.class, new Intent()));
		// submitLogin returns the Intent the login started, which is used to start the home.
		return start(MainActivity.class, submitLogin("13800138000", "123456"));
	}

	private CollectListActivity openList() {
		MainActivity home = logIn();
		home.findViewById(R.id.rl_collect).performClick();
		// The statements entry on the home starts CollectListActivity, which is started by hand
		// from the recorded Intent.
		return start(CollectListActivity.class, waitForStart(home));
	}

	/** The rows of a list (without its header and footer views). */
	private static List<Object> rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		List<Object> out = new ArrayList<>();
		// The adapter count includes header and footer views, so with one of each and a count of
		// 11 the data rows are indexes 1 to 9.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			out.add(adapter.getItem(i));
		}
		return out;
	}

	private static List<Collect> collects(CollectListActivity activity) {
		List<Collect> out = new ArrayList<>();
		for (Object o : rows((ListView) activity.findViewById(R.id.collectlist))) {
			out.add((Collect) o);
		}
		return out;
	}

	/** Adds a statement of user 1 to the server, seller 1 and buyer 2, with invoice 1001. */
	private static void addServerCollect(String id, long inserttime) {
		// Copying the first row gives the new statement every field, and the copy keeps that row
		// unchanged; only id and inserttime differ.
		Map<String, Object> c = new HashMap<>(server.table("collects").get(0));
		c.put("id", id);
		c.put("inserttime", String.valueOf(inserttime));
		server.table("collects").add(c);
	}

	@Test
	public void listShowsNewestFirstPagedAndPullDownSyncs() {
		CollectListActivity list = openList();
		assertEquals(9, collects(list).size());
		assertEquals("3009", collects(list).get(0).getCollectid());
		// Adds ids 4010 to 4021 one second apart, so 4021 is the newest; with 21 statements in
		// all, a page holds 20 and the loaded next page adds the oldest, 3001.
		for (int i = 0; i < 12; i++) {
			addServerCollect("40" + (10 + i), 1470000000000L + i * 1000);
		}
		list.onRefresh();
		waitFor(() -> "4021".equals(collects(list).get(0).getCollectid()));
		assertEquals(20, collects(list).size());
		list.onLoadMore();
		assertEquals(21, collects(list).size());
		assertEquals("3001", collects(list).get(20).getCollectid());
	}

	@Test
	public void typingFiltersByNameOrPinyinOrInitialsAndClearingRestores() {
		CollectListActivity list = openList();
		EditText search = (EditText) list.findViewById(R.id.collectsearch);
		// The search matches the buyer name, its full pinyin and its initials; each finds the same
		// buyer's two statements, and the filter applies as the text changes.
		for (String text : new String[] { "杭州", "hangzhouqinghe", "hzqh" }) {
			search.setText(text);
			assertEquals(text, 2, collects(list).size());
			for (Collect c : collects(list)) {
				assertEquals("杭州青禾贸易有限公司", c.getBuyername());
			}
		}
		search.setText("");
		waitFor(() -> collects(list).size() == 9);
	}

	/** Waits for the detail's summaries and invoices to come in, then returns the screen. */
	private static CollectDetailActivity openDetail(Intent intent) {
		assertEquals(CollectDetailActivity.class.getName(), intent.getComponent().getClassName());
		CollectDetailActivity detail = start(CollectDetailActivity.class, intent);
		ListView invoices = (ListView) detail.findViewById(R.id.listview_collectdetail);
		// Rows appear only after the server answers, so a laid-out invoice row means the detail
		// has loaded.
		waitFor(() -> invoices.getChildCount() > 0);
		return detail;
	}

	/** Clicks the list's row of that statement and opens its detail. */
	private static CollectDetailActivity openDetailFromList(CollectListActivity list, String collectId) {
		// The list has one header view, so statement k in collects() sits at list position k + 1.
		int row = 1;
		while (!collectId.equals(collects(list).get(row - 1).getCollectid())) {
			row++;
		}
		((ListView) list.findViewById(R.id.collectlist)).performItemClick(null, row, row);
		return openDetail(shadowOf(list).getNextStartedActivity());
	}

	private static String day(long millis) {
		// Formats in the JVM's default time zone, so expected dates follow the zone the run uses.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
	}

	@Test
	public void detailFromListShowsStatementSummariesAndInvoicesAndCellsOpenEnlarged() {
		CollectDetailActivity detail = openDetailFromList(openList(), "3001");
		assertEquals(day(1456761600000L) + "至" + day(1462031999000L), text(detail, R.id.tv_collectdetail_date));
		assertEquals("杭州青禾贸易有限公司", text(detail, R.id.tv_collectdetail_buyername));
		assertEquals("91330106MA2B4C8D1R", text(detail, R.id.tv_collectdetail_buyertax));
		assertEquals("上海星河软件科技有限公司", text(detail, R.id.tv_collectdetail_sellername));
		assertEquals("91310115MA1K3B7X2Q", text(detail, R.id.tv_collectdetail_sellertax));
		// Two invoices of 12,000.00 and 7,000.00 add to 19,000.00, and 6% of each gives 720.00 +
		// 420.00 = 1,140.00 tax.
		assertEquals("   2份", text(detail, R.id.tv_collectdetail_count));
		assertEquals("19,000.00元", text(detail, R.id.tv_collectdetail_amount));
		assertEquals("1,140.00元", text(detail, R.id.tv_collectdetail_taxamount));

		ListView summaries = (ListView) detail.findViewById(R.id.listview_collectdetail_summary);
		assertEquals(2, summaries.getChildCount());
		assertEquals(asList("专1", "12,000.00元", "6%", "720.00元"), texts(summaries.getChildAt(0)));
		assertEquals(asList("普1", "7,000.00元", "6%", "420.00元"), texts(summaries.getChildAt(1)));
		ListView invoices = (ListView) detail.findViewById(R.id.listview_collectdetail);
		assertEquals(2, invoices.getChildCount());
		assertEquals(asList(day(1456884000000L), "04310021", "软件开发服务 定制开发", "1项", "12,000.00"),
				texts(invoices.getChildAt(0)));

		// A summary row opens the enlarged view of that row, and tapping its root closes it.
		summaries.getChildAt(0).performClick();
		CollectClickShowActivity big = start(CollectClickShowActivity.class, shadowOf(detail).getNextStartedActivity());
		assertEquals(asList("发票份数：", "专票1份", "税率：", "6%", "合计金额：", "12,000.00元", "合计税额：", "720.00元"),
				texts(big.findViewById(R.id.clickshowbig_root)));
		big.findViewById(R.id.clickshowbig_root).performClick();
		assertTrue(big.isFinishing());

		// Each invoice row holds its own list of goods, and a goods row opens the same enlarged
		// view with name, quantity and amount.
		ListView goods = (ListView) invoices.getChildAt(1).findViewById(R.id.collect_detail_item_lv);
		goods.getChildAt(0).performClick();
		big = start(CollectClickShowActivity.class, shadowOf(detail).getNextStartedActivity());
		assertEquals(asList("名称类型：", "技术咨询服务 ", "数量：", "2 次", "金额：", "7,000.00元"),
				texts(big.findViewById(R.id.clickshowbig_root)));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void homeStatementRowOpensDetailWhoseLinkShowsStatementTextAndBackReturns() {
		MainActivity home = logIn();
		ListView indexList = (ListView) home.findViewById(R.id.listview);
		Index first = (Index) rows(indexList).get(0);
		assertEquals("0", first.getType());
		// The first index row has type "0", which the home opens as a statement detail; its
		// position is offset by the list's header count.
		indexList.performItemClick(null, indexList.getHeaderViewsCount(), 0);
		CollectDetailActivity detail = openDetail(shadowOf(home).getNextStartedActivity());
		assertEquals("深圳市鹏程电子有限公司", first.getBuyer());
		assertEquals(first.getBuyer(), text(detail, R.id.tv_collectdetail_buyername));

		// The link opens the statement text screen, and the back buttons finish it and then the
		// detail.
		detail.findViewById(R.id.tv_collect_detail).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(StatementAccountActivity.class.getName(), next.getComponent().getClassName());
		StatementAccountActivity statement = start(StatementAccountActivity.class, next);
		assertEquals("对账单说明", text(statement, R.id.toptitle));
		assertTrue(text(statement, R.id.statement_account_text_c).contains("对账单汇总了账期内"));
		statement.findViewById(R.id.topback).performClick();
		assertTrue(statement.isFinishing());
		detail.findViewById(R.id.topback).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void statementGoneFromServerShowsErrorAndExpiredLoginFailsPullDown() {
		CollectListActivity list = openList();
		// Deleting 3009, the newest and first row, makes its detail request fail with error code
		// 0, leaving both detail adapters empty.
		server.table("collects").removeIf(c -> "3009".equals(c.get("id")));
		((ListView) list.findViewById(R.id.collectlist)).performItemClick(null, 1, 1);
		CollectDetailActivity detail = start(CollectDetailActivity.class, shadowOf(list).getNextStartedActivity());
		assertEquals(app.getString(R.string.unknown_error, 0), waitForToast());
		assertEquals(0, detail.summaryAdapter.getCount());
		assertEquals(0, detail.detailAdapter.getCount());

		// Clears the earlier toast so waitForToast returns the sync error and not the old message.
		ShadowToast.reset();
		// With no sessions the stored token is refused, so the pull-down fails and the list keeps
		// its old first row.
		server.table("sessions").clear();
		addServerCollect("4001", 1470000000000L);
		list.onRefresh();
		assertEquals(app.getString(R.string.sync_error), waitForToast());
		assertEquals("3009", collects(list).get(0).getCollectid());
	}

	@Test
	public void offlineDetailAndPullDownShowNoNetworkAndSendNothing() {
		CollectListActivity list = openList();
		// With no active network, the refresh and the detail must not contact the server.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		addServerCollect("4001", 1470000000000L);
		list.onRefresh();
		assertEquals(app.getString(R.string.collect_no_network), waitForToast());
		// Clears earlier dialogs so the null check below covers only what the detail shows.
		ShadowDialog.reset();
		((ListView) list.findViewById(R.id.collectlist)).performItemClick(null, 1, 1);
		CollectDetailActivity detail = start(CollectDetailActivity.class, shadowOf(list).getNextStartedActivity());
		// Offline, the detail still fills the buyer from the statement it was opened with, without
		// a loading dialog.
		assertEquals("深圳市鹏程电子有限公司", text(detail, R.id.tv_collectdetail_buyername));
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(9, collects(list).size());
	}

	@Test
	public void severalRatesOfOneKindReadAsSuchInGridAndEnlarged() {
		// Statement 3004 has several rates within one invoice kind, so that summary row shows the
		// multi-rate label in its rate column, also at index 3 of the enlarged view.
		CollectDetailActivity detail = openDetailFromList(openList(), "3004");
		ListView summaries = (ListView) detail.findViewById(R.id.listview_collectdetail_summary);
		assertEquals(asList("专1", "多税率", "6%"), asList(
				texts(summaries.getChildAt(0)).get(0), texts(summaries.getChildAt(0)).get(2), texts(summaries.getChildAt(1)).get(2)));
		summaries.getChildAt(0).performClick();
		CollectClickShowActivity big = start(CollectClickShowActivity.class, shadowOf(detail).getNextStartedActivity());
		assertEquals("多税率", texts(big.findViewById(R.id.clickshowbig_root)).get(3));
	}
}
