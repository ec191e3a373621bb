/*
 * Subclass of ContactAdapter that supplies only its own row: getView caches the letter, name and
 * phone views in a ContactListViewHolder kept in the row tag, then binds the contact that getItem
 * returns.
 */
package com.meltavan.mutation.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.Contact;
import com.meltavan.mutation.android.business.entity.Invoice;
import com.meltavan.mutation.android.client.R;

import java.util.List;

/**
 * Contacts to send an invoice to, grouped by their first sort letter, with a letter header above
 * the first contact of each group. The list, the count and the letter lookup are ContactAdapter's;
 * the rows have no invite button.
 */
public class ContactListAdapter extends ContactAdapter {

	public ContactListAdapter(Context context, List<Contact> contacts, Invoice invoice) {
		super(context, contacts);
	}

	/**
	 * Replaces the list as given and redraws.
	 */
	public void updateContacts(List<Contact> contacts) {
		setContacts(contacts);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactListViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.invoice_contact_list_item, null);
			holder = new ContactListViewHolder(this);
			holder.letterText = (TextView) convertView.findViewById(R.id.invoice_contact_item_letter);
			holder.nameText = (TextView) convertView.findViewById(R.id.invoice_contact_item_name);
			holder.phoneText = (TextView) convertView.findViewById(R.id.invoice_contact_item_phone);
			convertView.setTag(holder);
		} else {
			holder = (ContactListViewHolder) convertView.getTag();
		}

		// getItem reads ContactAdapter's list, so a list passed to updateContacts is what the rows
		// show after the redraw.
		Contact contact = (Contact) getItem(position);
		holder.nameText.setText(contact.getName());
		holder.phoneText.setText(contact.getPhone());
		// the first contact of each letter group shows the letter header
		if (position == getPositionForSection(contact.getSortLetters().toUpperCase().charAt(0))) {
			// The section lookup is keyed by the upper-cased first character of sortLetters, and
			// the header appears only on the position it returns; its text is the whole
			// sortLetters string, not just that character.
			holder.letterText.setVisibility(View.VISIBLE);
			holder.letterText.setText(contact.getSortLetters());
		} else {
			// Hidden explicitly because a recycled row may still show another contact's header.
			holder.letterText.setVisibility(View.GONE);
		}

		return convertView;
	}
}
