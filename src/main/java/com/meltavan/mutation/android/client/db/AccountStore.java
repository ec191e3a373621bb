package com.meltavan.mutation.android.client.db;

import android.content.ContentValues;
import android.content.Context;

import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.model.InvoiceSummary;
import com.meltavan.mutation.android.client.model.MenuItem;
import com.meltavan.mutation.android.client.model.UserInfo;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的当前用户资料和首页菜单顺序（加密数据库的userinfo、menuorder表）
 */
public class AccountStore {

	/** 保存的用户资料，没有时返回null */
	public static UserInfo getUserInfo(Context context) {
		SQLiteDatabase db = new DatabaseHelper(context).getDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM userinfo WHERE slot = ?", new String[] { "1" });
		UserInfo info = null;
		if (cursor.moveToFirst()) {
			info = new UserInfo();
			info.setUserId(text(cursor, "userid"));
			info.setName(text(cursor, "name"));
			info.setNickname(text(cursor, "nickname"));
			int sex = cursor.getColumnIndex("sex");
			info.setSex(cursor.isNull(sex) ? null : Short.valueOf(cursor.getShort(sex)));
			info.setPhone(text(cursor, "phone"));
			info.setEmail(text(cursor, "email"));
			info.setAddress(text(cursor, "address"));
			info.setIndustry(text(cursor, "industry"));
			info.setDepartment(text(cursor, "department"));
			info.setPost(text(cursor, "post"));
			info.setCompany(text(cursor, "company"));
			info.setTaxCode(text(cursor, "taxcode"));
			info.setAddressPhone(text(cursor, "addressphone"));
			info.setBankAccount(text(cursor, "bankaccount"));
			info.setCompanyAddress(text(cursor, "companyaddress"));
		}
		cursor.close();
		db.close();
		return info;
	}

	/** 保存（替换）用户资料；其税号也成为AppConfig.taxpayerId */
	public static void saveUserInfo(Context context, UserInfo info) {
		ContentValues values = new ContentValues();
		values.put("slot", 1);
		values.put("userid", info.getUserId());
		values.put("name", info.getName());
		values.put("nickname", info.getNickname());
		values.put("sex", info.getSex());
		values.put("phone", info.getPhone());
		values.put("email", info.getEmail());
		values.put("address", info.getAddress());
		values.put("industry", info.getIndustry());
		values.put("department", info.getDepartment());
		values.put("post", info.getPost());
		values.put("company", info.getCompany());
		values.put("taxcode", info.getTaxCode());
		values.put("addressphone", info.getAddressPhone());
		values.put("bankaccount", info.getBankAccount());
		values.put("companyaddress", info.getCompanyAddress());
		SQLiteDatabase db = new DatabaseHelper(context).getDatabase();
		db.replace("userinfo", null, values);
		db.close();
		AppConfig.taxpayerId = info.getTaxCode() == null ? "" : info.getTaxCode();
	}

	/** 删除保存的用户资料 */
	public static void clear(Context context) {
		SQLiteDatabase db = new DatabaseHelper(context).getDatabase();
		db.execSQL("DELETE FROM userinfo");
		db.close();
		AppConfig.taxpayerId = "";
	}

	/**
	 * 按保存的顺序排列defaults中的菜单项（按默认位置对应），并恢复“新”标记；
	 * 没有保存过顺序时返回空列表。新版本多出的菜单项排在最后。
	 */
	public static List<MenuItem> loadMenuItems(Context context, List<MenuItem> defaults) {
		List<MenuItem> items = new ArrayList<MenuItem>();
		SQLiteDatabase db = new DatabaseHelper(context).getDatabase();
		Cursor cursor = db.rawQuery("SELECT itemindex, isnew FROM menuorder ORDER BY position", null);
		while (cursor.moveToNext()) {
			for (MenuItem item : defaults) {
				if (item.getIndex() == cursor.getInt(0) && !items.contains(item)) {
					item.setNew(cursor.getInt(1) != 0);
					items.add(item);
				}
			}
		}
		cursor.close();
		db.close();
		if (items.size() > 0) {
			for (MenuItem item : defaults) {
				if (!items.contains(item)) {
					items.add(item);
				}
			}
		}
		return items;
	}

	/** 保存菜单项的当前顺序和“新”标记 */
	public static void saveMenuItems(Context context, List<MenuItem> items) {
		SQLiteDatabase db = new DatabaseHelper(context).getDatabase();
		db.execSQL("DELETE FROM menuorder");
		for (int i = 0; i < items.size(); i++) {
			ContentValues values = new ContentValues();
			values.put("position", i);
			values.put("itemindex", items.get(i).getIndex());
			values.put("isnew", items.get(i).isNew() ? 1 : 0);
			db.replace("menuorder", null, values);
		}
		db.close();
	}

	/** 重新开票后：保存（替换）这条开票通知的汇总，状态改为0（等待开票） */
	public static void updateNotice(Context context, InvoiceSummary notice) {
		ContentValues values = new ContentValues();
		values.put("id", notice.getId());
		values.put("userid", AppConfig.getUserId());
		values.put("status", 0);
		values.put("type", notice.getType());
		values.put("date", notice.getDate());
		values.put("code", notice.getCode());
		values.put("number", notice.getNumber());
		values.put("name", notice.getName());
		values.put("tax", notice.getTax());
		values.put("address", notice.getAddress());
		values.put("phone", notice.getPhone());
		values.put("bank", notice.getBank());
		values.put("amount", notice.getAmount());
		values.put("goodscount", notice.getGoodsCount());
		values.put("buyername", notice.getBuyerName());
		values.put("buyertax", notice.getBuyerTax());
		values.put("buyeraddress", notice.getBuyerAddress());
		values.put("buyerbank", notice.getBuyerBank());
		values.put("salertax", notice.getSalerTax());
		values.put("salername", notice.getSalerName());
		values.put("notes", notice.getNotes());
		SQLiteDatabase db = new DatabaseHelper(context).getDatabase();
		db.replace("summary", null, values);
		db.close();
	}

	private static String text(Cursor cursor, String column) {
		return cursor.getString(cursor.getColumnIndex(column));
	}
}
