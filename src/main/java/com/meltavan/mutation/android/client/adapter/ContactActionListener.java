/*
 * Click listener bound to one contact row; every click starts a new InviteContactTask with the
 * adapter's context and that contact, so repeated clicks start repeated tasks.
 */
package com.meltavan.mutation.android.client.adapter;

import android.view.View;

import com.meltavan.mutation.android.business.entity.Contact;
import com.meltavan.mutation.android.client.task.InviteContactTask;

/**
 * 邀请按钮：把联系人提交到服务器并发送邀请短信，结果以toast显示
 */
class ContactActionListener implements View.OnClickListener {
	final ContactAdapter adapter;
	private final Contact contact;

	ContactActionListener(ContactAdapter adapter, Contact contact) {
		this.adapter = adapter;
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {
		new InviteContactTask(adapter.context).execute(contact);
	}
}
