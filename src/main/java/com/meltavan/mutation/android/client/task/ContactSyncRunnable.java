/*
 * Runs ContactLoadTask's server phone match off the UI thread and writes into the task's
 * serverPhones and contacts fields. It then posts a ContactUpdateRunnable to the task's handler,
 * so the fragment refresh runs on that handler's thread. Nothing is posted when the request
 * returns null or when a JSON or database exception is thrown; other exception types are not
 * caught here.
 */
package com.meltavan.mutation.android.client.task;

import android.util.Log;

import com.meltavan.mutation.android.business.service.ApiClient;
import com.meltavan.mutation.android.business.service.ApiClient2;
import com.meltavan.mutation.android.business.state.AppState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Performs the same server match as loadContacts, but without the contactFlag check. It then
 * posts the refreshed list through the task's handler.
 */
class ContactSyncRunnable implements Runnable {
  final ContactLoadTask contactTask;
  
  ContactSyncRunnable(final ContactLoadTask contactTask) {
	  this.contactTask = contactTask;
  }
  
  public void run() {
     try {
         Log.d("tag", "doInBackground--->执行");
         ApiClient apiClient = ApiClient.getInstance();
         //发送请求
         List<String> urlUsersParameters = new ArrayList<String>();
         urlUsersParameters.add("/user/getcontacts.html;jsessionid="+ApiClient2.getInstance().getJsessionId());//设置请求的url
         urlUsersParameters.add("token="+contactTask.token);//设置token
         JSONObject reply = apiClient.request(urlUsersParameters);
         // A null reply skips matching, reloading and the UI refresh.
         if(reply!=null){
             String status = reply.getString("rtCode");
             AppState.resultCode = status;
             AppState.resultMessage= reply.getString("rtMsg");
             if ("0".equals(status)) {
            	 contactTask.serverPhones = reply.getJSONArray("rtData");
             }
             // As in loadContacts, a reply whose rtCode is not "0" keeps the previous
             // serverPhones. reloadContacts then sets contactFlag to 1, so later loadContacts runs
             // skip the server.
             contactTask.matchServerPhones(contactTask.serverPhones);
             contactTask.reloadContacts();
	         contactTask.handler.post(new ContactUpdateRunnable(this));
         }
         
    } catch (JSONException e) {          
        e.printStackTrace();
    } catch (com.lidroid.xutils.exception.DbException e) {
        e.printStackTrace();
    }		
  }
}
