/*
 * Caches the date and code text views and the nested item list of one detail row, with a back
 * reference to its adapter.
 */
package com.meltavan.mutation.android.client.adapter;

import android.widget.ListView;
import android.widget.TextView;

class CollectDetailViewHolder {
	final CollectDetailAdapter adapter;

	CollectDetailViewHolder(CollectDetailAdapter adapter) {
		this.adapter = adapter;
	}

	// 主组件
	TextView dateText;
	TextView codeText;

	// 列组件
	ListView itemList;
}
