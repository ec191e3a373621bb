/*
 * Covers the invoice list with paging and pinyin search, the invoice detail with its lines and
 * send history, and sharing an invoice to a contact from the phone book. PhoneBook and
 * PhoneBookWithoutNames are content providers registered under the contacts authority, so the
 * app's contact queries read their fixed rows. Helpers chain the screens: logIn gives the home
 * screen, openList and openDetail follow the row clicks, and openContacts and send walk through
 * the picker and the send form. Each screen is started from the intent its caller recorded. The
 * server's sessions, invoices and shares tables are edited or read directly to set up refusals and
 * to check what a share stored.
 */
package com.meltavan.mutation.android.client.activity.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavan.mutation.android.AppTestBase;
import com.meltavan.mutation.android.business.entity.Contact;
import com.meltavan.mutation.android.business.entity.Index;
import com.meltavan.mutation.android.business.entity.Invoice;
import com.meltavan.mutation.android.business.service.ContactService;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.MainActivity;
import com.meltavan.mutation.android.client.activity.SplashActivity;
import com.meltavan.mutation.android.client.activity.collect.CollectClickShowActivity;
import com.meltavan.stubserver.Reply;
import com.meltavan.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Invoices: list and search, detail with lines and send history, share to a contact. */
public class InvoiceTest extends AppTestBase {

