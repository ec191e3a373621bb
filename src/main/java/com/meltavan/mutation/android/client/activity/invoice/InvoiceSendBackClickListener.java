/*
 * Closes the send screen when its back control is clicked.
 */
package com.meltavan.mutation.android.client.activity.invoice;

import android.view.View;

class InvoiceSendBackClickListener implements View.OnClickListener {
    final InvoiceSendActivity activity;

    InvoiceSendBackClickListener(InvoiceSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
