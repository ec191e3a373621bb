/*
 * Shows a read-only goods list for an invoice notice, turning each InvoiceDetail into a map row
 * that a SimpleAdapter binds to the item layout. The title depends on whether it was opened from
 * the re-notice screen. A footer shows the number of rows together with the passed total amount.
 */
package com.meltavan.mutation.android.client.activity.invoice;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.model.InvoiceDetail;
import com.meltavan.mutation.android.client.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开票通知的货物清单（只看不改）：extra "goodsList"为各行（InvoiceDetail），"totalAmount"为通知金额，
 * "isFromReNotice"表示从重新开票页面打开
 */
public class NoticeListGoodsActivity extends BaseActivity {

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_list_goods);
		// Defaults to false, so callers that leave out the extra get the ordinary goods-list
		// title.
		boolean fromReNotice = getIntent().getBooleanExtra("isFromReNotice", false);
		initTitleBar(fromReNotice ? R.string.renotice_goods_title : R.string.pdlist_1);

		ArrayList<InvoiceDetail> details = (ArrayList<InvoiceDetail>) getIntent().getSerializableExtra("goodsList");
		// A missing goods extra becomes an empty list, so the empty view shows and the footer
		// counts zero items.
		if (details == null) {
			details = new ArrayList<InvoiceDetail>();
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (InvoiceDetail detail : details) {
			Map<String, String> row = new HashMap<String, String>();
			// Text columns go through StringUtil.toDisplayString; the price and amount columns
			// also get the currency prefix through money.
			row.put("name", StringUtil.toDisplayString(detail.getName()));
			row.put("model", StringUtil.toDisplayString(detail.getSpecication()));
			row.put("count", StringUtil.toDisplayString(detail.getQuantity()));
			row.put("unit", StringUtil.toDisplayString(detail.getUnit()));
			row.put("price", money(detail.getPrice()));
			row.put("amount", money(detail.getAmount()));
			rows.add(row);
		}
		ListView listView = (ListView) findViewById(R.id.notice_goods_list);
		listView.setEmptyView(findViewById(R.id.notice_goods_empty));
		// The key and view-id arrays pair up by index, so "price" goes to unitpriceText and
		// "amount" to priceText. Keep both arrays in the same order when adding a column.
		listView.setAdapter(new SimpleAdapter(this, rows, R.layout.notice_detail_list_item,
				new String[] { "name", "model", "count", "unit", "price", "amount" },
				new int[] { R.id.itemnameText, R.id.modelsText, R.id.countText, R.id.unitText, R.id.unitpriceText,
						R.id.priceText }));
		((TextView) findViewById(R.id.notice_goods_total)).setText(getString(R.string.renotice_goods_total,
				details.size(), StringUtil.toDisplayString(getIntent().getStringExtra("totalAmount"))));
	}

	/**
	 * Prefixes "¥ " to a non-empty display value, e.g. a display value of "12.50" becomes "¥
	 * 12.50". An empty display value stays empty, so blank cells show no currency sign.
	 */
	private static String money(String value) {
		value = StringUtil.toDisplayString(value);
		return value.length() == 0 ? "" : "¥ " + value;
	}
}