	/** The device's phone book, which the contact picker reads. */
	public static class PhoneBook extends ContentProvider {
		/**
		 * Returns the same five rows for every query and ignores the projection, selection and
		 * order. The numbers come with spaces, dashes or a +86 prefix, and openContacts expects
		 * four of the five rows to be listed.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_ID, Phone.CONTACT_ID });
			c.addRow(new Object[] { "王芳", "139 0013 9000", 0L, 1L });
			c.addRow(new Object[] { "李雷", "137-0013-7000", 0L, 2L });
			c.addRow(new Object[] { "张伟", "+8613612345678", 0L, 3L });
			c.addRow(new Object[] { "Alice", "15800001111", 0L, 4L });
			c.addRow(new Object[] { "公司座机", "021-58881234", 0L, 5L });
			return c;
		}

		@Override
		public boolean onCreate() {
			// Returning true marks the provider as created, so Robolectric can serve queries from
			// it.
			return true;
		}

		@Override
		public String getType(Uri uri) {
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

	/** A phone book with a mobile number under no name and a registered number saved with +86. */
	public static class PhoneBookWithoutNames extends PhoneBook {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_ID, Phone.CONTACT_ID });
			// A row with a null display name checks that a contact without a name is still loaded.
			c.addRow(new Object[] { null, "15800001111", 0L, 1L });
			c.addRow(new Object[] { "王芳", "+8613900139000", 0L, 2L });
			return c;
		}
	}

	/**
	 * The splash is only started while the server has no sessions, that is on the first login of a
	 * test. A second call goes straight to the login and returns the home screen started from its
	 * result.
	 */
	private MainActivity logIn(String phone, String password) {
		if (server.table("sessions").isEmpty()) {
			waitForStart(start(SplashActivity.class, new Intent()));
		}
		return start(MainActivity.class, submitLogin(phone, password));
	}

	/** The home header's invoice row. */
	private static InvoiceListActivity openList(MainActivity home) {
		// The row click starts the list, and waitForStart returns that intent so the list can be
		// started from it.
		home.findViewById(R.id.rl_invoice).performClick();
		return start(InvoiceListActivity.class, waitForStart(home));
	}

	private static InvoiceDetailActivity openDetail(InvoiceListActivity list, int row) {
		// row + 1 skips the list's header at position 0.
		list.listView.performItemClick(null, row + 1, 0);
		return start(InvoiceDetailActivity.class, waitForStart(list));
	}

	private static String shown(android.app.Activity activity) {
		// Gathers every text under the window's decor view into one string, so a contains check
		// finds any text on screen.
		return texts(activity.getWindow().getDecorView()).toString();
	}

	/** Detail → send button → the contact picker, once the phone book is loaded. */
	private static InvoiceContactActivity openContacts(InvoiceDetailActivity detail) {
		detail.findViewById(R.id.InvoiceDetailRightImageView).performClick();
		InvoiceContactActivity contacts = start(InvoiceContactActivity.class, waitForStart(detail));
		// The adapter exists only once the phone book has been read, and then it must hold four
		// contacts.
		waitFor(() -> contacts.adapter != null && contacts.adapter.getCount() == 4);
		return contacts;
	}

	/** Picks the first contact the search box leaves, writes a message and sends. */
	private static void send(InvoiceContactActivity contacts, String search, String message) {
		((EditText) contacts.findViewById(R.id.contact_search_edit)).setText(search);
		// Position 0 is the first contact left after the search filter.
		contacts.listView.performItemClick(null, 0, 0);
		InvoiceSendActivity send = start(InvoiceSendActivity.class, waitForStart(contacts));
		((EditText) send.findViewById(R.id.sendinvoicedetailcompanytext)).setText(message);
		// Reset so that callers read the toast of this send only. The helper returns once the send
		// screen finishes, which the tests show it does after success and after refusals alike.
		ShadowToast.reset();
		send.findViewById(R.id.sendinvoicedetailmiddlebutton).performClick();
		waitFor(send::isFinishing);
	}

	/** The server gets a later copy of invoice 1016 under a new id and code. */
	private static void newServerInvoice(int n) {
		// Takes invoice 1016's row as a template; if the seed lacks it, copy stays null and put
		// throws.
		Map<String, Object> copy = null;
		for (Map<String, Object> inv : server.table("invoices")) {
			if ("1016".equals(inv.get("id"))) {
				copy = new HashMap<>(inv);
			}
		}
		// Each n is one day (86400000 ms) after the base time, and inserttime follows createdate
		// by five seconds. For n = 6 the id is "306" and the code "04390006", the newest copy.
		long time = 1470000000000L + n * 86400000L;
		copy.put("id", "30" + n);
		copy.put("code", "0439000" + n);
		copy.put("createdate", String.valueOf(time));
		copy.put("inserttime", String.valueOf(time + 5000));
		server.table("invoices").add(copy);
	}

	/**
	 * Fails if createdate, parsed as a long, ever rises from one invoice to the next.
	 */
	private static void assertNewestFirst(List<Invoice> invoices) {
		for (int i = 1; i < invoices.size(); i++) {
			assertTrue(Long.parseLong(invoices.get(i - 1).getCreatedate()) >= Long.parseLong(invoices.get(i).getCreatedate()));
		}
	}

	@Test
	public void listPagesPullDownSyncsLoadMoreAndSearchFilters() {
		InvoiceListActivity list = openList(logIn("13800138000", "123456"));
		// All sixteen seed invoices arrive on the first load, and the empty footer already shows
		// because nothing is left to load.
		assertEquals(16, list.invoices.size());
		assertNewestFirst(list.invoices);
		assertEquals(View.VISIBLE, list.emptyView.getVisibility());

		for (int n = 1; n <= 6; n++) {
			newServerInvoice(n);
		}
		// Pull-down sync fetches the six copies, but only the first 20 of the 22 are shown. Load
		// more adds the last two and hides nothing further, and a second load adds none and shows
		// the footer.
		list.onRefresh();
		waitFor(() -> list.invoices.size() == 20);
		assertEquals("04390006", list.invoices.get(0).getCode());
		assertNewestFirst(list.invoices);
		assertEquals(View.GONE, list.emptyView.getVisibility());
		list.onLoadMore();
		assertEquals(22, list.invoices.size());
		list.onLoadMore();
		assertEquals(22, list.invoices.size());
		assertEquals(View.VISIBLE, list.emptyView.getVisibility());

		// Name, full pinyin and initials must each give the same five invoices, all with that
		// party as buyer or seller.
		for (String keyword : new String[] { "杭州", "hangzhou", "hzqh" }) {
			list.searchEdit.setText(keyword);
			assertEquals(keyword, 5, list.invoices.size());
			for (Invoice inv : list.invoices) {
				assertTrue((inv.getBuyername() + inv.getSellername()).contains("杭州青禾"));
			}
		}
		list.searchEdit.setText("无此公司");
		assertEquals(0, list.invoices.size());
		assertEquals(View.VISIBLE, list.emptyView.getVisibility());
		// Clearing the filter reloads only the first 20 rows.
		list.searchEdit.setText("");
		waitFor(() -> list.invoices.size() == 20);
	}

	@Test
	public void detailShowsInvoiceValuesLinesAndSendHistory() {
		MainActivity home = logIn("13800138000", "123456");
		ListView rows = (ListView) home.findViewById(R.id.listview);
		int row = 2;
		// Walks the home index from position 2 until it finds an Index row whose type is not "0".
		// When the position holds no Index, that is the footer, the next page of the index is
		// loaded and the same position is checked again.
		while (!(rows.getItemAtPosition(row) instanceof Index) || "0".equals(((Index) rows.getItemAtPosition(row)).getType())) {
			if (rows.getItemAtPosition(row) instanceof Index) {
				row++;
			} else {
				home.onLoadMore(); // the footer: read the next page of the home index
			}
		}
		rows.performItemClick(null, row, 0);
		Intent fromIndex = waitForStart(home);
		Invoice indexed = (Invoice) fromIndex.getSerializableExtra("invoice");
		// The index row's content id is the id of the invoice handed to the detail screen.
		assertEquals(((Index) rows.getItemAtPosition(row)).getContentId(), indexed.getId());
		assertTrue(shown(start(InvoiceDetailActivity.class, fromIndex)).contains(indexed.getCode()));

		InvoiceDetailActivity detail = openDetail(openList(home), 1);
		String main = shown(detail);
		// Checks kind, codes, date, both parties, amounts with thousands separators and the line
		// count on the detail screen.
		for (String value : Arrays.asList("增值税普通发票", "031001500211", "04310259", "2016-05-25",
				"广州南方餐饮管理有限公司", "上海星河软件科技有限公司", "¥ 3,720.00", "¥ 632.40", "显示明细(2)")) {
			assertTrue(value, main.contains(value));
		}
		// Tapping the amount opens it enlarged in CollectClickShowActivity.
		detail.findViewById(R.id.edit_amount).performClick();
		CollectClickShowActivity enlarged = start(CollectClickShowActivity.class, waitForStart(detail));
		assertTrue(shown(enlarged).contains("¥ 3,720.00"));

		// Showing the lines and the send history each switch the page away from pageState 0, and
		// the back image or the back key return to it.
		detail.findViewById(R.id.edit_detail_count).performClick();
		waitFor(() -> shown(detail).contains("打印纸"));
		assertTrue(shown(detail).contains("办公桌"));
		detail.findViewById(R.id.leftImageView).performClick();
		waitFor(() -> detail.pageState == 0);
		detail.findViewById(R.id.edit_send_history).performClick();
		waitFor(() -> shown(detail).contains("13900139000"));
		detail.onBackPressed();
		waitFor(() -> detail.pageState == 0);

		// With the server's sessions gone, showing the lines again must still reach pageState 1
		// with the same lines on screen.
		server.table("sessions").clear();
		detail.findViewById(R.id.edit_detail_count).performClick();
		waitFor(() -> detail.pageState == 1);
		assertTrue(shown(detail).contains("打印纸"));
	}

	@Test
	public void sendHistoryLoadsEveryMobileContactAndOfflinePullStops() {
		// Registers the provider under the contacts authority so the app's phone book queries
		// reach it.
		Robolectric.setupContentProvider(PhoneBookWithoutNames.class, ContactsContract.AUTHORITY);
		InvoiceDetailActivity detail = openDetail(openList(logIn("13800138000", "123456")), 1);
		AppState.contactFlag = 0; // the phone book is not loaded yet
		detail.findViewById(R.id.edit_send_history).performClick();
		// contactFlag turns 1 once the phone book is loaded. Both numbers are kept, the nameless
		// one and the +86 one with the prefix removed, with the statuses given in the map below.
		waitFor(() -> AppState.contactFlag == 1 && shown(detail).contains("13900139000"));
		Map<String, Integer> status = new HashMap<>();
		for (Contact c : ContactService.getInstance().getContacts()) {
			status.put(c.getPhone(), c.getStatus());
		}
		assertEquals(Map.of("15800001111", 0, "13900139000", 1), status);

		// No active network, so the pull-to-refresh below cannot reach the server.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ListView history = (ListView) detail.findViewById(R.id.listview);
		// Drags down from y 10 to 600 in steps of 60 and idles the looper 100 ms between moves, so
		// the history list's header is pulled far enough to refresh. The refresh then shows the
		// network toast and the header closes to height 0.
		long down = android.os.SystemClock.uptimeMillis();
		history.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 60; y <= 600; y += 60) {
			history.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, 10, y, 0));
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		history.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 10, 600, 0));
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(app.getString(R.string.network), ShadowToast.getTextOfLatestToast());
		assertEquals(0, history.getChildAt(0).getHeight()); // the pull header is closed again
	}

	@Test
	public void shareToPickedContactIsRecordedAndListedInHistory() {
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
		InvoiceListActivity list = openList(logIn("13800138000", "123456"));
		InvoiceDetailActivity detail = openDetail(list, 0);
		InvoiceContactActivity contacts = openContacts(detail);
		View bar = contacts.findViewById(R.id.contact_sidebar);
		// Touches the side bar at 25.5/27 of its height, the middle of the band with index 25,
		// which on an A..Z, # bar is Z. The list's selection must move to the contact whose number
		// is checked.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 25.5f / 27, 0));
		assertEquals("13612345678", ((Contact) contacts.adapter
				.getItem(contacts.listView.getSelectedItemPosition())).getPhone());

		// "wang" is a pinyin search that leaves the wanted contact first, and the message holds &
		// to check it is sent unchanged.
		send(contacts, "wang", "请查收 & 核对");
		assertEquals(app.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
		assertTrue(detail.isFinishing() && contacts.isFinishing());
		// Row 1 is read because the seed already holds one share, so the new share is the second
		// row.
		Map<String, Object> share = server.table("shares").get(1);
		assertEquals(Arrays.asList("1016", "13900139000", "请查收 & 核对"),
				Arrays.asList(share.get("invoiceid"), share.get("receiverid"), share.get("msg")));

		// Reopening the same invoice must list the new receiver in its send history.
		InvoiceDetailActivity again = openDetail(list, 0);
		again.findViewById(R.id.edit_send_history).performClick();
		waitFor(() -> shown(again).contains("13900139000"));
	}

	@Test
	public void shareReplyWithoutCodeShowsFailure() {
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
		InvoiceContactActivity contacts = openContacts(openDetail(openList(logIn("13800138000", "123456")), 0));
		// route returns the handler it replaces, and finally puts it back even if send throws. The
		// stub reply carries a message but no code, and the app must show a failure for it.
		StubServer.Handler share = server.route("/invoice/share.html", r -> Reply.raw(Collections.singletonMap("rtMsg", "系统维护中")));
		try {
			send(contacts, "", "");
		} finally {
			server.route("/invoice/share.html", share);
		}
		assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void serverRefusalsShowTheirMessages() {
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
		InvoiceListActivity list = openList(logIn("13800138000", "123456"));
		InvoiceDetailActivity detail = openDetail(list, 0);
		InvoiceContactActivity contacts = openContacts(detail);
		// Clearing sessions makes the server refuse the share. The toast then shows the server's
		// message and the shares table keeps only the seed row.
		server.table("sessions").clear();

		send(contacts, "", "");
		assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.table("shares").size());

		// The refused refresh shows the download error and keeps the sixteen rows, and the lines
		// of another invoice fail with their own toast.
		list.onRefresh();
		waitFor(() -> app.getString(R.string.network_download_error).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(16, list.invoices.size());
		InvoiceDetailActivity other = openDetail(list, 2);
		other.findViewById(R.id.edit_detail_count).performClick();
		waitFor(() -> app.getString(R.string.invoice_detail_fetch_data_error).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void searchFindsOnlyTheLoggedInUsersInvoices() {
		logIn("13800138000", "123456");
		// Logs in as a second user after the first; the list and its search must only hold that
		// user's invoices.
		InvoiceListActivity list = openList(logIn("13900139000", "654321"));
		assertEquals(2, list.invoices.size());
		list.searchEdit.setText("shanghai");
		assertEquals(1, list.invoices.size());
		assertEquals("2", list.invoices.get(0).getUserid());
	}
}
