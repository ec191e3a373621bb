/*
 * Handles the keyboard action on the collect search box. On the search action it hides the soft
 * keyboard and reports the event as handled. Other actions return false, so the default handling
 * still runs.
 */
package com.meltavan.mutation.android.client.activity.collect;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class CollectSearchEditorListener implements TextView.OnEditorActionListener {
    final CollectListActivity activity;

    CollectSearchEditorListener(CollectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        // Only the keyboard is dismissed here; no query runs. HIDE_NOT_ALWAYS leaves the keyboard
        // up if it was opened with a forced show.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ((InputMethodManager) activity.searchEdit.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            handled = true;
        }
        return handled;
    }
}
