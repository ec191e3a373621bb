/*
 * Builds Card objects from a JSON array and gives each one a sort letter taken from the pinyin of
 * its company name. CardComparator later orders the cards by that letter.
 */
package com.meltavan.mutation.android.client.session.parser;

import com.meltavan.mutation.android.client.model.Card;
import com.meltavan.mutation.android.client.util.TaxCodeUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 名片列表接口的rtData：[{id, name（企业名称）, sender, phone, msg}]；没有数据（null）时为空列表
 */
public class CardParser {

	public static List<Card> parse(JSONArray array) {
		List<Card> cards = new ArrayList<Card>();
		if (array == null) {
			return cards;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			// Entries that are not JSON objects are skipped.
			if (json == null) {
				continue;
			}
			Card card = new Card();
			card.setCardId(json.optString("id"));
			card.setCompany(json.optString("name"));
			card.setSender(json.optString("sender"));
			card.setPhone(json.optString("phone"));
			card.setMessage(json.optString("msg"));
			String pinyin = TaxCodeUtils.toPinyin(card.getCompany());
			// Takes the first pinyin character and upper-cases it with a fixed locale, so the
			// result does not depend on the device language. Empty pinyin gives "#".
			String letter = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase(Locale.US) : "#";
			// Anything outside A–Z, such as a leading digit or symbol, is filed under "#", which
			// CardComparator puts last.
			card.setSortLetter(letter.matches("[A-Z]") ? letter : "#");
			cards.add(card);
		}
		return cards;
	}
}
