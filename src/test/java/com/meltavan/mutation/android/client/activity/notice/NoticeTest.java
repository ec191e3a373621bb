/*
 * Tests the new billing notice form as a logged-in user: its buyer and bank pickers, the goods
 * list with add, edit and delete, validation and submit, and the notice history. openForm logs in
 * through the real splash and login screens and opens the form from the home screen. The form is
 * kept as an ActivityController so the intents that the pickers and the goods list send back can
 * reach the same form through newIntent. Started screens are taken from recorded intents and
 * started by the test, and idle runs queued main looper work before lists are read.
 */
package com.meltavan.mutation.android.client.activity.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavan.mutation.android.AppTestBase;
import com.meltavan.mutation.android.business.dao.BankDao;
import com.meltavan.mutation.android.business.dao.DatabaseManager;
import com.meltavan.mutation.android.business.entity.NoticeProductItem;
import com.meltavan.mutation.android.business.entity.PinyinSearchItem;
import com.meltavan.mutation.android.business.service.NoticeService;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.MainActivity;
import com.meltavan.mutation.android.client.activity.SplashActivity;
import com.meltavan.mutation.android.client.activity.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Billing notices: the new-notice form, its pickers, the goods list, submit and the history. */
public class NoticeTest extends AppTestBase {
	/**
	 * Controller of the open form, kept so later screens can deliver their intents to this same
	 * instance.
	 */
	private ActivityController<NewNoticeActivity> form;
	/**
	 * Home screen from the last login; newForm opens another form from it.
	 */
	private MainActivity home;

	/** Logs in through the app's screens and opens the form from the home header row. */
	private NewNoticeActivity openForm() {
		waitForStart(start(SplashActivity.class, new Intent()));
		LoginActivity login = start(LoginActivity.class, new Intent());
		((EditText) login.findViewById(R.id.etvUserId)).setText("13800138000");
		((EditText) login.findViewById(R.id.etvPassword)).setText("123456");
		login.findViewById(R.id.login).performClick();
		home = start(MainActivity.class, waitForStart(login));
		return newForm();
	}

	private NewNoticeActivity newForm() {
		// Runs work still queued on home before its row is clicked.
		idle();
		home.findViewById(R.id.rl_news).performClick();
		// Built through Robolectric.buildActivity rather than start, because the tests need the
		// controller to deliver newIntent.
		form = Robolectric.buildActivity(NewNoticeActivity.class, waitForStart(home)).setup();
		return form.get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String value) {
		((EditText) a.findViewById(id)).setText(value);
	}

