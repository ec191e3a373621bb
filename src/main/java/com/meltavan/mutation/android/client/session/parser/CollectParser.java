/*
 * Maps each server object to a CollectItem. Each item is tagged with the current AppConfig user
 * id, and full pinyin plus pinyin initials are computed up front for both the seller and buyer
 * names.
 */
package com.meltavan.mutation.android.client.session.parser;

import com.meltavan.mutation.android.business.util.PinyinUtil;
import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.model.CollectItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析服务端的对账单数组（解密后的rtData），每张对账单归当前用户。购方、销方名称的拼音和首字母在本地生成。
 */
public class CollectParser {

	/**
	 * getJSONObject throws JSONException for an entry that is not an object, so one bad element
	 * fails the whole parse instead of being skipped. A null array throws NullPointerException.
	 */
	public static List<CollectItem> parse(JSONArray array) throws JSONException {
		List<CollectItem> list = new ArrayList<CollectItem>();
		// Read once, so every item in the batch gets the same user id.
		String userId = AppConfig.getUserId();
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			CollectItem item = new CollectItem();
			// Joins the server id and the user id, for example id "17" and user "u1" give "17:u1".
			// The same statement held for two users therefore gets two distinct keys.
			item.setCombineId(object.optString("id") + ":" + userId);
			item.setCollectId(object.optString("id"));
			// optInt gives 0 when count is missing or not a number, and the same holds for
			// filecount below.
			item.setCount(object.optInt("count"));
			item.setStatus(object.optString("status"));
			item.setSellerName(object.optString("sellername"));
			// Each name is read again for its pinyin forms. A missing name gives empty text for
			// the name and both pinyin fields.
			item.setSellerNamePinyin(PinyinUtil.toPinyin(object.optString("sellername")));
			item.setSellerNameFirstPy(PinyinUtil.toPinyinInitials(object.optString("sellername")));
			item.setBuyerName(object.optString("buyername"));
			item.setBuyerNamePinyin(PinyinUtil.toPinyin(object.optString("buyername")));
			item.setBuyerNameFirstPy(PinyinUtil.toPinyinInitials(object.optString("buyername")));
			item.setSellerTaxCode(object.optString("sellertaxcode"));
			item.setBuyerTaxCode(object.optString("buyertaxcode"));
			item.setInsertTime(object.optString("inserttime"));
			item.setUrl(object.optString("url"));
			item.setStartDate(object.optString("startdate"));
			item.setEndDate(object.optString("enddate"));
			item.setTaxAmount(object.optString("taxamount"));
			item.setAmount(object.optString("amount"));
			item.setFileCount(object.optInt("filecount"));
			item.setUserId(userId);
			list.add(item);
		}
		return list;
	}
}
