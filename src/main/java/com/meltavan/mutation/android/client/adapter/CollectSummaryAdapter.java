/*
 * Renders each CollectSummary as a grid cell showing invoice kind and count, amount, tax rate and
 * tax amount; tapping a cell opens a detail screen. getView fills the fields in turn through one
 * SpannableStringBuilder: it appends the text, adds a size span, hands the builder to a TextView,
 * then empties it. The span gives the kind character or the trailing unit character the pixel size
 * that UiUtils.dipToPx returns for 12. summaries and context are package-private so
 * CollectSummaryClickListener can read them.
 */
package com.meltavan.mutation.android.client.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.CollectSummary;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.util.UiUtils;

import java.util.List;

public class CollectSummaryAdapter extends BaseAdapter {
	List<CollectSummary> summaries;
	Context context;

	public CollectSummaryAdapter(Context context, List<CollectSummary> summaries) {
		this.summaries = summaries;
		this.context = context;
	}

	@Override
	public int getCount() {
		return summaries.size();
	}

	@Override
	public Object getItem(int position) {
		return summaries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CollectSummaryViewHolder holder;

		if (convertView == null) {
			holder = new CollectSummaryViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.collect_summary_grid_view_item, null);
			holder.kindText = (TextView) convertView.findViewById(R.id.collect_invoice_kind);
			holder.amountText = (TextView) convertView.findViewById(R.id.collect_invoice_amount);
			holder.taxRateText = (TextView) convertView.findViewById(R.id.collect_taxrate);
			holder.taxAmountText = (TextView) convertView.findViewById(R.id.collect_taxamount);
			convertView.setTag(holder);
		} else {
			holder = (CollectSummaryViewHolder) convertView.getTag();
		}

		// 设置发票种类
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
		// Only kinds 1 and 2 show a kind and count. Any other kind leaves kindText blank.
		switch (summaries.get(position).getKind()) {
		case 1:
			spanBuilder.append("普" + summaries.get(position).getInvoiceCount());
			// The span from 0 to 1 covers only the kind character. With an invoice count of 5, the
			// text "普5" gets the fixed size on its first character, and the count keeps the view's
			// own size.
			spanBuilder.setSpan(new AbsoluteSizeSpan(UiUtils.dipToPx(context, 12)),
					0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.kindText.setText(spanBuilder);
			// The builder is emptied after each field, so the next field starts from nothing
			// instead of adding to this text.
			spanBuilder.clear();
			break;
		case 2:
			spanBuilder.append("专" + summaries.get(position).getInvoiceCount());
			spanBuilder.setSpan(new AbsoluteSizeSpan(UiUtils.dipToPx(context, 12)),
					0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.kindText.setText(spanBuilder);
			spanBuilder.clear();
			break;
		default:
			holder.kindText.setText("");
			break;
		}

		// 设置发票金额
		spanBuilder.append(UiUtils.formatThousands(summaries.get(position).getAmount()) + "元").setSpan(
				new AbsoluteSizeSpan(UiUtils.dipToPx(context, 12)), spanBuilder.length()-1, spanBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The span set just above covers only the final 元. The chained call runs append first, so
		// both length() arguments already count the appended text: an eight-character formatted
		// amount gives nine characters, and the span runs from 8 to 9.
		holder.amountText.setText(spanBuilder);
		spanBuilder.clear();

		// 设置税率
		if (summaries.get(position).getTaxrate().equals("99")) {
			// A tax rate of exactly "99" shows the fixed 多税率 text with no span. getTaxrate must be
			// non-null, because equals is called on it.
			holder.taxRateText.setText("多税率");
		} else {
			// Any other rate gets a percent sign, and the span sizes only that sign; for example,
			// "13%" spans 2 to 3.
			spanBuilder.append(summaries.get(position).getTaxrate() + "%")
					.setSpan(new AbsoluteSizeSpan(UiUtils.dipToPx(context, 12)), spanBuilder.length() - 1,
							spanBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.taxRateText.setText(spanBuilder);
			spanBuilder.clear();
		}
		// 设置税额
		spanBuilder.append(UiUtils.formatThousands(summaries.get(position).getTaxamount()) + "元").setSpan(
				new AbsoluteSizeSpan(UiUtils.dipToPx(context, 12)), spanBuilder.length()-1, spanBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.taxAmountText.setText(spanBuilder);
		spanBuilder.clear();
		// Each bind sets a new listener with the current position, so a recycled cell opens the
		// summary it now shows.
		convertView.setOnClickListener(new CollectSummaryClickListener(this,position));

		return convertView;
	}
}
