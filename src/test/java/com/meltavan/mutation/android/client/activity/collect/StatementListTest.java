/*
 * Drives the statement list and its search screen against the stub server after a real login. Each
 * test logs in through IncomeInvoicesTest.logIn, starts CollectListWithDataBaseActivity and waits
 * for its collectList to fill, because the sync finishes asynchronously. Some tests shrink the
 * static AppConfig.pageSize to force paging, so restorePageSize must run after every test or later
 * tests would inherit the small page.
 */
package com.meltavan.mutation.android.client.activity.collect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.meltavan.mutation.android.AppTestBase;
import com.meltavan.mutation.android.business.entity.Collect;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.income.IncomeInvoicesTest;
import com.meltavan.mutation.android.client.activity.search.collect.CollectSearchActivity;

import org.junit.After;
import org.junit.Test;

/** The newer statement list (发票对账单) synced into the store, and its search. */
public class StatementListTest extends AppTestBase {

	@After
	public void restorePageSize() {
		// AppConfig.pageSize is static and outlives the test, so copying AppState.pageSize back
		// undoes the smaller sizes set below.
		AppConfig.pageSize = AppState.pageSize;
	}

	/**
	 * Joins the collect ids of all rows in list order with single spaces, e.g. "3009 3008". A
	 * ListView with header or footer views wraps its adapter in HeaderViewListAdapter, whose
	 * positions would count those views, so the wrapped adapter is read instead.
	 */
	private static String ids(ListAdapter adapter) {
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			sb.append(((Collect) adapter.getItem(i)).getCollectid()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void statementsSyncPageOpenDetailAndSearchWithHistory() {
		IncomeInvoicesTest.logIn();
		// With four a page, the nine statements arrive as 4 + 4 + 1.
		AppConfig.pageSize = 4; // the seed user has nine statements
		CollectListWithDataBaseActivity list = start(CollectListWithDataBaseActivity.class, new Intent());
		ListView listView = (ListView) list.findViewById(R.id.collect_list_view);
		// The first page only appears once the sync is done, so the test waits instead of
		// asserting at once; ids run newest first.
		waitFor(() -> list.collectList.size() == 4);
		assertEquals("3009 3008 3007 3006", ids(listView.getAdapter()));
		// Two more loads give 4 + 4 + 1 = 9 rows, and a third load finds nothing left and shows
		// the empty footer.
		list.onLoadMore();
		list.onLoadMore();
		assertEquals(9, list.collectList.size());
		list.onLoadMore();
		assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());

		// Position 2 yields the second row, 3008, so one header view sits before the rows at
		// position 0.
		listView.performItemClick(null, 2, 2);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(CollectDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3008", ((Collect) detail.getSerializableExtra("collect")).getCollectid());

		AppConfig.pageSize = 2; // a page of results is full, so more can be loaded
		// The title bar's right button starts the search, and the test starts that activity itself
		// from the recorded intent.
		list.findViewById(R.id.imgBtn_right).performClick();
		CollectSearchActivity search = start(CollectSearchActivity.class, shadowOf(list).getNextStartedActivity());
		EditText input = (EditText) search.findViewById(R.id.search_input);
		ListView results = (ListView) search.findViewById(R.id.collect_listview);
		input.requestFocus();
		// The same two statements must be found by the Chinese name, by its full pinyin and by its
		// pinyin initials.
		for (String word : new String[] { "北京恒远", "beijing", "bjhy" }) {
			input.setText(word);
			search.findViewById(R.id.search_button).performClick();
			assertEquals(word, "3007 3002", ids(results.getAdapter()));
		}

		// Emptying the box and focusing it opens the history popup, which lists the newest word
		// first and keeps all three searched words.
		input.setText("");
		input.requestFocus();
		ListView history = (ListView) shadowOf(search.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.search_history_listview);
		assertEquals("bjhy", history.getAdapter().getItem(0));
		assertEquals(3, history.getAdapter().getCount());

		// An empty search followed by onLoadMore must leave exactly the two earlier matches, with
		// no rows repeated.
		search.findViewById(R.id.search_button).performClick();
		search.onLoadMore();
		assertEquals("3007 3002", ids(results.getAdapter()));
	}

	@Test
	public void secondStartShowsStoredStatementsWhenTheServerHasNoNewOnes() {
		IncomeInvoicesTest.logIn();
		CollectListWithDataBaseActivity first = start(CollectListWithDataBaseActivity.class, new Intent());
		waitFor(() -> first.collectList.size() == 9);
		// With the server's collects emptied the second sync brings nothing new, so the nine rows
		// must come from the local store filled by the first start.
		server.table("collects").clear();
		CollectListWithDataBaseActivity again = start(CollectListWithDataBaseActivity.class, new Intent());
		waitFor(() -> again.collectList.size() == 9);
	}
}
