/*
 * Contact picker for sending an invoice. It shows contacts from the local store sorted by pinyin,
 * and lets the user filter, jump by letter and tap one to go on to InvoiceSendActivity. On first
 * use (AppState.contactFlag 0) or from the refresh button, ContactLoadTask runs off the UI thread:
 * it reads the address book through loadPhoneContacts, saves it, rereads it with fetchContacts and
 * posts refreshContacts back. The contacts list and the adapter are shared by those paths, and
 * showContacts creates the adapter lazily once there is data.
 */
package com.meltavan.mutation.android.client.activity.invoice;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.Contact;
import com.meltavan.mutation.android.business.entity.Invoice;
import com.meltavan.mutation.android.business.service.ApiClient;
import com.meltavan.mutation.android.business.service.ContactService;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.business.util.PinyinUtil;
import com.meltavan.mutation.android.business.util.StringUtil;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.BaseActivity;
import com.meltavan.mutation.android.client.adapter.ContactListAdapter;
import com.meltavan.mutation.android.client.util.ContactComparator;
import com.meltavan.mutation.android.client.util.UiUtils;
import com.meltavan.mutation.android.client.widght.ClearEditText;
import com.meltavan.mutation.android.client.widght.ContactSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class InvoiceContactActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleView;
	private ImageView backBtn;
	ListView listView;
	private TextView refreshButton;
	ContactListAdapter adapter;
	private ContactComparator pinyinComparator;
	private ClearEditText searchEdit;
	private ContactSideBar sideBar;
	private TextView letterHint;
	Invoice invoice;
	/**
	 * Numbers returned by the server. ContactLoadTask sets it and passes it to loadPhoneContacts
	 * for marking.
	 */
	JSONArray phoneArray;
	public ContactService contactService = ContactService.getInstance();
	private List<Contact> contacts = new ArrayList<Contact>();
	/**
	 * Read once when the activity object is built, then sent by ContactLoadTask as its token
	 * argument.
	 */
	String token = ApiClient.getInstance().getToken();

	// 要查询的字段
	private static final String[] PHONES_PROJECTION = new String[] {
			Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID,
			Phone.CONTACT_ID };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_invoicecontact);
		super.onCreate(savedInstanceState);
	}

	// 读取手机通讯录中的联系人信息
	void loadPhoneContacts(JSONArray phoneArray) {
		// Runs on the ContactLoadTask thread. An address-book row becomes a Contact only if its
		// number, with dashes and spaces removed, is non-empty and passes
		// StringUtil.isMobileNumber.
		ContentResolver resolver = this.getContentResolver();
		List<Contact> phoneCache = new ArrayList<Contact>();
		try {
			Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,
					PHONES_PROJECTION, null, null, null);
			if (phoneCursor != null) {
				while (phoneCursor.moveToNext()) {
					Contact contact = new Contact();
					String tempPhone = phoneCursor.getString(1).replaceAll("-",
							"");
					String phoneNumber = tempPhone.replaceAll(" ", "");
					if (!TextUtils.isEmpty(phoneNumber)
							&& StringUtil.isMobileNumber(phoneNumber)) {

						// 该号码出现在云端返回的号码列表中时，将其状态位设为1
						if (phoneArray != null) {
							// Server numbers are compared with their spaces stripped. Rows with no
							// match keep the Contact's default status.
							for (int i = 0; i < phoneArray.length(); i++) {
								if (phoneNumber.equals(phoneArray.optString(i)
										.replaceAll(" ", ""))) {
									contact.setStatus(1);
								}
							}
						}

						String contactName = phoneCursor.getString(0);
						long contactId = phoneCursor.getLong(3);
						long photoId = phoneCursor.getLong(2);
						contact.setContactid(contactId);
						contact.setName(contactName);

						// Uses the first letter of the name's pinyin, uppercased. A name whose
						// pinyin does not start with A to Z, such as one beginning with a digit,
						// sorts under "#".
						String pinyin = PinyinUtil.toPinyinNoTrim(contactName)
								.substring(0, 1).toUpperCase();

						if (pinyin.matches("[A-Z]")) {
							contact.setSortLetters(pinyin.toUpperCase());
						} else {
							contact.setSortLetters("#");
						}
						// A number containing +86 loses its first three characters, so +86
						// followed by eleven digits keeps just the eleven digits. This runs after
						// the server match above, so that comparison still sees the +86 form.
						if (phoneNumber.contains("+86")) {
							phoneNumber = phoneNumber.substring(3);
						}
						contact.setPhone(phoneNumber);
						contact.setPhotoid(photoId);
						phoneCache.add(contact);
					}
				}
				phoneCursor.close();
			}
			// An empty cache triggers the permission hint, but saveAll below still runs with the
			// empty list.
			if (phoneCache.isEmpty()) {
				showToast("无法获取到通信录信息,请检查是否对应用授权!");
			}
			contactService.saveAll(phoneCache);
			// Setting contactFlag to 1 keeps initView from starting another load on a later
			// open.
			AppState.contactFlag = 1;
		} catch (Exception e) {
			// An exception anywhere above skips saveAll and leaves contactFlag as it was.
			e.printStackTrace();
		}
	}

	/**
	 * 按名称或拼音过滤联系人
	 */
	final void filterContacts(String filterStr) {

		// Matches names that contain filterStr directly or in their pinyin; an empty string keeps
		// every contact.
		List<Contact> filterdData = new ArrayList<Contact>();

		if (contacts != null) {

			// 根据输入框中的值来过滤数据并更新ListView
			if (!TextUtils.isEmpty(filterStr)) {
				filterdData.clear();
				for (Contact contact : contacts) {
					String name = contact.getName();
					if (name.indexOf(filterStr) != -1
							|| PinyinUtil.toPinyinNoTrim(name).contains(
									filterStr)) {
						filterdData.add(contact);
					}
				}
			} else {
				// filterdData now is the contacts list itself, so the sort below reorders the
				// source list in place.
				filterdData = contacts;
			}
			// 根据a-z进行排序
			Collections.sort(filterdData, pinyinComparator);
			if (adapter != null) {
				adapter.updateContacts(filterdData);
			}
		}
	}

	/**
	 * 重新刷新通讯录
	 */
	final void refreshContacts() {
		// Called on the UI thread through ContactLoadDoneTask. It rereads the store, sorts the
		// result and creates the adapter through showContacts if there is none yet.
		contacts = this.fetchContacts();
		if (contacts != null) {
			// 根据a-z进行排序源数据
			Collections.sort(contacts, pinyinComparator);
			if (adapter == null) {
				showContacts(contacts, invoice);
			}
			// Checked again because showContacts builds no adapter for an empty list. When it has
			// just built one, updateContacts runs on it with the same list.
			if (adapter != null) {
				adapter.updateContacts(contacts);
			}

			// The success toast shows whenever the store returns a list, even an empty one.
			UiUtils.showSingleToast(this, "通讯录更新成功!");
		}
	}

	@Override
	protected void initView() {
		contactService.ensureDependencies();
		// 按拼音排序的比较器
		pinyinComparator = new ContactComparator();
		titleView = (TextView) InvoiceContactActivity.this
				.findViewById(R.id.titlebar);
		backBtn = (ImageView) InvoiceContactActivity.this
				.findViewById(R.id.leftImageView);
		listView = (ListView) InvoiceContactActivity.this
				.findViewById(R.id.list_invoicecontact);
		searchEdit = (ClearEditText) InvoiceContactActivity.this
				.findViewById(R.id.contact_search_edit);
		sideBar = (ContactSideBar) findViewById(R.id.contact_sidebar);
		letterHint = (TextView) findViewById(R.id.tv_letter_hint);
		refreshButton = (TextView) findViewById(R.id.contact_rightTextView);
		refreshButton.setOnClickListener(new ContactRefreshListener(this));

		sideBar.setTextView(letterHint);
		sideBar.setOnTouchingLetterChangedListener(new ContactLetterListener(
				this));

		// 根据输入框输入值的改变来过滤搜索
		searchEdit.addTextChangedListener(new ContactSearchWatcher(this));

		Log.d("tag",
				"ConstantUtil.contactFlag--->" + AppState.contactFlag);

		// fetchContacts, which initState calls, also sets the flag to 1. So after one open, later
		// opens skip this load even if the load started here failed, and only the refresh button
		// reloads.
		if (AppState.contactFlag == 0) {

			// 加载云端及手机本地联系人信息
			this.loadContactsAsync();
		}

	}

	// 显示本地联系人信息
	public void showContacts(List<Contact> contact, Invoice invoice) {
		// A null or empty list leaves adapter null; the letter listener and refreshContacts check
		// for that.
		if (contact != null && contact.size() > 0) {
			// 根据a-z进行排序源数据
			Collections.sort(contact, pinyinComparator);
			adapter = new ContactListAdapter(this, contact, invoice);
			listView.setAdapter(adapter);
		}
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void initState() {
		titleView.setText(getResources().getText(R.string.invicesend)
				.toString());

		backBtn.setOnClickListener(this);

		// Read under "invoice", the key InvoiceDetailActivity.openContactPage writes. It is read
		// before showContacts because the adapter receives it.
		invoice = (Invoice) this.getIntent().getSerializableExtra("invoice");

		// 显示本地联系人信息
		contacts = this.fetchContacts();
		// Shows whatever the store already holds. On first use this may be empty until
		// ContactLoadTask finishes and refreshContacts builds the adapter.
		this.showContacts(contacts, invoice);
		listView.setOnItemClickListener(new ContactItemClickListener(this));
	}

	@Override
	protected void initExtra() {
	}

	/**
	 * Starts a new thread on each call; its result reaches the screen only through
	 * ContactLoadDoneTask.
	 */
	public void loadContactsAsync() {

		// 异步加载手机联系人列表
		new Thread(new ContactLoadTask(this)).start();

	}

	/**
	 * Called from the load thread as well as the UI thread. It empties the current list, swaps in
	 * the store's list and marks contactFlag as 1.
	 */
	public List<Contact> fetchContacts() {
		if (contacts != null)
			contacts.clear();
		contacts = contactService.getContacts();
		AppState.contactFlag = 1;
		return contacts;
	}

	@Override
	public void onClick(View v) {
		// Only the back image is handled, and it closes the screen.
		switch (v.getId()) {
		case R.id.leftImageView:
			this.finish();
			break;
		default:
			break;
		}
	}

}
