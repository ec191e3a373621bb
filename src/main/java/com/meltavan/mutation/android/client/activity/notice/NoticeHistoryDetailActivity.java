/*
 * Shows one notice passed in as the serializable extra "notice". The init hooks split the work:
 * initView sets the title and click handlers, initListeners binds the text views and initState
 * fills them, so initState needs initListeners to have run first.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.Notice;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.util.UiUtils;

/**
 * 历史开票记录-详情
 */
public class NoticeHistoryDetailActivity extends
		com.meltavan.mutation.android.client.activity.BaseActivity {
	
	private TextView invoiceTypeView;
	private TextView buyerNameView;
	private TextView buyerTaxCodeView;
	private TextView bankView;
	private TextView buyerAddressPhoneView;
	private TextView sellerTaxCodeView;
	private TextView sellerNameView;
	private TextView amountView;
	private TextView itemCountView;
	private TextView notesView;
	/**
	 * Package-visible, so classes in this package can reach the notice being shown.
	 */
	Notice notice;
	
	@Override
	protected void initView() {
		((TextView)findViewById(R.id.title)).setText(getResources().getText(R.string.notice_detail).toString());
		((ImageView)findViewById(R.id.title_back)).setOnClickListener(new NoticeDetailCloseListener(this));
		((LinearLayout)findViewById(R.id.linerlayout4)).setOnClickListener(new NoticeDetailProductClickListener(this));
	}	

	/**
	 * 初始化控件。
	 */
	@Override
	protected void initListeners() {
		invoiceTypeView = (TextView) findViewById(R.id.status);
		buyerNameView = (TextView) findViewById(R.id.detailTitle_text);
		buyerTaxCodeView = (TextView) findViewById(R.id.buyerTaxCode);
		bankView = (TextView) findViewById(R.id.bank);
		buyerAddressPhoneView = (TextView) findViewById(R.id.buyerAddressPhone);
		sellerTaxCodeView = (TextView) findViewById(R.id.sellerTaxCode);
		sellerNameView = (TextView) findViewById(R.id.sellerName);
		amountView = (TextView) findViewById(R.id.amount);
		itemCountView = (TextView) findViewById(R.id.goodsNum);
		notesView = (TextView) findViewById(R.id.note);
	}	
	/**
	 * 获取开票单信息并赋值显示。
	 */
	@Override
	protected void initState() {
		// The caller must supply this extra; every field below is read from it.
		notice=(Notice) getIntent().getSerializableExtra("notice");
		amountView.setText(UiUtils.formatThousands(notice.getAmount()));
		
		// Address/phone and bank may arrive as null or as the literal text "null"; both show as
		// blank.
		if (notice.getBuyeraddressphone()==null||notice.getBuyeraddressphone().equals("null")) {
			buyerAddressPhoneView.setText("");
		} else {
			buyerAddressPhoneView.setText(notice.getBuyeraddressphone());
		}
		if(notice.getBuyerbankname()==null||notice.getBuyerbankname().equals("null")){
			bankView.setText("");
		} else {
			bankView.setText(notice.getBuyerbankname());
		}
		buyerNameView.setText(notice.getBuyername());
		buyerTaxCodeView.setText(notice.getBuyertaxcode());
		// Kind 1 is a VAT ordinary invoice and 2 a VAT special invoice; any other value leaves the
		// type label as the layout set it.
		switch(notice.getInvoicekind()){
		case 1:
			invoiceTypeView.setText("增值税普通发票");
			break;
		case 2:
			invoiceTypeView.setText("增值税专用发票");
			break;
		default:
			break;
		}
		notesView.setText(notice.getNotes());
		// Appending an empty string turns the count into text, so setText does not treat a number
		// as a string resource id.
		itemCountView.setText(notice.getItemcount()+"");
		sellerNameView.setText(notice.getSellername());
		sellerTaxCodeView.setText(notice.getSellertaxcode());
	}	

	@Override
	protected void initExtra() {
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so the views exist if the base class runs the
		// init hooks from there.
		super.setContentView(R.layout.activity_notice_history_detail);
		super.onCreate(savedInstanceState);
	}

}
