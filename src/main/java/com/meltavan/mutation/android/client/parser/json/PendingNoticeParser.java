/*
 * Turns a JSON array of pending notices into PendingNotice objects, keeping the array order.
 */
package com.meltavan.mutation.android.client.parser.json;

import com.meltavan.mutation.android.client.model.PendingNotice;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析待开票通知列表：每项有epid、buyername、buyertaxcode、buyeraddressphone、buyerbankaccount、notes
 */
public class PendingNoticeParser {

	/**
	 * The array must not be null, because length() is called on it directly. Entries that are not
	 * JSON objects are skipped, so the returned list can be shorter than the array.
	 */
	public static List<PendingNotice> parse(JSONArray array) {
		List<PendingNotice> list = new ArrayList<PendingNotice>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			if (item == null) {
				continue;
			}
			PendingNotice notice = new PendingNotice();
			// optString gives an empty string for a missing key, so absent fields become empty
			// text rather than null.
			notice.setEpId(item.optString("epid"));
			notice.setBuyerName(item.optString("buyername"));
			notice.setBuyerTax(item.optString("buyertaxcode"));
			notice.setBuyerAddress(item.optString("buyeraddressphone"));
			notice.setBuyerBank(item.optString("buyerbankaccount"));
			notice.setNotes(item.optString("notes"));
			list.add(notice);
		}
		return list;
	}
}
