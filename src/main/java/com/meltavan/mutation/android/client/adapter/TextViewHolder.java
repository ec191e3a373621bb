/*
 * Holds four text views and a reference to an IndexListAdapter for one row.
 */
package com.meltavan.mutation.android.client.adapter;

import android.widget.TextView;

class TextViewHolder {
	final IndexListAdapter adapter;
    TextView firstText;
    TextView secondText;
    TextView thirdText;
    TextView fourthText;
    TextViewHolder(IndexListAdapter adapter) {this.adapter = adapter;}
}
