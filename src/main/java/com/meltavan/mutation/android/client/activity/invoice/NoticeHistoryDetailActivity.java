/*
 * Shows the read-only details of one invoice notice passed in through the launching intent, and
 * opens that notice's product list when the goods row is tapped. onCreate sets the layout, wires
 * the header, looks up the text views and then fills them, so the views exist before fillData
 * writes to them. The notice is read once in fillData and kept in a field so the click handler can
 * later send its id onward.
 */
package com.meltavan.mutation.android.client.activity.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.model.InvoiceSummary;
import com.meltavan.mutation.android.client.util.StringUtil;

public class NoticeHistoryDetailActivity extends BaseActivity {

	/**
	 * Set by fillData from the "notice" extra; the goods-row click reads its id, and that click
	 * can only come after onCreate has filled the field.
	 */
	InvoiceSummary notice;
	private TextView typeText;
	private TextView codeText;
	private TextView numberText;
	private TextView nameText;
	private TextView addressText;
	private TextView bankText;
	private TextView phoneText;
	private TextView dateText;
	private TextView amountText;
	private TextView taxText;

	private void initHeader() {
		initTitleBar(R.string.notice_detail);
		((LinearLayout) findViewById(R.id.layout_goodslist))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(NoticeHistoryDetailActivity.this,
								NoticeHistoryProductDetailActivity.class);

						// The product screen reads this extra under the key "noticeid" and posts
						// it as the id of its request.
						intent.putExtra("noticeid", notice.getId());
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);

					}
				});
	}

	private void initViews() {
		typeText = (TextView) findViewById(R.id.type_text);
		codeText = (TextView) findViewById(R.id.code_text);
		numberText = (TextView) findViewById(R.id.number_text);
		nameText = (TextView) findViewById(R.id.name_text);
		addressText = (TextView) findViewById(R.id.address_text);
		bankText = (TextView) findViewById(R.id.bank_text);
		phoneText = (TextView) findViewById(R.id.phone_text);
		dateText = (TextView) findViewById(R.id.date_text);
		amountText = (TextView) findViewById(R.id.amount_text);
		taxText = (TextView) findViewById(R.id.tax_text);
	}

	private void fillData() {
		notice = (InvoiceSummary) getIntent().getSerializableExtra("notice");

		dateText.setText(StringUtil.formatDate(notice.getDate()));

		// A missing address and one that arrived as the literal text "null" both show as an empty
		// field; the name below follows the same rule.
		if (notice.getAddress() != null && !notice.getAddress().equals("null"))
			addressText.setText(StringUtil.formatText(notice.getAddress()));
		else
			addressText.setText("");

		if (notice.getName() != null && !notice.getName().equals("null"))
			nameText.setText(StringUtil.formatText(notice.getName()));
		else
			nameText.setText("");

		codeText.setText(StringUtil.formatText(notice.getCode()));
		numberText.setText(notice.getNumber());

		// Only types 1 and 2 have labels; any other value leaves the type text as the layout
		// defines it.
		switch (notice.getType()) {
		case 1:
			typeText.setText("普票");
			break;
		case 2:
			typeText.setText("专票");
			break;
		}

		taxText.setText(StringUtil.formatText(notice.getTax()));
		// Concatenating with an empty string turns the amount into its text form, whatever type
		// getAmount returns.
		amountText.setText(notice.getAmount() + "");
		
		phoneText.setText(StringUtil.formatText(notice.getPhone()));
		
		bankText.setText(notice.getBank());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_notice_detail);

		initHeader();
		initViews();
		fillData();
	}

}
