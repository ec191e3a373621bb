/*
 * Runs off the main thread to fetch the server's list of phone numbers, read every phone entry
 * from the device contacts, and save them as Contact records through the fragment's
 * ContactService. Each entry's number has dashes and spaces removed and is skipped unless
 * StringUtil.isMobileNumber accepts it. It gets status 1 when it equals one of the server numbers,
 * and it gets a sort letter from its name. Nothing is read or saved unless the server reply is
 * non-null and holds rtCode and rtMsg. AppState.contactFlag becomes 1 only after saveAll returns,
 * and SendHistoryClickListener checks that flag before starting another load.
 */
package com.meltavan.mutation.android.client.fragment.invoicedetail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.meltavan.mutation.android.business.entity.Contact;
import com.meltavan.mutation.android.business.service.ApiClient;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.business.util.PinyinUtil;
import com.meltavan.mutation.android.business.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ContactLoader implements Runnable {
	final InvoiceDetailMainFragment fragment;

	ContactLoader(InvoiceDetailMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {

            ApiClient client = ApiClient.getInstance();
			List<String> params = new ArrayList<String>();
			// The first entry is the request path with the session id appended, and the second is
			// the token parameter.
			params.add("/user/getcontacts.html;jsessionid=" + client.getJsessionId());
			params.add("token=" + ApiClient.getInstance().getToken());
			JSONObject json = client.request(params);
			if(json!=null){
				//通信录
				JSONArray rtData = null;
				boolean usable = false;
				// rtCode and rtMsg go into the shared AppState whatever their value; a missing key
				// throws JSONException, which skips the whole contact read.
				AppState.resultCode = json.getString("rtCode");
				AppState.resultMessage = json.getString("rtMsg");
				// Only code "0" enables matching; on any other code the contacts are still read
				// and saved, but none of them gets status 1.
				if("0".equals(AppState.resultCode)){
					usable = true;
					rtData = json.getJSONArray("rtData");
				}
			
				// Prepares the ContactService before saveAll is reached below.
				fragment.dataManager.ensureDependencies();
				ContentResolver resolver = fragment.getActivity()
						.getContentResolver();
				List<Contact> contacts = new ArrayList<Contact>();
			
				try {// 获得联系人中的姓名和电话号码
					Cursor phoneCursor = resolver.query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							InvoiceDetailMainFragment.contactProjection, null, null, null);
					if (phoneCursor != null) {
						while (phoneCursor.moveToNext()) {
							Contact contact = new Contact();
							// Column indexes follow contactProjection: 0 name, 1 number, 2 photo
							// id, 3 contact id. Example: "138-0000 0000" becomes "13800000000"
							// before the mobile check.
							String phoneNumber = phoneCursor.getString(1).replaceAll("-","");
							phoneNumber = phoneNumber.replaceAll(" ","");
							if (TextUtils.isEmpty(phoneNumber)||(!StringUtil.isMobileNumber(phoneNumber))) {
								continue;
							}
							// The first three characters are dropped when "+86" appears, e.g.
							// "+8613800000000" is compared and saved as "13800000000".
							if (phoneNumber.contains("+86")) {
								phoneNumber = phoneNumber.substring(3);
							}
							if(usable&&rtData!=null){//判断是否可以使用
								for(int i=0;i<rtData.length();i++){ 
									// Server entries lose their spaces too, so "138 0000 0000" in
									// rtData matches a device number "13800000000"; the loop does
									// not stop at the first match, and a later match only sets the
									// same status again.
									String phone = rtData.optString(i).replaceAll(" ","");
									if(phoneNumber.equals(phone)){
										contact.setStatus(1);
									}
								}
							}
							// 得到联系人名称
							String contactName = phoneCursor.getString(0);
							//得到联系人ID
							Long contactid = phoneCursor.getLong(3);
							//得到联系人头像ID
							Long photoid = phoneCursor.getLong(2);
		                
							contact.setContactid(contactid);
							contact.setName(contactName);
							// The sort key is the first pinyin letter of the name, uppercased.
							// Anything outside A-Z, such as a digit or a symbol, or no name at all,
							// is grouped under "#".
							String sortLetters = TextUtils.isEmpty(contactName) ? "#" : PinyinUtil.toPinyinNoTrim(contactName).substring(0, 1).toUpperCase();
							if (sortLetters.matches("[A-Z]")) {
								contact.setSortLetters(sortLetters.toUpperCase());
							} else {
								contact.setSortLetters("#");
							}
							contact.setPhone(phoneNumber);
							contact.setPhotoid(photoid);
							contacts.add(contact);
						}
						phoneCursor.close();
					}
					// An empty list, which is also the result when the query returns no cursor,
					// shows a fixed toast, yet saveAll and the flag assignment still run.
					if(contacts.isEmpty()){
						fragment.showToast("无法获取到通信录信息,请检查是否对应用授权!");
					}
					fragment.dataManager.saveAll(contacts);
					AppState.contactFlag=1;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
