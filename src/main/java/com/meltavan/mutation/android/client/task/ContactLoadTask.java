/*
 * Builds the contact list that ContactFragment shows. When AppState.contactFlag is 0, it fetches
 * registered numbers from the server, matches them against the phone book and saves the result
 * through ContactService; in every run it then reads the list back from local storage.
 * onPreExecute shows the dialog and prepares the database and service, doInBackground runs
 * loadContacts, onProgressUpdate feeds the dialog, and onPostExecute passes the list to the
 * fragment. startSync repeats the server match on a plain thread through ContactSyncRunnable,
 * which reads and writes this task's token, serverPhones, handler and contacts fields directly.
 */
package com.meltavan.mutation.android.client.task;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.meltavan.mutation.android.business.entity.Contact;
import com.meltavan.mutation.android.business.service.ApiClient;
import com.meltavan.mutation.android.business.service.ApiClient2;
import com.meltavan.mutation.android.business.service.ConnectivityChecker;
import com.meltavan.mutation.android.business.service.ContactService;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.business.util.CrashLogger;
import com.meltavan.mutation.android.business.util.PinyinUtil;
import com.meltavan.mutation.android.business.util.StringUtil;
import com.meltavan.mutation.android.client.fragment.user.ContactFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the phone's contacts, marks the ones registered on the server and
 * stores them locally.
 */
