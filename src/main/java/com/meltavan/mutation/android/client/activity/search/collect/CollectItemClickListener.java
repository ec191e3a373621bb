/*
 * Maps a tapped result row to the matching collect entry and opens CollectDetailActivity with it
 * under "collect".
 */
package com.meltavan.mutation.android.client.activity.search.collect;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meltavan.mutation.android.client.activity.collect.CollectDetailActivity;

/**
 * 点击搜索结果：打开对账单详情。列表头占位置0，所以位置1是第一张对账单；页脚不算。
 */
class CollectItemClickListener implements AdapterView.OnItemClickListener {
	final CollectSearchActivity activity;

	CollectItemClickListener(CollectSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Valid positions run from 1 to size: with 5 entries, position 1 reads index 0, position 5
		// reads index 4, and 0 or 6 is ignored.
		if (position < 1 || position > activity.collectList.size()) {
			return;
		}
		Intent intent = new Intent(activity, CollectDetailActivity.class);
		intent.putExtra("collect", activity.collectList.get(position - 1));
		activity.startActivity(intent);
	}
}
