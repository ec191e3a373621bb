/*
 * Opens the detail screen for the tapped invoice, passing that invoice to the new activity as the
 * "invoice" extra.
 */
package com.meltavan.mutation.android.client.activity.invoice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class InvoiceItemClickListener implements AdapterView.OnItemClickListener {
    final InvoiceListActivity activity;

    InvoiceItemClickListener(InvoiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The invoice comes from the activity's own list, so that list must match what the adapter
        // shows. Tapping position 1 sends invoices.get(0).
        Intent intent = new Intent(this.activity, InvoiceDetailActivity.class);
        // the list has a header row, so positions start at 1
        intent.putExtra("invoice", this.activity.invoices.get(position - 1));
        this.activity.startActivity(intent);
    }
}
