/*
 * Opens BusinessCardSendActivity for the tapped contact, passing the user's card code plus the
 * contact's phone and name as extras.
 */
package com.meltavan.mutation.android.client.activity.supplier;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meltavan.mutation.android.business.entity.Contact;

/**
 * 点一个联系人：给他发送我的名片（我的税号、对方的姓名和电话）
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {
	private final SupplierContactActivity activity;

	ContactItemClickListener(SupplierContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Takes the row's Contact straight from the adapter, so position is never used to index a
		// list held by the activity.
		Contact contact = (Contact) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, BusinessCardSendActivity.class);
		intent.putExtra("code", activity.userCardCode);
		intent.putExtra("phone", contact.getPhone());
		intent.putExtra("name", contact.getName());
		activity.startActivity(intent);
	}
}
