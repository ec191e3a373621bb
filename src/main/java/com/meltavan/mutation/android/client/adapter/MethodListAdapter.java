/*
 * Reuses GridMenuAdapter for the notification-method list, passing it the method_list_item layout
 * and the ids of that layout's icon and name views.
 */
package com.meltavan.mutation.android.client.adapter;

import android.content.Context;

import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.model.MenuItem;

import java.util.List;

/**
 * 通知方式列表：图标和名称
 */
public class MethodListAdapter extends GridMenuAdapter {

	public MethodListAdapter(Context context, List<MenuItem> methods) {
		super(context, methods, R.layout.method_list_item, R.id.method_item_icon, R.id.method_item_name);
	}
}
