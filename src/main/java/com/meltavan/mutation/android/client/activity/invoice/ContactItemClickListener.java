/*
 * Opens InvoiceSendActivity when a contact row is tapped. It passes the tapped contact's phone and
 * name, plus the host's invoice, in a bundle.
 */
package com.meltavan.mutation.android.client.activity.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.meltavan.mutation.android.business.entity.Contact;

/**
 * 联系人项目监听器
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * 宿主
	 */
	final InvoiceContactActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            宿主
	 */
	ContactItemClickListener(InvoiceContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity.currentActivity,
				InvoiceSendActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("phone",
				((Contact) activity.adapter.getItem(position)).getPhone());
		bundle.putString("name",
				((Contact) activity.adapter.getItem(position)).getName());
		bundle.putSerializable("Invoice", activity.invoice);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

}
