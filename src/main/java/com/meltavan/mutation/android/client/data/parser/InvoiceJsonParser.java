/*
 * Turns server JSON arrays into model lists. parseDetails and parseSummaries read elements with
 * getJSONObject, so a single non-object element aborts the whole array with JSONException, while
 * parseNoticeProducts skips such elements. optString and optInt turn missing fields into empty
 * strings and 0, so no parsed field is null. The pinyin and initials feed the LIKE columns that
 * AccountStore.queryDetails searches.
 */
package com.meltavan.mutation.android.client.data.parser;

import com.meltavan.mutation.android.business.util.PinyinUtil;
import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.model.InvoiceDetail;
import com.meltavan.mutation.android.client.model.InvoiceSummary;
import com.meltavan.mutation.android.client.model.NoticeProduct;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析服务端的发票数组、开票通知概要数组和开票通知的货物。购方、销方名称的拼音和首字母在本地生成，供搜索使用。
 */
public class InvoiceJsonParser {

	/** 发票数组（解密后的rtData），每张发票归当前用户 */
	public static List<InvoiceDetail> parseDetails(JSONArray array) throws JSONException {
		List<InvoiceDetail> list = new ArrayList<InvoiceDetail>();
		// Read once per call and stamped on every invoice of the array, both as userId and inside
		// combineId.
		String userId = AppConfig.getUserId();
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			InvoiceDetail invoice = new InvoiceDetail();
			// Joins the server id and the user id, so id "8812" with user "u5" gives "8812:u5",
			// and the same invoice synced under two accounts gets two distinct combineId values.
			invoice.setCombineId(object.optString("id") + ":" + userId);
			invoice.setInvoiceId(object.optString("id"));
			invoice.setKind(object.optInt("kind"));
			invoice.setTypeCode(object.optString("typecode"));
			invoice.setCode(object.optString("code"));
			invoice.setBuyerName(object.optString("buyername"));
			// A missing buyername reaches PinyinUtil as an empty string, never as null.
			invoice.setBuyerNamePinyin(PinyinUtil.toPinyin(object.optString("buyername")));
			invoice.setBuyerNameFirstPy(PinyinUtil.toPinyinInitials(object.optString("buyername")));
			invoice.setBuyerTaxCode(object.optString("buyertaxcode"));
			invoice.setBuyerAddressPhone(object.optString("buyeraddressphone"));
			invoice.setBuyerBankAccount(object.optString("buyerbankaccount"));
			invoice.setSellerName(object.optString("sellername"));
			invoice.setSellerNamePinyin(PinyinUtil.toPinyin(object.optString("sellername")));
			invoice.setSellerNameFirstPy(PinyinUtil.toPinyinInitials(object.optString("sellername")));
			invoice.setSellerTaxCode(object.optString("sellertaxcode"));
			invoice.setSellerAddressPhone(object.optString("selleraddressphone"));
			invoice.setSellerBankAccount(object.optString("sellerbankaccount"));
			invoice.setCreateDate(object.optString("createdate"));
			invoice.setAmount(object.optString("amount"));
			invoice.setTaxAmount(object.optString("taxamount"));
			invoice.setInsertTime(object.optString("inserttime"));
			invoice.setNotes(object.optString("notes"));
			invoice.setDrawer(object.optString("drawer"));
			invoice.setReviewer(object.optString("reviewer"));
			invoice.setPayee(object.optString("payee"));
			invoice.setCount(object.optInt("count"));
			invoice.setNoticeId(object.optString("noticeid"));
			invoice.setSigner(object.optString("signer"));
			invoice.setSignTime(object.optString("signtime"));
			invoice.setExpressStatus(object.optInt("expressstatus"));
			invoice.setExpressCompany(object.optString("expresscompany"));
			invoice.setExpressNumber(object.optString("expressnumber"));
			invoice.setUserId(userId);
			list.add(invoice);
		}
		return list;
	}

	/** 开票通知概要数组 */
	public static List<InvoiceSummary> parseSummaries(JSONArray array) throws JSONException {
		List<InvoiceSummary> list = new ArrayList<InvoiceSummary>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			InvoiceSummary summary = new InvoiceSummary();
			summary.setId(object.optString("id"));
			// The server's invoicekind field lands in type, which InvoiceSummaryAdapter turns into
			// the special or ordinary label.
			summary.setType(object.optInt("invoicekind"));
			summary.setStatus(object.optInt("status"));
			summary.setBuyerName(object.optString("buyername"));
			summary.setBuyerTax(object.optString("buyertaxcode"));
			summary.setSalerName(object.optString("sellername"));
			summary.setSalerTax(object.optString("sellertaxcode"));
			summary.setAmount(object.optString("amount"));
			summary.setNotes(object.optString("notes"));
			// Kept as the server's string; InvoiceSummaryAdapter formats it through
			// DateUtils.formatTimestamp when a row is shown.
			summary.setInsertTime(object.optString("inserttime"));
			list.add(summary);
		}
		return list;
	}

	/** 开票通知的货物：每项有id、productname、models、unit、count、unitprice、price */
	public static List<NoticeProduct> parseNoticeProducts(JSONArray array) {
		List<NoticeProduct> list = new ArrayList<NoticeProduct>();
		for (int i = 0; i < array.length(); i++) {
			// optJSONObject returns null for null or non-object elements, which are dropped, so
			// the result can be shorter than the array.
			JSONObject item = array.optJSONObject(i);
			if (item == null) {
				continue;
			}
			NoticeProduct product = new NoticeProduct();
			product.setId(item.optString("id"));
			product.setName(item.optString("productname"));
			product.setModels(item.optString("models"));
			product.setUnit(item.optString("unit"));
			// Quantities and prices stay strings here, and NoticeProductAdapter formats them only
			// for display.
			product.setCount(item.optString("count"));
			product.setUnitPrice(item.optString("unitprice"));
			product.setPrice(item.optString("price"));
			list.add(product);
		}
		return list;
	}
}
