package com.meltavan.mutation.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.Contact;
import com.meltavan.mutation.android.business.entity.Invoice;
import com.meltavan.mutation.android.client.R;

import java.util.List;

/**
 * Contacts to send an invoice to, grouped by their first sort letter, with a letter header above
 * the first contact of each group.
 */
public class ContactListAdapter extends BaseAdapter {

	private Context context;
	private List<Contact> contacts;
	/**
	 * The invoice being sent; kept with the list it is offered to.
	 */
	Invoice invoice;

	public ContactListAdapter(Context context, List<Contact> contacts, Invoice invoice) {
		this.context = context;
		this.contacts = contacts;
		this.invoice = invoice;
	}

	/**
	 * Replaces the list as given and redraws.
	 */
	public void updateContacts(List<Contact> contacts) {
		this.contacts = contacts;
		notifyDataSetChanged();
	}

	/**
	 * Position of the first contact whose upper-cased first sort letter equals section, or -1.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			if (contacts.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getCount() {
		return contacts == null ? 0 : contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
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

		Contact contact = contacts.get(position);
		holder.nameText.setText(contact.getName());
		holder.phoneText.setText(contact.getPhone());
		// the first contact of each letter group shows the letter header
		if (position == getPositionForSection(contact.getSortLetters().toUpperCase().charAt(0))) {
			holder.letterText.setVisibility(View.VISIBLE);
			holder.letterText.setText(contact.getSortLetters());
		} else {
			holder.letterText.setVisibility(View.GONE);
		}

		return convertView;
	}
}
