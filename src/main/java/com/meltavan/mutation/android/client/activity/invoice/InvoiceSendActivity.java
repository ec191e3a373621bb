/*
 * Confirmation screen for sending an invoice to one contact. It shows the name and phone passed by
 * ContactItemClickListener and takes an optional remark. The middle button starts InvoiceShareTask
 * with the invoice, the remark and the phone.
 */
package com.meltavan.mutation.android.client.activity.invoice;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.Invoice;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.BaseActivity;
import com.meltavan.mutation.android.client.task.InvoiceShareTask;

public class InvoiceSendActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView nameView, phoneView;
	private Button sendButton;
	private Invoice invoice;
	private EditText remarkEdit;
	private String phone, name, remark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_sendinvoicedetail);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		nameView = (TextView) this.findViewById(R.id.sendinvoicedetailusername);
		phoneView = (TextView) this
				.findViewById(R.id.sendinvoicedetailusertext);
		sendButton = (Button) this
				.findViewById(R.id.sendinvoicedetailmiddlebutton);
		remarkEdit = (EditText) this
				.findViewById(R.id.sendinvoicedetailcompanytext);
		TextView title = (TextView) this.findViewById(R.id.titlebar);
		title.setText("");
		ImageView back = (ImageView) this.findViewById(R.id.leftImageView);
		back.setOnClickListener(new InvoiceSendBackClickListener(this));
		TextView done = (TextView) this
				.findViewById(R.id.sendinvoicedetailrightbutton);
		done.setText("返回首页");
		done.setOnClickListener(new InvoiceSendDoneClickListener(this));
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void initState() {
		// Requires the extras written by ContactItemClickListener. Keys are case-sensitive, so the
		// invoice must come from "Invoice", and an intent with no extras fails at the first
		// getString.
		Bundle bundle = this.getIntent().getExtras();
		phone = bundle.getString("phone");
		name = bundle.getString("name");
		invoice = (Invoice) bundle.getSerializable("Invoice");
		nameView.setText(name);
		phoneView.setText(phone);
	}

	@Override
	protected void initExtra() {
		sendButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sendinvoicedetailmiddlebutton:
			// The remark is read at tap time, so every edit up to the tap is sent. Each tap starts
			// another share task.
			remark = remarkEdit.getText().toString();
			// The phone is the task's only execute argument; the invoice and remark go in through
			// the constructor.
			new InvoiceShareTask(this.invoice, this.currentActivity, remark)
					.execute(phone);
			break;
		default:
			break;
		}
	}
}
