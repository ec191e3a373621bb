/*
 * Finishes the send flow. It closes any open invoice detail and contact screens from the
 * application's list of tracked activities, opens the main screen with no extras, and then
 * finishes the send screen.
 */
package com.meltavan.mutation.android.client.activity.invoice;

import android.app.Activity;
import android.view.View;

import com.meltavan.mutation.android.client.activity.MainActivity;
import com.meltavan.mutation.android.client.activity.MainApplication;
import com.meltavan.mutation.android.client.util.UiUtils;

import org.apache.http.message.BasicNameValuePair;

import java.util.Iterator;

class InvoiceSendDoneClickListener implements View.OnClickListener {
    final InvoiceSendActivity activity;

    InvoiceSendDoneClickListener(InvoiceSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The other screens are finished before the main screen starts, so going back from main
        // cannot return to them.
        Iterator iterator = MainApplication.getInstance().activities.iterator();

        while(iterator.hasNext()) {
            Activity openActivity = (Activity)iterator.next();
            if((openActivity instanceof InvoiceDetailActivity) || (openActivity instanceof InvoiceContactActivity)) {
                openActivity.finish();
            }
        }

        // The empty array means the main screen is started with no extras.
        UiUtils.startActivityWithExtras(this.activity, MainActivity.class, new BasicNameValuePair[0]);
        this.activity.finish();
    }
}
