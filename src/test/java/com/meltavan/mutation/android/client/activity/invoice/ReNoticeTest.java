/*
 * Tests resubmitting an existing billing notice and the notice detail screens, with notice()
 * building the notice that a list of notices would pass in its intent. openReNotice starts
 * ReNoticeActivity and waits for dataLoaded. menu and enterCode drive the header popup and the
 * code dialog for filling in the buyer. Results are checked in the form's fields, in toasts and in
 * the server's notices table. Login and the small view helpers come from PendingNoticeTest.
 */
package com.meltavan.mutation.android.client.activity.invoice;

import static com.meltavan.mutation.android.client.activity.pendingnotice.PendingNoticeTest.logIn;
import static com.meltavan.mutation.android.client.activity.pendingnotice.PendingNoticeTest.text;
import static com.meltavan.mutation.android.client.activity.pendingnotice.PendingNoticeTest.type;
import static com.meltavan.mutation.android.client.activity.pendingnotice.PendingNoticeTest.waitForToastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.meltavan.mutation.android.AppTestBase;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.model.InvoiceSummary;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Re-notice (form, goods, code or scan for the buyer, submit once) and the newer notice detail screens. */
public class ReNoticeTest extends AppTestBase {

	/** The seed's notice 4001 as a list of notices would hand it on. */
	private static InvoiceSummary notice() {
		// Sets the buyer both as combined strings, address with phone, and as split name, address
		// and phone fields; the form shows the combined address line.
		InvoiceSummary n = new InvoiceSummary();
		n.setId("4001");
		n.setType(2);
		n.setGoodsCount(2);
		n.setBuyerName("北京恒远建材有限公司");
		n.setBuyerTax("91110108MA01X2Y3ZA");
		n.setBuyerAddress("北京市海淀区中关村大街27号 010-62345678");
		n.setBuyerBank("中国建设银行北京中关村支行 11001019500053012345");
		n.setSalerTax("91310115MA1K3B7X2Q");
		n.setSalerName("上海星河软件科技有限公司");
		n.setAmount("4800.00");
		n.setNotes("请于月底前开具");
		n.setCode("3100153130");
		n.setNumber("01234567");
		n.setDate("1466392805330");
		n.setName("北京恒远建材有限公司");
		n.setTax("91110108MA01X2Y3ZA");
		n.setAddress("北京市海淀区中关村大街27号");
		n.setPhone("010-62345678");
		n.setBank("中国建设银行北京中关村支行 11001019500053012345");
		return n;
	}

	private static ReNoticeActivity openReNotice() {
		ReNoticeActivity form = start(ReNoticeActivity.class, new Intent().putExtra("notice", notice()));
		// Waits for dataLoaded because the form fills its fields only after loading.
		waitFor(() -> form.dataLoaded);
		return form;
	}

	private static void menu(Activity form, int item) {
		// Taps the header menu and then an item of the popup it opens, found as the application's
		// latest popup window.
		form.findViewById(R.id.head_menu).performClick();
		PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(item).performClick();
	}

