/*
 * ArrayAdapter over the given search words using the platform's one-line list item layout, so each
 * word becomes the row's text.
 */
package com.meltavan.mutation.android.client.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 搜索历史下拉列表：每行一个搜索词
 */
public class CollectHistoryAdapter extends ArrayAdapter<String> {

	public CollectHistoryAdapter(Context context, List<String> words) {
		super(context, android.R.layout.simple_list_item_1, words);
	}
}
