/*
 * Handles the search key of the invoice search box by hiding the soft keyboard and consuming the
 * action, without running any query itself.
 */
package com.meltavan.mutation.android.client.activity.invoice;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class InvoiceSearchEditorActionListener implements TextView.OnEditorActionListener {
    final InvoiceListActivity activity;

    InvoiceSearchEditorActionListener(InvoiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the search action is handled. Every other action id returns false, so the text
        // view's default handling still runs for it.
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager inputManager = (InputMethodManager)this.activity.searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus must return a view here, because its window token is the one the
            // keyboard is hidden from.
            inputManager.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            handled = true;
        }

        return handled;
    }
}
