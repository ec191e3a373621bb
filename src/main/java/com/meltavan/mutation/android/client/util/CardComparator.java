/*
 * Orders cards by sort letter with "#" after every letter, and breaks ties by comparing the pinyin
 * of the company names. Both cards need a non-null sort letter, which CardParser always sets.
 */
package com.meltavan.mutation.android.client.util;

import com.meltavan.mutation.android.client.model.Card;

import java.util.Comparator;

/**
 * 名片按首字母排序："#"排在最后，同一字母内按企业名称拼音
 */
public class CardComparator implements Comparator<Card> {

	@Override
	public int compare(Card left, Card right) {
		boolean leftOther = left.getSortLetter().equals("#");
		boolean rightOther = right.getSortLetter().equals("#");
		if (leftOther != rightOther) {
			// "#" comes before "A" in character order, so without this step it would sort first.
			return leftOther ? 1 : -1;
		}
		int byLetter = left.getSortLetter().compareTo(right.getSortLetter());
		if (byLetter != 0) {
			return byLetter;
		}
		return TaxCodeUtils.toPinyin(left.getCompany()).compareTo(TaxCodeUtils.toPinyin(right.getCompany()));
	}
}
