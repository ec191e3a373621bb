/*
 * Adapter over a caller-owned list of Card, binding each row through a CardViewHolder kept in the
 * row's tag so that recycled rows skip the view lookups.
 */
package com.meltavan.mutation.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.model.Card;

import java.util.List;

/**
 * 名片夹列表：每组第一张名片上方显示首字母；企业名称、发送人和电话、留言
 */
public class CardListAdapter extends BaseAdapter {

	private Context context;
	private List<Card> cards;

	public CardListAdapter(Context context, List<Card> cards) {
		this.context = context;
		this.cards = cards;
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cardholder_list_item, null);
			holder = new CardViewHolder();
			holder.letterText = (TextView) convertView.findViewById(R.id.card_item_letter);
			holder.companyText = (TextView) convertView.findViewById(R.id.card_item_company);
			holder.senderText = (TextView) convertView.findViewById(R.id.card_item_sender);
			holder.messageText = (TextView) convertView.findViewById(R.id.card_item_message);
			convertView.setTag(holder);
		} else {
			holder = (CardViewHolder) convertView.getTag();
		}
		Card card = cards.get(position);
		// 每组第一张名片显示字母
		String letter = card.getSortLetter();
		// A header shows when the row starts the list or its letter differs from the previous
		// card's, which relies on the list being sorted so each letter's cards are contiguous;
		// letters A, A, B give headers at positions 0 and 2.
		if (position == 0 || !letter.equals(cards.get(position - 1).getSortLetter())) {
			holder.letterText.setVisibility(View.VISIBLE);
			holder.letterText.setText(letter);
		} else {
			// A recycled row may have had a visible header, so it is hidden explicitly rather than
			// left as it was.
			holder.letterText.setVisibility(View.GONE);
		}
		holder.companyText.setText(card.getCompany());
		// Sender and phone share one text view, separated by two spaces.
		holder.senderText.setText(card.getSender() + "  " + card.getPhone());
		holder.messageText.setText(card.getMessage());
		return convertView;
	}
}
