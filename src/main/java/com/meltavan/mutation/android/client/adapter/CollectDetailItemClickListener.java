/*
 * Opens CollectClickShowActivity for one item of a CollectDetailItemAdapter, passing it as a
 * Serializable extra under the key "collectdetailitem".
 */
package com.meltavan.mutation.android.client.adapter;

import android.content.Intent;
import android.view.View;

import com.meltavan.mutation.android.client.activity.collect.CollectClickShowActivity;

import java.io.Serializable;

class CollectDetailItemClickListener implements View.OnClickListener {
	final CollectDetailItemAdapter adapter;
	private final int position;

	CollectDetailItemClickListener(CollectDetailItemAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, CollectClickShowActivity.class);
		// The item is read from the adapter's list at click time. The cast throws
		// ClassCastException if the entity is not Serializable.
		intent.putExtra("collectdetailitem", (Serializable) adapter.items.get(position));
		adapter.context.startActivity(intent);
	}
}
