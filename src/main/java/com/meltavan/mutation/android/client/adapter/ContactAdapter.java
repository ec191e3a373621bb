/*
 * Lists contacts grouped by sort letters. Each row shows a name, a phone number and an action
 * button, and the first contact of each group also shows a letter header. getSectionForPosition
 * turns a row's sort letters into a section code, and getPositionForSection finds the first row
 * whose uppercased sort letters start with that code. getView compares the two results to decide
 * whether to show the header. setContacts swaps the list and asks the list to redraw.
 */
package com.meltavan.mutation.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.Contact;
import com.meltavan.mutation.android.client.R;

import java.util.List;

public class ContactAdapter extends BaseAdapter{
	
	Context context;
	
	private List<Contact> contacts;
	
	/**
	 * Leaves context and contacts null; getCount reports 0 until setContacts supplies a list.
	 */
	public ContactAdapter(){
	}
	
	public ContactAdapter(Context context, List<Contact> contacts) {
		this.context = context;
		this.contacts = contacts;
	}
	
	/**
	 * Returns the character code of the first sort letter as stored, without uppercasing, so "B"
	 * gives 66. sortLetters must be non-empty, or charAt throws.
	 */
	public int getSectionForPosition(int position) {
		return contacts.get(position).getSortLetters().charAt(0);
	}
	
	public void setContacts(List<Contact> contacts){
		this.contacts = contacts;
		notifyDataSetChanged();
	}
	
	/**
	 * Scans from index 0 and returns the first index whose uppercased first sort letter equals
	 * section, or -1 when none matches. With sort letters A, A, B, section 66 gives 2.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = contacts.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
    }
	
	@Override
	public int getCount() {
		// A null or empty list counts as 0; that is also the only case in which getItem returns
		// null.
		return (contacts != null && contacts.size() > 0) ? contacts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (contacts != null && contacts.size() > 0) ? contacts.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ContactHolder holder;
		
		if (convertView == null) {
			holder = new ContactHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.contact_list_item, null);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.contact_list_item_subtitle_txt);
			holder.dateView = (TextView) convertView.findViewById(R.id.contact_list_item_date_txt);
			holder.actionButton = (Button) convertView.findViewById(R.id.contact_list_item_action_button);
			
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.container = convertView.findViewById(R.id.container);
			
			convertView.setTag(holder);
		} else {
			holder = (ContactHolder)convertView.getTag();
		}
		
		Contact contact = contacts.get(position);
		holder.subtitleView.setText(contact.getName());
		holder.dateView.setText(contact.getPhone());
		
		// the first contact of each letter group shows the letter header
		int section = getSectionForPosition(position);
		// If rows 0 and 1 both have sort letters A, row 1's section 65 resolves to position 0, so
		// only row 0 shows the header.
		if(position == getPositionForSection(section)){
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(contact.getSortLetters());
			holder.container.setVisibility(View.VISIBLE);
		}else{
			holder.titleView.setVisibility(View.GONE);
			holder.container.setVisibility(View.GONE);
		}
		
		// Status 1 hides the button with INVISIBLE, which keeps its space in the row; any other
		// status shows it.
		if (contact.getStatus() == 1) {
			holder.actionButton.setVisibility(View.INVISIBLE);
		} else { 
			holder.actionButton.setVisibility(View.VISIBLE);
		}
		
		// Each bind sets a new ContactActionListener tied to this row's contact, replacing the
		// listener a recycled row held.
		holder.actionButton.setOnClickListener(new ContactActionListener(this, contact));
		
		return convertView;
	}
	
	// Rows take taps (the list's item click listener, where one is set); the action button takes
	// clicks through its own listener.
	@Override
	public boolean isEnabled(int position) {
	      return true;
	}
}
