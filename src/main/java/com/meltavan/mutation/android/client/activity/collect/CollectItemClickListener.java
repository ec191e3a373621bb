/*
 * Opens CollectDetailActivity for the tapped row and passes that row's Collect as the "collect"
 * extra.
 */
package com.meltavan.mutation.android.client.activity.collect;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CollectItemClickListener implements AdapterView.OnItemClickListener {
    final CollectListActivity activity;

    CollectItemClickListener(CollectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this.activity, CollectDetailActivity.class);
        // Subtracting 1 skips one leading header row, so position 1 maps to collects index 0.
        intent.putExtra("collect", activity.collects.get(position - 1));
        activity.startActivity(intent);
    }
}
