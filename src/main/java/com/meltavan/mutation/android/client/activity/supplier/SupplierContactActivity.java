/*
 * Contact screen that lists phone contacts cached in a local sqlcipher table named contact, sorted
 * by pinyin, with a letter side bar and a text filter. On entry the cached rows are loaded and
 * shown. If no sync has happened yet, the server's contact-card list is requested, and a reply
 * with rtCode 0 or 24 starts SyncRunnable on a new thread. loadPhoneContacts reads the device
 * address book, keeps valid numbers, marks those found in the server's array with status 1 and
 * writes them to the table; refreshContacts then reloads and re-sorts. The contactList object is
 * cleared and refilled in place on every reload.
 */
package com.meltavan.mutation.android.client.activity.supplier;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.card.UserInfoCardActivity;
import com.meltavan.mutation.android.client.adapter.ContactAdapter;
import com.meltavan.mutation.android.client.db.AccountStore;
import com.meltavan.mutation.android.client.db.DatabaseHelper;
import com.meltavan.mutation.android.business.entity.Contact;
import com.meltavan.mutation.android.client.model.UserInfo;
import com.meltavan.mutation.android.client.util.ErrorHandler;
import com.meltavan.mutation.android.client.util.NetworkUtils;
import com.meltavan.mutation.android.client.util.ContactComparator;
import com.meltavan.mutation.android.client.util.StringUtil;
import com.meltavan.mutation.android.client.util.TaxCodeUtils;
import com.meltavan.mutation.android.client.util.http.HttpCallback;
import com.meltavan.mutation.android.client.util.http.HttpRequest;
import com.meltavan.mutation.android.client.util.http.RequestManager;
import com.meltavan.mutation.android.client.widght.ClearEditText;
import com.meltavan.mutation.android.client.widght.ContactSideBar;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupplierContactActivity extends BaseActivity implements
		HttpCallback<String> {

	/**
	 * 加载进度条dialog
	 */
	private ProgressDialog loadDialog;

	/**
	 * 字母提示框
	 */
	private ContactSideBar sideBar;
	/**
	 * 字母提示框上显示的字母
	 */
	private TextView letterOverlay;

	/**
	 * 联系人显示列表
	 */
	ListView contactListView;
	/***
	 * 联系人列表适配器
	 */
	ContactAdapter contactAdapter;
	/**
	 * 姓名与拼音比较器
	 */
	private ContactComparator pinyinComparator;
	/**
	 * 搜索联系人输入框
	 */
	private ClearEditText searchEdit;
	private TextView emptyView;
	/**
	 * 联系人列表
	 */
	private List<Contact> contactList = new ArrayList<Contact>();
	/**
	 * 本地联系人数据库
	 */
	private DatabaseHelper contactDbHelper;

	/** 所需要查询的字段 */
	private static final String[] CONTACT_PROJECTION = new String[] {
			Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, ContactsContract.CommonDataKinds.Phone.CONTACT_ID, };

	/**
	 * 初始化控件
	 */
	private void initViews() {
		contactDbHelper = new DatabaseHelper(activityContext);
		pinyinComparator = new ContactComparator();
		contactListView = (ListView) findViewById(R.id.contactList);
		searchEdit = (ClearEditText) findViewById(R.id.filterEdit);
		sideBar = (ContactSideBar) findViewById(R.id.sidrbar);
		letterOverlay = (TextView) findViewById(R.id.dialog);
		emptyView = (TextView) findViewById(R.id.addCardView);
		emptyView.setOnClickListener(new MyCardClickListener(this));
		sideBar.setTextView(letterOverlay);
		sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
		// 根据输入框输入值的改变来过滤搜索
		searchEdit.addTextChangedListener(new ContactFilterWatcher(this));

		// contactSyncFlag 0 means no sync has run yet, so only then is the server's card list
		// requested. initViews runs before initData, so this check happens before
		// reloadContactList may set the flag to 1.
		if (AppConfig.contactSyncFlag == 0) {
			// Without a network only a toast is shown and the flag is left untouched. A later
			// visit therefore retries, unless reloadContactList finds cached rows and sets the
			// flag to 1.
			if (NetworkUtils.isNetworkAvailable(activityContext)) {
				requestContactCards();
			} else {
				showToast(getString(R.string.check_network));
			}
		}
	}

	private UserInfo userCard;
	String userCardCode;

	/**
	 * 读取数据显示在联系人列表
	 */
	private void initData() {

		initTitleBar(R.string.title_activity_contact);

		// The reload fills contactList, and showContacts sorts it in place and builds the first
		// adapter. With no cached rows the adapter stays null and a no-updates toast appears.
		reloadContactList();
		// 展示当前联系人列表
		showContacts(contactList);

		// 判断名片是否有效
		userCard = AccountStore.getUserInfo(activityContext);
		// A stored profile with a null or empty tax code opens the profile card screen. When no
		// profile is stored, nothing is opened.
		if (userCard != null) {
			userCardCode = userCard.getTaxCode() == null ? "" : userCard.getTaxCode();
			Log.i("tag", userCardCode);
			if (userCardCode == null || userCardCode.equals("")) {
				openActivity(UserInfoCardActivity.class, false);
			}
		}

		contactListView.setOnItemClickListener(new ContactItemClickListener(this));
	}

	/**
	 * 刷新联系人列表
	 */
	final void refreshContacts() {
		// Reloads from the table and sorts. The first time rows exist it builds the adapter
		// through showContacts; otherwise it passes the list to the existing adapter and shows a
		// success toast.
		reloadContactList();
		if (contactList != null) {
			// 根据a-z进行排序
			Collections.sort(contactList, pinyinComparator);
			if (contactAdapter == null) {
				showContacts(contactList);
			} else {

				contactAdapter.setContacts(contactList);
				showToast("通讯录更新成功!");
			}
		}
	}

	/**
	 * 构建token数据体
	 * 
	 * @return
	 */
	private Map<String, String> buildTokenParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", AppConfig.getToken());
		return params;
	}

	/**
	 * 同步联系人
	 * 
	 * @param jsonArray
	 */
	@SuppressLint("DefaultLocale")
	void loadPhoneContacts(JSONArray jsonArray) {
		// Builds contacts from the device address book. Each number loses dashes and spaces, so
		// "138 0000-0000" becomes "13800000000". It is skipped if empty or rejected by
		// StringUtil.isPhoneNumber. A contact gets status 1 when its number equals any array entry
		// with spaces removed; otherwise its status stays as constructed. Contacts are saved, and
		// the sync flag set, only when at least one survived. An empty result shows a permission
		// hint, and any exception is printed and dropped.
		ContentResolver resolver = getContentResolver();
		List<Contact> returnList = new ArrayList<Contact>();
		try {
			// The column indexes read below follow CONTACT_PROJECTION: 0 is name, 1 number, 2
			// photo id and 3 contact id. Reordering that array changes what each getString or
			// getLong returns.
			Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,
					CONTACT_PROJECTION, null, null, null);
			if (phoneCursor != null) {
				while (phoneCursor.moveToNext()) {
					Contact contact = new Contact();
					// 得到手机号码
					String phoneNumber = phoneCursor.getString(1);
					phoneNumber = phoneNumber == null ? "" : phoneNumber.replaceAll("-", "");
					phoneNumber = phoneNumber.replaceAll(" ", "");
					// 当手机号码为空的或者为空字段 跳过当前循环
					if (TextUtils.isEmpty(phoneNumber)
							|| (!StringUtil.isPhoneNumber(phoneNumber))) {
						continue;
					}
					if (phoneNumber.contains("+86")) {
						// Drops the first three characters. For example, "+8613800000000" is
						// compared and stored as "13800000000".
						phoneNumber = phoneNumber.substring(3);
					}
					if (jsonArray != null) {
						for (int i = 0; i < jsonArray.length(); i++) {
							if (phoneNumber.equals(jsonArray.optString(i)
									.replaceAll(" ", ""))) {
								contact.setStatus(1);
							}
						}
					}
					// 得到联系人名称
					String name = phoneCursor.getString(0);

					// 得到联系人ID
					long contactid = phoneCursor.getLong(3);
					// 得到头像ID
					long photoid = phoneCursor.getLong(2);

					contact.setContactid(Long.valueOf(contactid));

					contact.setName(name);

					String pinyin = TaxCodeUtils.toPinyin(name);
					// The sort letter is the first pinyin letter in upper case. Anything outside
					// A-Z, and an empty name, is grouped under "#".
					String sortString = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
					if (sortString.matches("[A-Z]")) {
						contact.setSortLetters(sortString.toUpperCase());
					} else {
						contact.setSortLetters("#");
					}
					contact.setPhone(phoneNumber);

					contact.setPhotoid(photoid);

					// 保存到集合中
					returnList.add(contact);
				}
				phoneCursor.close();
			}
			if (!returnList.isEmpty()) {
				saveContactsToDb(returnList);
				AppConfig.contactSyncFlag = 1;
			} else {
				showToast("无法获取到通信录信息,请检查是否对应用授权!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据输入内容过滤联系人
	 * 
	 * @param filterStr
	 */
	void filterContacts(String filterStr) {
		// An empty filter shows the whole contactList, sorted in place. Otherwise it keeps
		// contacts whose name, or whose pinyin, contains the text, and the matching is
		// case-sensitive. contactAdapter must exist, which happens only once showContacts has
		// received at least one contact.
		List<Contact> tempList = new ArrayList<Contact>();

		if (contactList != null) {
			if (TextUtils.isEmpty(filterStr)) {
				tempList = contactList;
			} else {
				tempList.clear();
				for (Contact sortModel : contactList) {
					String name = sortModel.getName();
					if (name.indexOf(filterStr.toString()) != -1
							|| TaxCodeUtils.toPinyin(name).contains(
									filterStr.toString())) {
						tempList.add(sortModel);
					}
				}
			}
			// 根据a-z进行排序
			Collections.sort(tempList, pinyinComparator);
			contactAdapter.setContacts(tempList);
		}
	}

	/**
	 * 保存联系人表到数据库
	 */
	private void saveContactsToDb(List<Contact> contactList) {

		// Each contact is written with replace, so a row that clashes with a unique constraint of
		// the table is overwritten instead of duplicated. inserttime is stored as epoch
		// milliseconds or null. A null list writes nothing, and the database is closed after the
		// loop.
		if (contactList != null) {
			net.sqlcipher.database.SQLiteDatabase db = contactDbHelper.getDatabase();
			for (Contact contact : contactList) {
				ContentValues values = new ContentValues();
				values.put("phone", contact.getPhone());
				values.put("contactid", contact.getContactid());
				values.put("name", contact.getName());
				values.put("sex", contact.getSex());
				values.put("company", contact.getCompany());
				values.put("status", contact.getStatus());
				values.put("notes", contact.getNotes());
				values.put("age", contact.getAge());
				values.put("photoid", contact.getPhotoid());
				values.put("email", contact.getEmail());
				values.put("sortLetters", contact.getSortLetters());
				values.put("inserttime", contact.getInserttime() == null ? null : contact.getInserttime().getTime());
				db.replace("contact", null, values);
			}
			db.close();
		}
	}

	/**
	 * 名片信息相关
	 */
	@Override
	public void onResponse(int requestCode, Response<String> response) {
		// Both "0" and "24" are treated as a usable card list and start the sync thread with the
		// whole reply object. "23" starts a re-login, and any other code shows the update-failure
		// toast and dismisses the dialog if one exists. Only request code 1 starts a sync.
		try {
			JSONObject jsonObj = new JSONObject(response.get());
			Log.i("tag", "result:" + jsonObj.toString());
			if (jsonObj != null && jsonObj.getString("rtCode") != null
					&& ((jsonObj.getString("rtCode").equals("0")) || jsonObj.getString("rtCode")
					.equals("24"))) {
				switch (requestCode) {
				case 1:
					// 同步联系人名片
					new Thread(new SyncRunnable(this, jsonObj)).start();
					break;
				}
			} else {
				if (jsonObj.getString("rtCode").equals("23")) {
					AppConfig.reLogin(activityContext, new ReLoginListener(this));
				} else if (!jsonObj.getString("rtCode").equals("24")) {
					showToast(getString(R.string.update_contact_fail));
					if (loadDialog != null) {
						loadDialog.dismiss();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(int requestCode, String url, Object tag,
			Exception e, int responseCode, long networkMillis) {

		ErrorHandler.handle(activityContext, e);
		if (loadDialog != null) {
			loadDialog.dismiss();
		}
	}

	/**
	 * 显示联系人
	 * 
	 * @param contacts
	 */
	public void showContacts(List<Contact> contacts) {
		// Sorts a non-empty list in place and builds a new adapter for it. An empty or null list
		// leaves the current adapter as it was, possibly null.
		if (contacts != null && contacts.size() > 0) {
			Collections.sort(contacts, pinyinComparator);
			contactAdapter = new ContactAdapter(this, contacts);
			contactListView.setAdapter(contactAdapter);
		} else {
			showToast("暂无更新");
		}

	}

	/**
	 * 请求联系人名片，并更新联系人列表显示
	 */
	public void requestContactCards() {
		// Posts only the token, and request code 1 matches the sync branch in onResponse.
		Request request = new HttpRequest(AppConfig.getContactCardUrl(), RequestMethod.POST);
		request.add(buildTokenParams());

		RequestManager.getInstance().send(this, 1, request, this, null, false);
	}

	/**
	 * 从本地数据库加载联系人
	 */
	private List<Contact> loadContactsFromDb() {
		// Reads every cached row into new Contact objects. It opens its own DatabaseHelper rather
		// than contactDbHelper and closes the database afterwards. A null inserttime column
		// becomes a null date. The name-descending SQL order is replaced by the pinyin sort in
		// showContacts, refreshContacts and filterContacts.
		List<Contact> contacts = new ArrayList<Contact>();
		net.sqlcipher.database.SQLiteDatabase db = new DatabaseHelper(
				activityContext).getDatabase();
		net.sqlcipher.Cursor cursor = db.rawQuery(
				"select * from contact order by name desc", null);
		while (cursor.moveToNext()) {
			Contact contact = new Contact();
			contact.setCompany(cursor.getString(cursor.getColumnIndex("company")));
			contact.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
			contact.setContactid(Long.valueOf(cursor.getLong(cursor
					.getColumnIndex("contactid"))));
			contact.setName(cursor.getString(cursor.getColumnIndex("name")));
			contact.setPhotoid(cursor.getLong(cursor.getColumnIndex("photoid")));
			contact.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			contact.setNotes(cursor.getString(cursor.getColumnIndex("notes")));
			contact.setEmail(cursor.getString(cursor.getColumnIndex("email")));
			contact.setSortLetters(cursor.getString(cursor.getColumnIndex("sortLetters")));
			contact.setInserttime(cursor.isNull(cursor.getColumnIndex("inserttime")) ? null : new java.util.Date(cursor.getLong(cursor.getColumnIndex("inserttime"))));
			contact.setSex(Short.valueOf(cursor.getShort(cursor
					.getColumnIndex("sex"))));
			contact.setAge(Short.valueOf(cursor.getShort(cursor
					.getColumnIndex("age"))));
			contacts.add(contact);
		}
		cursor.close();
		db.close();
		return contacts;
	}

	/**
	 * 从本地数据库重新加载联系人列表
	 */
	public void reloadContactList() {
		// Clears and refills the same list object rather than assigning a new one. Anything
		// holding contactList, including the unfiltered case of filterContacts, therefore sees the
		// new rows.
		contactList.clear();
		contactList.addAll(loadContactsFromDb());
		// The flag is set only when a sync has stored contacts, so while the table is empty later
		// visits request the server's cards again.
		if (!contactList.isEmpty()) {
			AppConfig.contactSyncFlag = 1;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supplier_contact);

		// Order matters: initViews reads contactSyncFlag before initData's reload may set it to 1.
		initViews();
		initData();
	}
}
