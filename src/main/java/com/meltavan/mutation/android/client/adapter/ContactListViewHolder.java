/*
 * Holds a ContactListAdapter row's three text views plus the adapter, set once on inflation and
 * read back from the row tag.
 */
package com.meltavan.mutation.android.client.adapter;

import android.widget.TextView;

/**
 * Caches the views of a ContactListAdapter row: letter header, name and phone.
 */
class ContactListViewHolder {
	final ContactListAdapter adapter;
	TextView letterText;
	TextView nameText;
	TextView phoneText;

	ContactListViewHolder(ContactListAdapter adapter) {
		this.adapter = adapter;
	}
}
