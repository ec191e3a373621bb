/*
 * Toggles the user info form between viewing and editing, using the button's own label as the
 * state. On "编辑" it unlocks the four fields. On "完成" it builds a User from the fields and from the
 * logged-in user in AppState, then starts a UserInfoSaveTask with URL-encoded query pairs. That
 * task locks the form again only when the save succeeds.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.RelationUserEnterprise;
import com.meltavan.mutation.android.business.entity.User;
import com.meltavan.mutation.android.business.service.ApiClient2;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.business.util.CrashLogger;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.util.NetworkUtils;

import java.net.URLEncoder;

class EditSaveClickListener implements View.OnClickListener {
    final UserInfoActivity activity;
    
    EditSaveClickListener(UserInfoActivity uiActivity) {
        activity = uiActivity;
    }

    @Override
    public void onClick(View view) {
    	
		// The label text is the only mode flag here. A label that matches neither string makes the
		// click do nothing.
		if (((TextView) view).getText().equals("编辑")) {
			// 设置输入框可编辑
			activity.setFieldsFocusable(true);
			// 设置输入框可编辑时的背景
			activity.setFieldsBackground(true);
			((TextView) view).setText("完成");
			
		} else if (((TextView) view).getText().equals("完成")) {
	
			// Any exception while building or starting the save, including an encoding error, is
			// shown as a centered toast and written to the crash log.
			try {
				if (NetworkUtils.isNetworkAvailable(activity.currentActivity)) {
					ApiClient2 apiClient = ApiClient2.getInstance();

					// A new task is created for each save and stored on the activity. The task
					// reads its context and user from the setters before execute runs.
					activity.saveTask = new UserInfoSaveTask(activity);
					activity.saveTask.setContext(activity.context);
					// The user built here holds only the ids, name and enterprise fields. The ids
					// come from the logged-in user; a user without a company has no relation yet,
					// so its relation id stays empty and the server creates the relation.
					User user = new User();
					// 用户ID
					user.setId(((User) AppState.attributes.get("user")).getId());
					// 用户名称
					user.setName(activity.nameEdit.getText().toString());
					RelationUserEnterprise ruser = new RelationUserEnterprise();
					// 关联ID
					if (((User) AppState.attributes.get("user")).getRelationuserenterprise() != null)
						ruser.setId(((User) AppState.attributes.get("user")).getRelationuserenterprise().getId());
					// The relation's user id is always the logged-in user's own id, whether or not
					// a relation id was copied above.
					ruser.setUserid(((User) AppState.attributes.get("user")).getId());
					ruser.setEnterprisename(activity.companyEdit.getText().toString());
					ruser.setDepartment(activity.departmentEdit.getText().toString());
					ruser.setPost(activity.postEdit.getText().toString());					
					
					// 设置企业用户
					user.setRelationuserenterprise(ruser);
					activity.saveTask.setUser(user);
					
					Log.i("tag", "name encod:::"+URLEncoder.encode(activity.nullToEmpty(activity.nameEdit.getText().toString()), "utf-8"));
					
					// The first argument is the request path carrying the session id, and each
					// later one is a key=value pair. Each value is UTF-8 URL-encoded, so a name "a
					// b" is sent as "name=a+b".
					activity.saveTask.execute("/user/edituserinfo.html;jsessionid=" + apiClient.getJsessionId(),
							"token=" + apiClient.getToken(),
							"name=" + URLEncoder.encode(activity.nullToEmpty(activity.nameEdit.getText().toString()), "utf-8"),
							"company=" + URLEncoder.encode(activity.nullToEmpty(activity.companyEdit.getText().toString()), "utf-8"),
							"department=" + URLEncoder.encode(activity.nullToEmpty(activity.departmentEdit.getText().toString()), "utf-8"),
							"post=" + URLEncoder.encode(activity.nullToEmpty(activity.postEdit.getText().toString()), "utf-8")
					);
				} else {
					// With no network nothing is saved, and the button keeps the done label, so
					// the form stays in edit mode.
					activity.showToast(activity.getString(R.string.no_network));
				}
			} catch (Exception e) {
				e.printStackTrace();
				activity.showCenteredToast(e.getMessage());
				CrashLogger.writeCrashLog("UserInfoActivity", e);
			}
		}
    }
}
