/*
 * Handles a tap on a row of the bank selection list. It reads the bank name shown in that row,
 * hands it to NewNoticeActivity and finishes the selection screen.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.meltavan.mutation.android.client.R;

/**
 * 选择银行列表项点击监听器
 */
class BankItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * 选择银行上下文对象
	 */
	private final NewNoticeSelectBankActivity activity;

	BankItemClickListener(NewNoticeSelectBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String name = ((TextView) view.findViewById(R.id.ad_name)).getText()
				.toString();
		Intent intent = new Intent(this.activity, NewNoticeActivity.class);
		intent.putExtra("bankName", name);
		// "from" = 2 marks the extras as a bank choice; BuyerItemClickListener sends 1 under the
		// same key for a buyer choice.
		intent.putExtra("from", 2);
		this.activity.startActivity(intent);
		this.activity.finish();
	}

}