	private static void enterCode(Activity form, String code) {
		menu(form, R.id.code);
		// Runs the pending fragment transaction so the dialog tagged "code" exists before it is
		// looked up. The final idle runs the work the confirm button posts.
		form.getFragmentManager().executePendingTransactions();
		DialogFragment dialog = (DialogFragment) form.getFragmentManager().findFragmentByTag("code");
		((EditText) dialog.getDialog().findViewById(R.id.invoice_code_input)).setText(code);
		dialog.getDialog().findViewById(R.id.input_invoice_code_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void reNoticeShowsTheNoticeListsItsGoodsAndIsSubmittedOnce() throws Exception {
		logIn(app);
		ReNoticeActivity form = openReNotice();
		assertEquals("北京恒远建材有限公司", text(form, R.id.bl_edit));
		assertEquals("北京市海淀区中关村大街27号 010-62345678", text(form, R.id.bl_edit8));
		assertEquals("4800.00", text(form, R.id.bl_edit2));
		assertEquals("2", text(form, R.id.goods_count));

		// The goods screen shows the count and the amount without decimals, and its first row is
		// built by the adapter directly.
		form.findViewById(R.id.itemList).performClick();
		NoticeListGoodsActivity goods = start(NoticeListGoodsActivity.class, shadowOf(form).getNextStartedActivity());
		assertEquals("共2项，通知金额：4800", text(goods, R.id.notice_goods_total));
		ListView list = (ListView) goods.findViewById(R.id.notice_goods_list);
		assertEquals("办公桌", texts(list.getAdapter().getView(0, null, list)).get(0));

		type(form, R.id.bl_edit5, "请开专票");
		form.findViewById(R.id.save_button).performClick();
		waitForToastText("重新开票通知提交成功");
		assertTrue(form.isFinishing());
		// The submit updates the notices table's first row, and its stored goods carry price and
		// unit price as two-decimal strings.
		Map<String, Object> n = server.table("notices").get(0);
		assertEquals("请开专票", n.get("notes"));
		Map<?, ?> item = (Map<?, ?>) ((List<?>) n.get("goods")).get(0);
		assertEquals("1500.00", item.get("unitprice"));
		assertEquals("3000.00", item.get("price"));

		// A new form for the same notice is refused by the server as a repeat, so a notice can
		// only be resubmitted once.
		openReNotice().findViewById(R.id.save_button).performClick();
		waitForToastText("重复操作，请刷新数据");
	}

	@Test
	public void typedCodeOrScanFillsTheBuyerFromTheServer() throws Exception {
		logIn(app);
		ReNoticeActivity form = openReNotice();
		// Five digits are refused before any request, an unknown six-digit code brings the
		// server's failure text, and a known code fills buyer name, tax number and address.
		enterCode(form, "12345");
		waitForToastText("请输入6位开票代码");
		enterCode(form, "999999");
		waitForToastText("获取企业信息失败:没有找到该企业，请稍后重试");
		enterCode(form, "100004");
		waitFor(() -> "广州南方餐饮管理有限公司".equals(text(form, R.id.bl_edit)));
		assertEquals("91440101MA5C6D7E8F", text(form, R.id.bl_edit6));
		assertEquals("广州市天河区体育西路103号", text(form, R.id.bl_edit8));

		menu(form, R.id.scan);
		Intent scan = shadowOf(form).getNextStartedActivity();
		assertEquals(com.zbar.lib.CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// The scanner's result is handed back by hand as RESULT_OK with the code under "result".
		shadowOf(form).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "100006"));
		waitFor(() -> "成都蜀道物流有限公司".equals(text(form, R.id.bl_edit)));
		assertEquals("交通银行成都武侯支行 511605000018010123456", text(form, R.id.bl_edit7));

		// An intent with from = 2 carries a bank name picked elsewhere into the bank field.
		form.onNewIntent(new Intent().putExtra("from", 2).putExtra("bankName", "招商银行"));
		assertEquals("招商银行", text(form, R.id.bl_edit7));
	}

	@Test
	public void noticeDetailShowsTheNoticeAndItsGoodsFromTheServer() throws Exception {
		logIn(app);
		NoticeHistoryDetailActivity detail = start(NoticeHistoryDetailActivity.class,
				new Intent().putExtra("notice", notice()));
		// Kind 2 is shown as the special invoice, and the millisecond date string is formatted as
		// a date.
		assertEquals("专票", text(detail, R.id.type_text));
		assertEquals("2016-06-20", text(detail, R.id.date_text));
		assertEquals("01234567", text(detail, R.id.number_text));
		detail.findViewById(R.id.layout_goodslist).performClick();
		NoticeHistoryProductDetailActivity products = start(NoticeHistoryProductDetailActivity.class,
				shadowOf(detail).getNextStartedActivity());
		waitFor(() -> "货物或应税劳务、服务列表(2)".equals(text(products, R.id.count_text)));
		ListView list = (ListView) products.findViewById(R.id.listview);
		List<String> row = texts(list.getAdapter().getView(1, null, list));
		assertTrue(row.toString(), row.contains("办公椅") && row.contains("¥ 1,800.00"));

		// With no active network, opening the goods again must not leave the loading dialog
		// showing.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		detail.findViewById(R.id.layout_goodslist).performClick();
		start(NoticeHistoryProductDetailActivity.class, shadowOf(detail).getNextStartedActivity());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