	/** Touches the letter bar in the band of the letter (A..Z, #). */
	private static void touchLetter(View bar, char letter) {
		// The bar has 27 equal bands, A..Z as indexes 0..25 and # as 26, and y is the middle of
		// the band. The integer division drops the remainder: a 540 px bar gives 20 px bands, and
		// 'S' (index 18) is touched at y = 370.
		int index = letter == '#' ? 26 : letter - 'A';
		float y = (index + 0.5f) * (bar.getHeight() / 27);
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, y, 0));
	}

	private static void clickRow(ListView list, String name) {
		idle();
		// Only rows laid out now are searched, and the item position is the first visible position
		// plus the child index. A name that is not on screen fails the test.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (texts(row).contains(name)) {
				list.performItemClick(row, list.getFirstVisiblePosition() + i, 0);
				return;
			}
		}
		throw new AssertionError("no row " + name);
	}

	private static void clickPositive() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Adds one good through the goods screen's footer and NewProductActivity. */
	private static void addGood(ProductListActivity list, String name, String count, String price, String total) {
		// The footer starts NewProductActivity, which the test starts, fills and saves.
		list.findViewById(R.id.addLayout).performClick();
		NewProductActivity add = start(NewProductActivity.class, shadowOf(list).getNextStartedActivity());
		type(add, R.id.newnotice_goodsname_edit, name);
		type(add, R.id.newnotice_amount_edit, count);
		type(add, R.id.newnotice_price_edit, price);
		type(add, R.id.newnotice_model_edit, "M1");
		type(add, R.id.newnotice_unit_edit, "个");
		type(add, R.id.newnotice_totalprice_edit, total);
		add.findViewById(R.id.newnotice_save).performClick();
		// The editor's result code and intent are passed to the goods list as an activity result.
		// The intent names NewProductActivity so the list can tell which screen returned.
		shadowOf(list).receiveResult(new Intent(list, NewProductActivity.class), shadowOf(add).getResultCode(),
				shadowOf(add).getResultIntent());
		idle();
	}

	@Test
	public void newNoticeFromHomePicksBuyerFromInvoicesAndKeepsAmountFormat() {
		NewNoticeActivity notice = openForm();
		// The seller's name and tax number are filled in from the logged-in user.
		assertEquals("上海星河软件科技有限公司", text(notice, R.id.newnotice_seller_nameedit));
		assertEquals("91310115MA1K3B7X2Q", text(notice, R.id.newnotice_seller_taxcodeedit));

		notice.findViewById(R.id.newnotice_buyer_btn).performClick();
		NewNoticeSelectBuyerActivity buyers = start(NewNoticeSelectBuyerActivity.class, waitForStart(notice));
		idle();
		ListView list = (ListView) buyers.findViewById(R.id.list_view);
		List<String> names = new java.util.ArrayList<>();
		// displayItems holds every buyer, including those not laid out, so a name can be in it yet
		// missing from the visible rows.
		for (PinyinSearchItem item : buyers.displayItems) {
			names.add(item.getName());
		}
		assertTrue(names.toString(), names.contains("北京恒远建材有限公司") && names.contains("深圳市鹏程电子有限公司"));
		assertFalse(texts(list).contains("深圳市鹏程电子有限公司"));
		touchLetter(buyers.findViewById(R.id.quickIndexBar), 'S');
		// The tip shows the touched letter, and the list then scrolls to that section.
		assertEquals("S", text(buyers, R.id.tip_textview));
		idle();
		assertTrue(texts(list).toString(), texts(list).contains("深圳市鹏程电子有限公司"));
		// Full pinyin narrows the list to one buyer.
		type(buyers, R.id.search_edit, "hengyuan");
		idle();
		assertEquals(1, list.getAdapter().getCount());
		clickRow(list, "北京恒远建材有限公司");
		// The picker sends the chosen buyer back as a new intent, which fills name, tax, address
		// and bank.
		form.newIntent(shadowOf(buyers).getNextStartedActivity());
		assertEquals("北京恒远建材有限公司", text(notice, R.id.newnotice_buyer_nameedit));
		assertEquals("91110108MA01X2Y3ZA", text(notice, R.id.newnotice_buyer_taxcodeedit));
		assertEquals("北京市海淀区中关村大街27号 010-62345678", text(notice, R.id.newnotice_buyer_addressedit));
		assertEquals("中国建设银行北京中关村支行 11001019500053012345", text(notice, R.id.newnotice_buyer_bankaccountedit));

		// The type buttons set noticeType to "2" for enterprise and "1" for personal.
		notice.findViewById(R.id.new_notice_type_enterprise).performClick();
		assertEquals("2", notice.noticeType);
		notice.findViewById(R.id.new_notice_type_personal).performClick();
		assertEquals("1", notice.noticeType);

		// Each pair is the typed text and what the amount field keeps: at most eight integer
		// digits, two decimals, one dot and no leading dot. For example "12.345" keeps "12.34" and
		// ".5" is emptied.
		String[][] amounts = { { "123456789", "12345678" }, { "12.345", "12.34" }, { "1.2.", "1.2" }, { ".5", "" },
				{ "12345678.99", "12345678.99" } };
		for (String[] a : amounts) {
			type(notice, R.id.newnotice_saleamount_editt, a[0]);
			assertEquals(a[0], a[1], text(notice, R.id.newnotice_saleamount_editt));
		}
	}

	/** Fills what a notice needs besides the prefilled seller. */
	private static void fillRequired(NewNoticeActivity notice, String buyer) {
		// Fills type, buyer name, buyer tax and amount, the fields submit checks besides the
		// seller.
		notice.findViewById(R.id.new_notice_type_personal).performClick();
		type(notice, R.id.newnotice_buyer_nameedit, buyer);
		type(notice, R.id.newnotice_buyer_taxcodeedit, "91440101MA5C6D7E8F");
		type(notice, R.id.newnotice_saleamount_editt, "88.5");
	}

	@Test
	public void buyerPickerListsAnInvoiceWithoutBuyerNameUnderHash() {
		// A copy of the first seed invoice with buyerid "0" has no buyer name. It is listed last
		// with an empty name under the '#' letter.
		Map<String, Object> copy = new java.util.HashMap<>(server.table("invoices").get(0));
		copy.put("id", "3001");
		copy.put("code", "04390001");
		copy.put("buyerid", "0");
		server.table("invoices").add(copy);
		NewNoticeActivity notice = openForm();
		notice.findViewById(R.id.newnotice_buyer_btn).performClick();
		NewNoticeSelectBuyerActivity buyers = start(NewNoticeSelectBuyerActivity.class, waitForStart(notice));
		ListView list = (ListView) buyers.findViewById(R.id.list_view);
		int last = list.getAdapter().getCount() - 1;
		assertEquals("", buyers.displayItems.get(last).getName());
		View row = list.getAdapter().getView(last, null, list);
		assertEquals("#", ((TextView) row.findViewById(R.id.ad_letter)).getText().toString());
	}

	@Test
	public void goodsAddEditSwipeDeleteAndSelectAllDeleteReturnToForm() {
		NewNoticeActivity notice = openForm();
		notice.findViewById(R.id.newnotice_product_layout).performClick();
		ProductListActivity goods = start(ProductListActivity.class, shadowOf(notice).getNextStartedActivity());
		// Each good is saved through its own editor, and the header count shows how many are
		// listed.
		addGood(goods, "钢材", "2", "100", "200");
		addGood(goods, "水泥", "3", "50", "150");
		assertEquals("(2)", text(goods, R.id.expand_count));

		ListView list = (ListView) goods.findViewById(R.id.productListView);
		// Clicking a row opens EditProductActivity with that good, and its saved result goes back
		// to the list.
		clickRow(list, "水泥");
		Intent editIntent = shadowOf(goods).getNextStartedActivity();
		EditProductActivity edit = start(EditProductActivity.class, editIntent);
		assertEquals("水泥", text(edit, R.id.newnotice_goodsname_edit));
		type(edit, R.id.newnotice_goodsname_edit, "白水泥");
		edit.findViewById(R.id.newnotice_save).performClick();
		shadowOf(goods).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		idle();
		assertTrue(texts(list).toString(), texts(list).contains("白水泥"));

		// swipe the first row left past half of its 90dp menu, then tap its delete button
		idle();
		ViewGroup row = (ViewGroup) list.getChildAt(0);
		// The touch starts in the middle of the row, 10 px from the right edge, and moves 60dp
		// left.
		float y = row.getTop() + row.getHeight() / 2f;
		float x = list.getWidth() - 10;
		float dx = goods.dpToPx(60);
		long t = SystemClock.uptimeMillis();
		// Down, two moves and up, with rising times; the row's second child holds the menu, whose
		// first child is the delete button.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - dx / 2, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x - dx, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x - dx, y, 0));
		((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
		// Deleting only takes effect after the dialog is confirmed.
		clickPositive();
		assertEquals("(1)", text(goods, R.id.expand_count));
		assertFalse(texts(list).contains("钢材"));

		// Going back sends the goods to the form as a new intent, so its count and productItems
		// reflect the edits.
		goods.findViewById(R.id.title_back).performClick();
		form.newIntent(shadowOf(goods).getNextStartedActivity());
		assertEquals("1", text(notice, R.id.item_count_text));
		assertEquals("白水泥", notice.productItems.get(0).getGoodsName());

		notice.findViewById(R.id.newnotice_product_layout).performClick();
		goods = start(ProductListActivity.class, shadowOf(notice).getNextStartedActivity());
		// Edit mode shows selectAll and deleteAll, and after confirming the form shows no goods.
		goods.findViewById(R.id.edit).performClick();
		goods.findViewById(R.id.selectAll).performClick();
		goods.findViewById(R.id.deleteAll).performClick();
		clickPositive();
		assertEquals("(0)", text(goods, R.id.expand_count));
		goods.findViewById(R.id.title_back).performClick();
		form.newIntent(shadowOf(goods).getNextStartedActivity());
		assertEquals("无", text(notice, R.id.item_count_text));
	}

	@Test
	public void submitRefusesMissingFieldsThenStoresNoticeWithGoods() {
		NewNoticeActivity notice = openForm();
		// Records the seed count so the test can show the refused submits stored nothing and the
		// last one stored one row.
		int before = server.table("notices").size();
		View submit = notice.findViewById(R.id.newnotice_submit);
		// Each submit with a missing field shows its own toast, in the order the form checks them:
		// type, buyer name, buyer tax, amount, then the seller name emptied here.
		submit.performClick();
		assertEquals(notice.getString(R.string.newnotice_notype), ShadowToast.getTextOfLatestToast());
		notice.findViewById(R.id.new_notice_type_enterprise).performClick();
		submit.performClick();
		assertEquals(notice.getString(R.string.newnotice_nobuyername), ShadowToast.getTextOfLatestToast());
		type(notice, R.id.newnotice_buyer_nameedit, "成都蜀道物流有限公司");
		submit.performClick();
		assertEquals(notice.getString(R.string.newnotice_nobuyertax), ShadowToast.getTextOfLatestToast());
		type(notice, R.id.newnotice_buyer_taxcodeedit, "91510107MA6E7F8G9H");
		submit.performClick();
		assertEquals(notice.getString(R.string.newnotice_noamount), ShadowToast.getTextOfLatestToast());
		type(notice, R.id.newnotice_seller_nameedit, "");
		type(notice, R.id.newnotice_saleamount_editt, "300");
		submit.performClick();
		assertEquals(notice.getString(R.string.newnotice_nosellername), ShadowToast.getTextOfLatestToast());
		assertEquals(before, server.table("notices").size());

		type(notice, R.id.newnotice_seller_nameedit, "上海星河软件科技有限公司");
		// Notes with & and angle brackets check that the text is stored literally.
		type(notice, R.id.newnotice_notes_edit, "A&B <急>");
		notice.findViewById(R.id.newnotice_product_layout).performClick();
		ProductListActivity goods = start(ProductListActivity.class, shadowOf(notice).getNextStartedActivity());
		addGood(goods, "运输服务", "1", "300", "300");
		goods.findViewById(R.id.title_back).performClick();
		form.newIntent(shadowOf(goods).getNextStartedActivity());
		// Reset so waitForToast waits for the submit's own toast.
		ShadowToast.reset();
		submit.performClick();
		assertEquals(notice.getString(R.string.invoice_notice_upload_success), waitForToast());
		assertTrue(notice.isFinishing());
		List<Map<String, Object>> notices = server.table("notices");
		Map<String, Object> saved = notices.get(notices.size() - 1);
		assertEquals(before + 1, notices.size());
		assertEquals("成都蜀道物流有限公司", saved.get("buyername"));
		// The enterprise type is stored as invoicekind 2, read through Number so any numeric type
		// passes.
		assertEquals(2L, ((Number) saved.get("invoicekind")).longValue());
		assertEquals("300", saved.get("amount"));
		assertEquals("A&B <急>", saved.get("notes"));
		Map<?, ?> good = (Map<?, ?>) ((List<?>) saved.get("goods")).get(0);
		assertEquals("运输服务", good.get("productname"));
		assertEquals("300", good.get("price"));
	}

	@Test
	public void bankPickerStartedDirectlyFindsByLetterAndSearchAndFillsFormBank() {
		NewNoticeActivity notice = openForm();
		// on a device BankDao is first made now, after the database opened; the test base cleared it
		BankDao.getInstance().database = DatabaseManager.database;
		NewNoticeSelectBankActivity banks = start(NewNoticeSelectBankActivity.class, new Intent());
		idle();
		ListView list = (ListView) banks.findViewById(R.id.lv_banks);
		// The bank list starts at the top, so a bank further down is not laid out yet.
		assertFalse(texts(list).contains("中国银行"));
		touchLetter(banks.findViewById(R.id.qi_bar), 'Z');
		idle();
		// After Z is touched, that section's header letter is among the visible rows.
		assertTrue(texts(list).toString(), texts(list).contains("Z"));
		type(banks, R.id.et_search, "zhaoshang");
		idle();
		assertEquals(1, list.getAdapter().getCount());
		// The box is cleared before the Chinese search so the pinyin filter does not linger.
		type(banks, R.id.et_search, "");
		type(banks, R.id.et_search, "招商");
		clickRow(list, "招商银行");
		// The chosen bank reaches the form through newIntent and fills the buyer's bank field.
		form.newIntent(shadowOf(banks).getNextStartedActivity());
		assertEquals("招商银行", text(notice, R.id.newnotice_buyer_bankaccountedit));
	}

	@Test
	public void historySyncsSearchesAndOpensDetailWithGoods() {
		NewNoticeActivity notice = openForm();
		notice.findViewById(R.id.newnotice_history_text).performClick();
		NoticeHistoryActivity history = start(NoticeHistoryActivity.class, shadowOf(notice).getNextStartedActivity());
		// History syncs the two seed notices, which are filtered by the typed company name and
		// restored when it is cleared.
		waitFor(() -> history.notices.size() == 2);
		ListView list = (ListView) history.findViewById(R.id.listView);
		type(history, R.id.autocomplete_companyname, "深圳");
		assertEquals(1, history.notices.size());
		type(history, R.id.autocomplete_companyname, "");
		waitFor(() -> history.notices.size() == 2);
		clickRow(list, "北京恒远建材有限公司");
		NoticeHistoryDetailActivity detail = start(NoticeHistoryDetailActivity.class,
				shadowOf(history).getNextStartedActivity());
		// The status shows the invoice kind of the notice and goodsNum its number of goods.
		assertEquals("增值税专用发票", text(detail, R.id.status));
		assertEquals("2", text(detail, R.id.goodsNum));
		detail.findViewById(R.id.linerlayout4).performClick();
		NoticeHistoryProductDetailActivity goods = start(NoticeHistoryProductDetailActivity.class,
				shadowOf(detail).getNextStartedActivity());
		waitFor(() -> goods.products.size() == 2);
		// The goods screen waits for both products and shows prices formatted without decimals.
		assertEquals("货物或应税劳务、服务列表(2)", goods.totalText.getText().toString());
		idle();
		List<String> shown = texts(goods.findViewById(R.id.productList));
		assertTrue(shown.toString(), shown.contains("办公桌") && shown.contains("¥ 1,500") && shown.contains("¥ 450"));
	}

	@Test
	public void goodsEditorsRefuseEmptyNameAndCapDigits() {
		NewProductActivity add = start(NewProductActivity.class, new Intent());
		// The goods editor caps input: six decimals for the count, eight integer digits for the
		// price, two decimals for the total.
		type(add, R.id.newnotice_amount_edit, "1.1234567");
		type(add, R.id.newnotice_price_edit, "123456789");
		type(add, R.id.newnotice_totalprice_edit, "12.345");
		assertEquals("1.123456", text(add, R.id.newnotice_amount_edit));
		assertEquals("12345678", text(add, R.id.newnotice_price_edit));
		assertEquals("12.34", text(add, R.id.newnotice_totalprice_edit));
		// Saving without a name is refused with a toast and the editor stays open.
		add.findViewById(R.id.newnotice_save).performClick();
		assertEquals(add.getString(R.string.validate_product_name), ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());

		NoticeProductItem item = new NoticeProductItem("钢材", "2", "100", false);
		// EditProductActivity takes the good and its position as extras.
		EditProductActivity edit = start(EditProductActivity.class,
				new Intent().putExtra("neededit", item).putExtra("neededitposition", 0));
		type(edit, R.id.newnotice_amount_edit, "2.2.");
		type(edit, R.id.newnotice_price_edit, "1234567890.5");
		type(edit, R.id.newnotice_totalprice_edit, ".5");
		assertEquals("2.2", text(edit, R.id.newnotice_amount_edit));
		assertEquals("12345678", text(edit, R.id.newnotice_price_edit));
		assertEquals("", text(edit, R.id.newnotice_totalprice_edit));
		// A name of only a space is refused like an empty one.
		type(edit, R.id.newnotice_goodsname_edit, " ");
		edit.findViewById(R.id.newnotice_save).performClick();
		assertEquals(edit.getString(R.string.validate_product_name), ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
	}

	@Test
	public void expiredSessionShowsServerMessageOnSubmitAndLoadErrorInHistory() {
		NewNoticeActivity notice = openForm();
		fillRequired(notice, "广州南方餐饮管理有限公司");
		// After server.reset the server no longer knows the app's session. Submit shows the upload
		// error followed by the server's message, the form stays open, and the table keeps its two
		// seed notices.
		server.reset();
		notice.findViewById(R.id.newnotice_submit).performClick();
		assertEquals(notice.getString(R.string.invoice_notice_upload_error) + "登录已过期", waitForToast());
		assertFalse(notice.isFinishing());
		assertEquals(2, server.table("notices").size());

		// Opening the history fails the same way, with a load error toast and an empty list.
		ShadowToast.reset();
		notice.findViewById(R.id.newnotice_history_text).performClick();
		NoticeHistoryActivity history = start(NoticeHistoryActivity.class, shadowOf(notice).getNextStartedActivity());
		assertEquals(notice.getString(R.string.loaddata_error), waitForToast());
		assertTrue(history.notices.isEmpty());
	}

	@Test
	public void noticeWithoutGoodsIsSyncedAfterSubmitFoundByInitialsAndItsGoodsDetailSaysNone() {
		NewNoticeActivity notice = openForm();
		// The middle dot has no pinyin reading: the notice still syncs and its initials find it.
		fillRequired(notice, "阿依古丽·买买提");
		notice.findViewById(R.id.newnotice_submit).performClick();
		waitFor(() -> notice.isFinishing());
		// Waits until the local store holds the user's three notices, the two seed ones plus the
		// new one.
		waitFor(() -> NoticeService.getInstance().findNotices(NoticeService.getInstance().getUserId(), 1).size() == 3);

		NewNoticeActivity again = newForm();
		again.findViewById(R.id.newnotice_history_text).performClick();
		NoticeHistoryActivity history = start(NoticeHistoryActivity.class, shadowOf(again).getNextStartedActivity());
		// The initials of the buyer's name must find the new notice.
		type(history, R.id.autocomplete_companyname, "aygl");
		assertEquals(1, history.notices.size());
		assertEquals("阿依古丽·买买提", history.notices.get(0).getBuyername());
		clickRow((ListView) history.findViewById(R.id.listView), "阿依古丽·买买提");
		NoticeHistoryDetailActivity detail = start(NoticeHistoryDetailActivity.class,
				shadowOf(history).getNextStartedActivity());
		assertEquals("增值税普通发票", text(detail, R.id.status));
		// The notice has no goods, so goodsNum is "0" and opening its goods shows only a
		// no-more-data toast.
		assertEquals("0", text(detail, R.id.goodsNum));
		ShadowToast.reset();
		detail.findViewById(R.id.linerlayout4).performClick();
		start(NoticeHistoryProductDetailActivity.class, shadowOf(detail).getNextStartedActivity());
		assertEquals("没有更多明细数据", waitForToast());
	}
}
