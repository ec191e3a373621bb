/*
 * Shows three invoice-notice options as an icon list and sends a tap to the matching screen.
 * initViews builds one MenuItem per name and icon pair and gives that same list to the adapter, so
 * a tapped position indexes straight into it. onItemClick sends a logged-out user to the login
 * screen whichever entry was tapped, and sends a logged-in user onward according to the entry.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.cardholder.CardHolderActivity;
import com.meltavan.mutation.android.client.activity.supplier.SupplierContactActivity;
import com.meltavan.mutation.android.client.activity.user.LoginActivity;
import com.meltavan.mutation.android.client.activity.user.SuggestCompleteEnterpriseActivity;
import com.meltavan.mutation.android.client.adapter.MethodListAdapter;
import com.meltavan.mutation.android.client.model.MenuItem;
import com.meltavan.mutation.android.client.model.UserInfo;
import com.meltavan.mutation.android.client.db.AccountStore;

import java.util.ArrayList;
import java.util.List;

public class NoticeMethodSelectActivity extends BaseActivity implements
		OnItemClickListener {

	private ListView methodList;
	private List<MenuItem> methods = new ArrayList<MenuItem>();
	private String[] methodNames;
	private int[] methodIcons;

	private void initViews() {

		initTitleBar(R.string.activity_notice_method_select_title);

		// Names and icons are paired by index, so both arrays must keep the same length and order.
		// The loop reads an icon at each name's index, and the index also becomes the item's third
		// value.
		methodNames = new String[] { "通知供应商开票", "通知本公司财务开票", "名片夹" };
		methodIcons = new int[] { R.drawable.ic_menu_to_software,
				R.drawable.ic_menu_self_gen, R.drawable.ic_nameplate };
		for (int i = 0; i < methodNames.length; i++) {
			MenuItem item = new MenuItem(methodIcons[i], methodNames[i], i);
			methods.add(item);
		}
		methodList = (ListView) findViewById(R.id.activity_notice_method_select_list);
		methodList
				.setAdapter(new MethodListAdapter(activityContext, methods));
		methodList.setOnItemClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_method_select);
		// initViews must run after setContentView, because it looks up the list view in that
		// layout.
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position matches an index in methods because the adapter was built on this same list.
		MenuItem item = methods.get(position);
		// entries are told apart by their icon
		switch (item.getIconId()) {
		case R.drawable.ic_menu_to_software:
			if (AppConfig.isLoggedIn) {
				UserInfo userInfo = AccountStore.getUserInfo(activityContext);
				// A logged-in user whose stored info fails needsCompleteInfo is sent to complete
				// the enterprise profile, not to the supplier contacts screen.
				if (AppConfig.needsCompleteInfo(userInfo)) {
					openActivity(SuggestCompleteEnterpriseActivity.class, false);
				} else {
					openActivity(SupplierContactActivity.class, false);
				}
			} else {
				startActivityWithStringExtra(LoginActivity.class, "from", "MainDragableActivity", false);
			}
			break;
		case R.drawable.ic_menu_self_gen:
			if (AppConfig.isLoggedIn) {
				openActivity(NewNoticeActivity.class, false);
			} else {
				startActivityWithStringExtra(LoginActivity.class, "from", "MainDragableActivity", false);
			}
			break;
		case R.drawable.ic_nameplate:
			if (AppConfig.isLoggedIn) {
				// The card holder screen is told that the call came from this screen, while every
				// login redirect here passes "MainDragableActivity".
				startActivityWithStringExtra(CardHolderActivity.class, "from", "NoticeMethodSelectActivity", false);
			} else {
				startActivityWithStringExtra(LoginActivity.class, "from", "MainDragableActivity", false);
			}
			break;
		}
	}
}