public class ContactLoadTask extends
		AsyncTask<Void, Integer, List<Contact>> {

	public ContactService contactStore = ContactService.getInstance();
	/**
	 * matchServerPhones reads these columns by index: 0 is the name, 1 the number and 3 the
	 * contact id. photo_id at index 2 is not read.
	 */
	private static final String[] PROJECTION = new String[] { "display_name",
			"data1", "photo_id", "contact_id" };// Cursor的列
	List<Contact> contacts = new ArrayList<Contact>();
	ProgressDialog progressDialog;
	/**
	 * Read once when the task object is built, then reused by loadContacts and
	 * ContactSyncRunnable.
	 */
	String token = ApiClient.getInstance().getToken();
	protected String errorMessage = "";
	/**
	 * Bound to the looper of the thread that constructs the task; ContactSyncRunnable posts its UI
	 * refresh through it.
	 */
	Handler handler = new Handler();
	private Context context;

	public ContactLoadTask(Context context) {
	
		this.context = context;
	}

	private int progress;
	/**
	 * Changes only when a reply has rtCode "0". After a failed reply it keeps the previous array,
	 * which is null on a fresh task, and matching then marks no contact.
	 */
	JSONArray serverPhones;

	/**
	 * When contactFlag is 0, fetches the registered numbers, matches them against the phone book
	 * and saves the matches. The contacts are then reloaded from local storage. Exceptions are
	 * logged, and the current list is returned.
	 */
	protected List<Contact> loadContacts(Void... params) {
		this.publishProgress(progress);
		try {
			Log.d("tag", "ConstantUtil.contactFlag--->" + AppState.contactFlag);
			// 标志为0时先从服务器获取已注册用户的电话号码，再与本地通讯录匹配
			if (AppState.contactFlag == 0) {

				Log.d("tag", "doInBackground--->执行");
				ApiClient apiClient = ApiClient.getInstance();
				// 发送请求
				List<String> urlUsersParameters = new ArrayList<String>();
				urlUsersParameters.add("/user/getcontacts.html;jsessionid="
						+ ApiClient2.getInstance().getJsessionId());// 设置请求的url
				urlUsersParameters.add("token=" + token);// 设置token
				JSONObject reply = apiClient
						.request(urlUsersParameters);
				String status = reply.getString("rtCode");
				AppState.resultCode = status;
				AppState.resultMessage = reply.getString("rtMsg");
				if ("0".equals(status)) {
					serverPhones = reply.getJSONArray("rtData");
				}
				matchServerPhones(serverPhones);
			}

			reloadContacts();// 直接本地加载
		} catch (Exception e) {
			e.printStackTrace();
			CrashLogger.writeCrashLog("ContactAsyncTask", e);
		}
		return contacts;
	}

	/**
	 * Replaces the list with the stored contacts and sets contactFlag to 1, so later runs skip
	 * the server match.
	 */
	public void reloadContacts() throws com.lidroid.xutils.exception.DbException {
		if (contacts != null) {
			contacts.clear();
		}
		this.contacts = contactStore.getContacts();
		AppState.contactFlag = 1;
	}

	/**
	 * The whole batch is saved in one saveAll call after the cursor is closed, so an exception
	 * while reading rows skips the save entirely.
	 */
	public void matchServerPhones(JSONArray serverPhones) {
		List<Contact> contactsTemp = new ArrayList<Contact>();
		ContentResolver contentResolver = context.getContentResolver();// 获得ContentResolver
		progress = 0;
		try {
			Cursor cursor = contentResolver
					.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							PROJECTION, // 查询的字段
							null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					// Counts every row read, including rows skipped below, so the published value
					// is a row count rather than the number of contacts kept.
					progress++;
					Contact contact = new Contact();
					String number = cursor.getString(1);
					// 去掉电话中的"-"
					number = number.replaceAll("-", "");
					// 去空格
					number = number.replaceAll(" ", "");

					if (TextUtils.isEmpty(number)) {
						continue;
					}
					if (!StringUtil.isMobileNumber(number)) {
						continue;
					}
					String name = cursor.getString(0);// 获取联系人的名字
					long contactID = cursor.getLong(3);
					// Runs after the mobile-number check and drops the first three characters; for
					// example, "+8613800000000" becomes "13800000000".
					if (number.contains("+86")) {
						number = number.substring(3);
					}
					// 与服务器电话号码匹配
					if (serverPhones != null) {
						// Server numbers only lose spaces, so a match needs exact equality with
						// the cleaned local number. Any match sets status 1.
						for (int i = 0; i < serverPhones.length(); i++) {
							// 去掉电话中的空格

							String serverPhone = serverPhones.optString(i);
							serverPhone = serverPhone.replaceAll(" ", "");
							if (number.equals(serverPhone)) {
								contact.setStatus(1);
							}
						}
					}
					contact.setContactid(contactID);
					contact.setName(name);// 获取联系人的名字
					// The first pinyin character becomes the sort letter; anything outside A–Z,
					// such as a digit, is grouped under "#".
					String pinyin = PinyinUtil.toPinyinNoTrim(name).substring(0,
							1).toUpperCase();// 截取第一个字符
					if (pinyin.matches("[A-Z]")) {
						contact.setSortLetters(pinyin.toUpperCase());
					} else {
						// 首字母不是字母时用#标识
						contact.setSortLetters("#");
					}
					contact.setPhone(number);// 获取此联系人的电话号码
					contactsTemp.add(contact);
					this.publishProgress(progress);
				}
				cursor.close();
			}
			// 数据库中同时更新联系人
			contactStore.saveAll(contactsTemp);

		} catch (Exception e) {
			e.printStackTrace();
			CrashLogger.writeCrashLog("ContactAsyncTask", e);
		}

	}

	@Override
	protected List<Contact> doInBackground(Void... params) {
		return loadContacts(params);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}

	protected void updateProgress(Integer... values) {
		super.onProgressUpdate(values);
		progressDialog.setProgress(values[0]);
	}

	public void startSync() {
		Thread contactSyncThread = new Thread(new ContactSyncRunnable(this));// Sync
																			// contacts
																			// from
																			// server
		contactSyncThread.start();
	}

	@Override
	protected void onPostExecute(List<Contact> result) {
		onContactsLoaded(result);
	}

	protected void onContactsLoaded(List<Contact> result) {
		super.onPostExecute(result);

		// result is the stored list on success, or the list as it stood when loadContacts caught
		// an exception.
		ContactFragment.getInstance().setContacts(result);
		progressDialog.dismiss();

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("请耐心等候");
		progressDialog.setMessage("正在为您更新信息中...");
		// Set before anything is loaded, so on a fresh task the maximum is 0.
		progressDialog.setMax(contacts.size());
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
		// A failed open only records the error text; doInBackground still runs afterwards.
		if (!ConnectivityChecker.getInstance().openDatabase(
				context)) {
			errorMessage = "连接本地数据库失败";

		}

		contactStore.ensureDependencies(); // ensure dependencies are
											// initialized

	}

}
