/*
 * Handles a tap on a row of the buyer list. The row's displayed name is the key into the
 * activity's enterprises lookup. That enterprise's tax id, address and bank info go to
 * NewNoticeActivity as extras, and then the selection screen finishes.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.Enterprise;
import com.meltavan.mutation.android.business.util.CrashLogger;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.util.UiUtils;

class BuyerItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * 选择购买方上下文对象
	 */
	private final NewNoticeSelectBuyerActivity activity;

	BuyerItemClickListener(NewNoticeSelectBuyerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			String name = ((TextView) view.findViewById(R.id.ad_name))
					.getText().toString();
			// The lookup key is the text shown in the row, so it must match the stored name
			// exactly; if the result is null, the next call throws and control goes to the catch
			// below.
			Enterprise targetEnt = this.activity.enterprises.get(name);
			String tax = targetEnt.getTaxpayerid();
			String address = targetEnt.getAddress();
			String bankinfo = targetEnt.getBankinfo();
			Intent intent = new Intent(this.activity, NewNoticeActivity.class);
			intent.putExtra("buyerName", name);
			intent.putExtra("buyerTax", tax);
			intent.putExtra("buyerAddress", address);
			intent.putExtra("buyerBankinfo", bankinfo);
			// "from" = 1 tells the notice screen that the extras describe a buyer;
			// BankItemClickListener uses 2.
			intent.putExtra("from", 1);

			this.activity.startActivity(intent);
			this.activity.finish();
		} catch (Exception e) {
			UiUtils.showToast(this.activity, e.getMessage());
			CrashLogger.writeCrashLog("NewNoticeSelectBuyerActivity", e);

		}

	}

}
