/*
 * Synchronises notices from the server into local storage, and fetches notice line details on
 * demand without storing them. syncNotices and findNoticeDetails send the session id and token
 * through ApiClient and read rtCode. "0" parses rtData as plain JSON with no decryption, "24"
 * yields true or an empty list, and other codes fail. The parsers use optString and optInt, so
 * missing fields become empty text or 0 instead of aborting. Results and errors are left in the
 * shared static AppState fields.
 */
package com.meltavan.mutation.android.business.service;

import android.util.Log;

import com.meltavan.mutation.android.business.dao.DatabaseManager;
import com.meltavan.mutation.android.business.dao.NoticeDao;
import com.meltavan.mutation.android.business.entity.Notice;
import com.meltavan.mutation.android.business.entity.NoticeDetail;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.business.util.CrashLogger;
import com.meltavan.mutation.android.business.util.PinyinUtil;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeService extends BaseService{
	
	 	private static NoticeService instance = null;
		NoticeDao noticeDao = NoticeDao.getInstance();
		ApiClient requestSender = ApiClient.getInstance();
		public static DbUtils database = DatabaseManager.database;
		
		/**
		 * Missing fields never abort here, because optString gives "" and optInt gives 0. A JSON
		 * null comes back from optString as the text "null", so notes is compared with "null" and
		 * replaced by "". Only a null array (code "3") or a non-object element (code "2") makes it
		 * return null.
		 */
		private List<Notice> parseNotices(JSONArray jsonArr) {
			
			List<Notice> noticeList = null;		
			if (jsonArr == null) {
				AppState.resultCode = String.valueOf(3);
				AppState.resultMessage = "数组参数为空";
				return null;
			}
			try {
				noticeList = new ArrayList<Notice>();
				Log.i("tag","========noticeHistory:"+jsonArr.toString());
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject item = (JSONObject) jsonArr.get(i);
					Notice notice = new Notice();
					notice.setId(item.optString("id"));
					notice.setStatus(item.optInt("status"));
					notice.setSellertaxcode(item.optString("sellertaxcode"));
					notice.setBuyertaxcode(item.optString("buyertaxcode"));
					notice.setInvoicekind(item.optInt("invoicekind"));
					notice.setInserttime(item.optString("inserttime"));
					notice.setBuyername(item.optString("buyername"));
					notice.setBuyernamePinyin(PinyinUtil.toPinyin(item.optString("buyername")));
					notice.setBuyernameFirstPy(PinyinUtil.toPinyinInitials(item.optString("buyername")));
					notice.setUserid(item.optString("userid"));
					notice.setAmount(item.optString("amount"));
					if(!(item.optString("notes").equals("null"))){
						notice.setNotes(item.optString("notes"));
					}else{
						notice.setNotes("");
					}
					notice.setItemcount(item.optInt("itemcount"));
					notice.setSellername(item.optString("sellername"));
					notice.setBuyerbankaccount(item.optString("buyerbankaccount"));
					notice.setBuyeraddressphone(item.optString("buyeraddressphone"));
					notice.setBuyerbankname(item.optString("buyerbankname"));
					noticeList.add(notice);
				}
				Log.i("tag","parse notice complete");
			}catch (Exception e) {
					AppState.resultCode = String.valueOf(2);
					AppState.resultMessage = "解析对账单数组异常"+"," +
											e.getMessage();
					CrashLogger.writeCrashLog("解析对账单数组异常", e);
					return null;
			}

			return noticeList;
		}
		
		/**
		 * Unlike parseNotices, an exception here sets code "2" and writes a crash log but still
		 * returns the list built so far, so callers get a partial list rather than null. unitprice
		 * and price get the same "null" to "" replacement as notes.
		 */
		private List<NoticeDetail> parseNoticeDetails(JSONArray jsonArr) {
			
			List<NoticeDetail> noticeDetailList = null;		
			if (jsonArr == null) {
				AppState.resultCode = String.valueOf(3);
				AppState.resultMessage = "数组参数为空";
				return null;
			}
			try {
				noticeDetailList = new ArrayList<NoticeDetail>();
				Log.i("tag","========noticeHistory:"+jsonArr.toString());
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject item = (JSONObject) jsonArr.get(i);
					NoticeDetail detail = new NoticeDetail();
					detail.setProductname(item.optString("productname"));
					detail.setModels(item.optString("models"));
					detail.setUnit(item.optString("unit"));
					detail.setCount(item.optString("count"));
					detail.setInserttime(item.optString("inserttime"));
					if(!item.optString("unitprice").equals("null")){
						detail.setUnitprice(item.optString("unitprice"));
					}else{
						detail.setUnitprice("");
					}
					if(!item.optString("price").equals("null")){
						detail.setPrice(item.optString("price"));
					}else{
						detail.setPrice("");
					}
					noticeDetailList.add(detail);
				}
			}catch (Exception e) {
				AppState.resultCode = String.valueOf(2);
				AppState.resultMessage = "解析通知明细异常"+"," +
										e.getMessage();
				CrashLogger.writeCrashLog("解析通知明细异常", e);
			}

			return noticeDetailList;
		}

		/**
		 * Synchronized so that concurrent first calls create only one instance.
		 */
		public static synchronized NoticeService getInstance() {

			if (instance == null) {
				instance = new NoticeService();
			}

			return instance;
		}
		
		private NoticeService() {

		}

		public List<Notice> findNotices(String userId,int page){
			return noticeDao.findNoticePage(userId,page);
		}
		
		public List<Notice> searchNotices(String userId,String keyword){
			return noticeDao.searchNotices(userId,keyword);

		}
		/**
		 * Queries the server on every call and saves nothing. It returns null when the response is
		 * missing (code "19"), when the code is neither "0" nor "24", or when the envelope fails
		 * to parse. In that last case the JSONException is only printed and AppState keeps
		 * whatever was set before the failure. "24" returns an empty list.
		 */
		public List<NoticeDetail> findNoticeDetails(String noticeId){
			List<NoticeDetail> noticeDetailList = null;		
			List params = new ArrayList<String>();
			params.add("/notice/getdetail.html;jsessionid=" + getJsessionId());
			params.add("token=" + getToken());
			params.add("id=" + noticeId);

			JSONObject jsonObj = requestSender.request(params);
			if (jsonObj == null){
				AppState.resultCode = String.valueOf(19);
			} else {
				try {
					String rtCode = jsonObj.getString("rtCode");
					AppState.resultMessage = jsonObj.getString("rtMsg");
					AppState.resultCode = rtCode;
					
					if ("0".equals(rtCode)) {
						Log.i("tag","success");
						
						String rtData = jsonObj.getString("rtData");
						noticeDetailList = parseNoticeDetails(new JSONArray(rtData));

					} else if ("24".equals(rtCode)){
						noticeDetailList =new ArrayList<NoticeDetail>();
					}
					
				} catch (JSONException e) {				
					e.printStackTrace();
				
				}
			}

			return noticeDetailList;
		}

		/**
		 * Same repair as in InvoiceService: copies DatabaseManager.database if it was null at
		 * class load, and never replaces a database the DAO already holds.
		 */
		public void ensureInitialized() {
	        if (database == null) {
	            database = DatabaseManager.database;
	        }
	        if (noticeDao.database == null) {
	            noticeDao.database = database;
	        }
		}
		
		/**
		 * A null response sets code "19" and returns the initial false. On "0", the parsed notices
		 * are saved and the DAO's result is returned. "24" returns true at once, and a JSON
		 * failure sets code "2", writes a crash log and returns false.
		 */
		public boolean syncNotices(){

			Boolean flag = false;//成敗
			List params = new ArrayList<String>();
			params.add("/notice/getnotice.html;jsessionid=" + instance.getJsessionId());
			params.add("token=" + getToken());

			JSONObject jsonObj = requestSender.request(params);	
			
			
			if (jsonObj == null){//返回的内容为空
				AppState.resultCode = String.valueOf(19);
			} else {
				try {				
					String rtCode = jsonObj.getString("rtCode");
					AppState.resultMessage = jsonObj.getString("rtMsg");
					AppState.resultCode = rtCode;
					Log.i("tag",rtCode + "");
					List<Notice> noticeList = null;
					// The outer test lets both codes through, and the inner test separates them
					// again.
					if (("0".equals(rtCode))||"24".equals(rtCode)) {
						
						String rtData = null;
						if ("24".equals(rtCode)) {
							return true;
						} else {
							//data成功
							rtData = jsonObj.getString("rtData");
							noticeList = parseNotices(new JSONArray(rtData));
							if (noticeList == null ) {
								return false;
							} else {
								Log.i("tag","noticelist::::" + noticeList.toString());
								flag = noticeDao.saveAll(noticeList);
							}
						}
					} else {				
						return false;
					}
				} catch (JSONException e) {	
					AppState.resultMessage = "collect json解析错误";
					AppState.resultCode = String.valueOf(2);
					Log.e("synchronize", "同步通知数据信息错误");
					e.printStackTrace();
					CrashLogger.writeCrashLog("同步通知数据信息错误", e);
					return false;
				}
				
			}		
			
			return flag;
			
		}
	
	
}
