/*
 * Full-screen enlarged view of one piece of collect data passed in the launching Intent. initView
 * reads three optional extras. initListeners uses those fields to fill the root LinearLayout with
 * large black TextViews for the first one present: plain text, then a CollectSummary, then a
 * CollectDetailItem. Tapping anywhere on the root closes the screen.
 */
package com.meltavan.mutation.android.client.activity.collect;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.CollectDetailItem;
import com.meltavan.mutation.android.business.entity.CollectSummary;
import com.meltavan.mutation.android.client.activity.BaseActivity;
import com.meltavan.mutation.android.client.util.UiUtils;
import com.meltavan.mutation.android.client.R;

public class CollectClickShowActivity extends BaseActivity implements OnClickListener {
	private LinearLayout textOfList;
	private CollectDetailItem detailItem;
	private CollectSummary summary;
	private String text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView; Android throws once content has
		// been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_collect_click_show);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		Intent intent = getIntent();
		// Each extra may be absent and then stays null; initListeners shows only the first
		// non-null one.
		summary = (CollectSummary) intent.getSerializableExtra("collectsummary");
		text = intent.getStringExtra("string");
		detailItem = (CollectDetailItem) intent.getSerializableExtra("collectdetailitem");

	}

	/**
	 * Builds one line of the list: 26sp black text, full width and wrapped height, with the given
	 * gravity.
	 */
	private TextView createTextView(String text, int gravity) {
		TextView textView = new TextView(currentActivity);
		textView.setText(text);
		textView.setTextSize(26);
		textView.setTextColor(Color.BLACK);
		textView.setGravity(gravity);
		textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return textView;
	}

	@Override
	protected void initListeners() {
		// The root is looked up here rather than in initView; it also serves as the tap target
		// that closes the activity.
		textOfList = (LinearLayout) findViewById(R.id.clickshowbig_root);
		textOfList.setOnClickListener(this);
		// The order of priority is text, then summary, then detail item. If all three are null,
		// the screen stays empty.
		if (text != null) {
			textOfList.addView(createTextView(text, Gravity.CENTER));
		} else if (summary != null) {
			// 添加普票一项或者专票一项
			showSummaryViews();
		} else if (detailItem != null) {
			showDetailItemViews();
		}

	}

	/**
	 * Adds three label and value pairs: name with model, count with unit, and price grouped by
	 * formatThousands with 元 appended.
	 */
	private void showDetailItemViews() {
		textOfList.addView(createTextView("名称类型：", Gravity.CENTER_VERTICAL));
		textOfList.addView(createTextView(detailItem.getProductname() + " " + detailItem.getModels(), Gravity.CENTER));
		textOfList.addView(createTextView("数量：", Gravity.CENTER_VERTICAL));
		textOfList.addView(createTextView(detailItem.getCount() + " " + detailItem.getUnit(), Gravity.CENTER));
		textOfList.addView(createTextView("金额：", Gravity.CENTER_VERTICAL));
		textOfList.addView(createTextView(UiUtils.formatThousands(detailItem.getPrice()) + "元", Gravity.CENTER));
	}

	private void showSummaryViews() {
		textOfList.addView(createTextView("发票份数：", Gravity.CENTER_VERTICAL));
		// Stays empty for any kind other than 1 or 2, which leaves a blank value row under the
		// label.
		String countText = "";
		switch (summary.getKind()) {
		case 1:
			// Example: kind 1 with invoiceCount 3 gives "普票3份".
			countText = "普票" + summary.getInvoiceCount() + "份";
			break;
		case 2:
			// Example: kind 2 with invoiceCount 3 gives "专票3份".
			countText = "专票" + summary.getInvoiceCount() + "份";
			break;
		}
		textOfList.addView(createTextView(countText, Gravity.CENTER));
		textOfList.addView(createTextView("税率：", Gravity.CENTER_VERTICAL));
		// taxrate is shown with "%" appended, so 13 becomes "13%"; "99" (several rates) reads 多税率, as in the grid.
		textOfList.addView(createTextView(summary.getTaxrate().equals("99") ? "多税率" : summary.getTaxrate() + "%", Gravity.CENTER));
		textOfList.addView(createTextView("合计金额：", Gravity.CENTER_VERTICAL));
		textOfList.addView(createTextView(UiUtils.formatThousands(summary.getAmount()) + "元", Gravity.CENTER));
		textOfList.addView(createTextView("合计税额：", Gravity.CENTER_VERTICAL));
		textOfList.addView(createTextView(UiUtils.formatThousands(summary.getTaxamount()) + "元", Gravity.CENTER));

	}

	@Override
	protected void initState() {

	}

	@Override
	protected void initExtra() {

	}

	@Override
	public void onClick(View view) {
		// Only the root is registered with this listener, so any other id falls through without
		// action.
		switch (view.getId()) {
		case R.id.clickshowbig_root:
			finish();
			break;
		}

	}

}
