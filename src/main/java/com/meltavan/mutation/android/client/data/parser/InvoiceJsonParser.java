package com.meltavan.mutation.android.client.data.parser;

import com.meltavan.mutation.android.client.model.NoticeProduct;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析服务端的发票、开票通知数据
 */
public class InvoiceJsonParser {

	/** 开票通知的货物：每项有id、productname、models、unit、count、unitprice、price */
	public static List<NoticeProduct> parseNoticeProducts(JSONArray array) {
		List<NoticeProduct> list = new ArrayList<NoticeProduct>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			if (item == null) {
				continue;
			}
			NoticeProduct product = new NoticeProduct();
			product.setId(item.optString("id"));
			product.setName(item.optString("productname"));
			product.setModels(item.optString("models"));
			product.setUnit(item.optString("unit"));
			product.setCount(item.optString("count"));
			product.setUnitPrice(item.optString("unitprice"));
			product.setPrice(item.optString("price"));
			list.add(product);
		}
		return list;
	}
}
