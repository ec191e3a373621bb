/*
 * Re-runs the invoice list each time the search text changes. A non-empty keyword replaces the
 * activity's shared invoice list with the service's search results. Empty text reloads through the
 * activity's onRefresh. Both paths then set the empty view and the pull-to-load state from how
 * many rows came back.
 */
package com.meltavan.mutation.android.client.activity.invoice;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.meltavan.mutation.android.business.entity.Invoice;
import com.meltavan.mutation.android.business.state.AppState;

import java.util.List;

class InvoiceSearchTextWatcher implements TextWatcher {
    final InvoiceListActivity activity;

    InvoiceSearchTextWatcher(InvoiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        String keyword = text.toString();
        // Example with a pageSize of 20: a search returning 5 invoices shows the empty view and
        // turns off pull-load. Pull-refresh stays off while a keyword is active.
        if(keyword != null && keyword.length() > 0) {
            List<Invoice> results = this.activity.invoiceService.searchInvoices(this.activity.invoiceService.getUserId(), keyword);
            // The list is cleared before the null check. A null result therefore leaves an empty
            // list and keeps the previous view flags.
            this.activity.invoices.clear();
            if(results != null) {
                this.activity.invoices.addAll(results);
                if(this.activity.invoices.size() < AppState.pageSize) {
                    this.activity.emptyView.setVisibility(View.VISIBLE);
                    this.activity.listView.setPullLoadEnable(false);
                } else {
                    this.activity.emptyView.setVisibility(View.GONE);
                    this.activity.listView.setPullLoadEnable(true);
                }

                this.activity.listView.setPullRefreshEnable(false);
            }
            this.activity.adapter.notifyDataSetChanged();
        } else {
            // onRefresh must have filled activity.invoices before the size check that follows.
            // Pull-refresh is enabled again once the search box is emptied.
            this.activity.onRefresh();
            if(this.activity.invoices.size() < AppState.pageSize) {
                this.activity.emptyView.setVisibility(View.VISIBLE);
                this.activity.listView.setPullLoadEnable(false);
            } else {
                this.activity.emptyView.setVisibility(View.GONE);
                this.activity.listView.setPullLoadEnable(true);
            }

            this.activity.listView.setPullRefreshEnable(true);
        }

    }
}
