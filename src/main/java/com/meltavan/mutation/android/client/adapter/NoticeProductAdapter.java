/*
 * Shows the goods lines of a notice, one notice_detail_list_item row per NoticeProduct. Rows are
 * reused when the ListView offers one, but no holder is kept, so every bind looks up all six text
 * views again. Every field goes through StringUtil.toDisplayString first; the count is then passed
 * to formatAmount, and unit price and price go through money.
 */
package com.meltavan.mutation.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.model.NoticeProduct;
import com.meltavan.mutation.android.client.util.StringUtil;
import com.meltavan.mutation.android.client.util.UiUtils;

import java.util.List;

/**
 * 开票通知的货物明细：名称、规格型号、数量、单位、单价、金额
 */
public class NoticeProductAdapter extends BaseAdapter {
	private final Context context;
	private final List<NoticeProduct> products;

	public NoticeProductAdapter(Context context, List<NoticeProduct> products) {
		this.context = context;
		this.products = products;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.notice_detail_list_item, parent, false);
		}
		NoticeProduct product = products.get(position);
		((TextView) convertView.findViewById(R.id.itemnameText)).setText(StringUtil.toDisplayString(product.getName()));
		((TextView) convertView.findViewById(R.id.modelsText)).setText(StringUtil.toDisplayString(product.getModels()));
		((TextView) convertView.findViewById(R.id.countText)).setText(StringUtil.formatAmount(StringUtil.toDisplayString(product.getCount())));
		((TextView) convertView.findViewById(R.id.unitText)).setText(StringUtil.toDisplayString(product.getUnit()));
		((TextView) convertView.findViewById(R.id.unitpriceText)).setText(money(product.getUnitPrice()));
		((TextView) convertView.findViewById(R.id.priceText)).setText(money(product.getPrice()));
		return convertView;
	}

	/**
	 * Returns an empty string when the display value is empty, so a missing price leaves the cell
	 * blank rather than showing a bare currency sign; otherwise it puts the ¥ sign before the
	 * thousands-formatted value, as InvoiceSummaryAdapter does for amounts.
	 */
	private static String money(String value) {
		value = StringUtil.toDisplayString(value);
		return value.length() == 0 ? "" : "¥ " + UiUtils.formatThousands(value);
	}
}
