/*
 * Invites a contact in the background. It registers the contact with the server through
 * setcontacts, stores it locally when the server reports rtData "1" and rtCode "0", and sends an
 * SMS invitation through sendmessage. The returned text, which onPostExecute shows as a toast, is
 * the latest server rtMsg, a default failure text when none is usable, or a network-error text
 * when the first request gets no reply.
 */
package com.meltavan.mutation.android.client.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.meltavan.mutation.android.business.entity.Contact;
import com.meltavan.mutation.android.business.service.ApiClient;
import com.meltavan.mutation.android.business.service.ApiClient2;
import com.meltavan.mutation.android.business.service.ContactService;
import com.meltavan.mutation.android.business.util.CrashLogger;
import com.meltavan.mutation.android.business.util.UrlUtil;
import com.meltavan.mutation.android.client.util.UiUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteContactTask extends AsyncTask<Contact, Integer, String> {

	Context context;
	String resultMessage;

	public InviteContactTask(Context context) {
		this.context = context;
	}

	public String invite(Contact inviteContact, Context context) {
		// Starts as the failure text, so a reply whose fields cannot be read still yields a
		// message.
		resultMessage = "邀请失败!";
		String token = ApiClient.getInstance().getToken(); // get
															// token
		String name = UrlUtil.urlEncode(inviteContact.getName());
		if (name == "") {
			name = null;
		}
		String phone = UrlUtil.urlEncode(inviteContact.getPhone());
		if (phone == "") {
			phone = null;
		}
		String email = UrlUtil.urlEncode(inviteContact.getEmail());
		if (email == "") {
			email = null;
		}

		String company = UrlUtil.urlEncode(inviteContact.getCompany());

		if (company == "") {
			company = null;
		}

		// 发送请求
		List<String> urlParameters = new ArrayList<String>();
		urlParameters.add("/user/setcontacts.html;jsessionid="
				+ ApiClient2.getInstance().getJsessionId());
		urlParameters.add("token=" + token); // 设置token
		urlParameters.add("name=" + name); // 设置姓名
		urlParameters.add("phone=" + phone); // 设置电话
		urlParameters.add("email=" + email); // 设置邮箱
		urlParameters.add("extension=" + company); // 扩展字段（这里暂用于设置公司名称）
		JSONObject reply = ApiClient.getInstance().request(
				urlParameters);

		Log.d("jia", "操作通讯录" + "resultUpload--->" + inviteContact.getName()
				+ reply);

		String result = "";

		// A null reply means no response arrived; no SMS is sent and the network text is returned
		// as is.
		if (reply == null) {
			result = "网络异常";
		} else {
			try {
				String data = reply.getString("rtData");
				String code = reply.getString("rtCode");
				resultMessage = reply.getString("rtMsg");
				// rtMsg is URL-decoded as UTF-8; if that throws, the undecoded text is kept.
				resultMessage = URLDecoder.decode(resultMessage, "utf-8");
				Log.i("jia", "resultMessage--->" + resultMessage);
				if (data.equals("1") && code.equals("0")) {

					ContactService contactService = ContactService.getInstance();
					contactService.ensureDependencies();
					contactService.saveContact(inviteContact);
				}

				// An SMS is sent when rtData is "0", or otherwise when rtCode is "0", and its
				// rtMsg replaces resultMessage. For example, data "1" with code "0" saves locally
				// and also sends the SMS, while data "1" with code "2" does neither and returns
				// the decoded rtMsg.
				if (data.equals("0")) {
					resultMessage = sendInviteSms(token, inviteContact);
				} else if (code.equals("0")) {
					resultMessage = sendInviteSms(token, inviteContact);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				CrashLogger.writeCrashLog("SendContactAsyncTask", e);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// Covers a null from sendInviteSms as well as an empty rtMsg.
			if (resultMessage == null || resultMessage.isEmpty()) {
				resultMessage = "邀请失败!";
				Log.d("jia", "resultMessage--->" + resultMessage);
			}
			result = resultMessage;

		}

		return result;
	}

	/**
	 * Spaces are stripped from the phone number, and type is sent as 1. Returns the reply's rtMsg,
	 * or null when no reply arrives or that field is missing.
	 */
	public String sendInviteSms(String token, Contact inviteContact) {
		String smsResultMessage = null;
		String phone = inviteContact.getPhone();
		// 删除空格
		phone = phone.replaceAll(" ", "");
		// 发送邀请信息
		List<String> urlSmsParameters = new ArrayList<String>();
		urlSmsParameters.add("/sms/sendmessage.html;jsessionid="
				+ ApiClient2.getInstance().getJsessionId());
		urlSmsParameters.add("token=" + token); // 设置token
		urlSmsParameters.add("r=" + phone); // 接收人电话
		urlSmsParameters
				.add("type=" + 1L); // 设置类型

		JSONObject smsReply = ApiClient.getInstance().request(
				urlSmsParameters);
		Log.d("jia", "发送短信" + "result--->" + smsReply);
		try {
			if (smsReply != null) {
				smsResultMessage = smsReply.getString("rtMsg");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			CrashLogger.writeCrashLog("SendContactAsyncTask", e);
		}
		return smsResultMessage;
	}

	@Override
	protected String doInBackground(Contact... params) {
		// Only the first Contact passed to execute is invited.
		return invite(params[0], context);
	}

	protected void showResult(String result) {
		try {
			// Encodes the text with the platform default charset and decodes it as UTF-8, so it
			// round-trips unchanged where the default is UTF-8, as on Android.
			String text = new String(result.getBytes(), "UTF-8");
			UiUtils.showToast(context, text);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}

}
