/*
 * Opens CollectClickShowActivity for the summary at a fixed position of a CollectSummaryAdapter,
 * passing it as a Serializable extra under the key "collectsummary".
 */
package com.meltavan.mutation.android.client.adapter;

import android.content.Intent;
import android.view.View;

import com.meltavan.mutation.android.client.activity.collect.CollectClickShowActivity;

import java.io.Serializable;

class CollectSummaryClickListener implements View.OnClickListener {
	final CollectSummaryAdapter adapter;
	private final int position;

	CollectSummaryClickListener(CollectSummaryAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, CollectClickShowActivity.class);
		// The entry is read from the adapter's list at click time. The cast throws
		// ClassCastException if CollectSummary is not Serializable.
		intent.putExtra("collectsummary", (Serializable) adapter.summaries.get(position));
		adapter.context.startActivity(intent);
	}
}
