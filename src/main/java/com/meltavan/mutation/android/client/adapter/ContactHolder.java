/*
 * Row view cache for a ContactAdapter: it keeps the owning adapter plus text views, an action
 * button and a container view, all filled in by the code that inflates the row.
 */
package com.meltavan.mutation.android.client.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Caches the views of a contact row: name, number, invite button and the letter header.
 */
class ContactHolder {
    final ContactAdapter adapter;
    TextView subtitleView;
    TextView dateView;
    TextView titleView;
    Button actionButton;
    View container;

    ContactHolder(ContactAdapter adapter) { this.adapter = adapter; }
}
