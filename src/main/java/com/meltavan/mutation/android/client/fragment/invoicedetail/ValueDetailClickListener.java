/*
 * Opens CollectClickShowActivity with the clicked field's current text under the extra key
 * "string". The cast relies on the listener being attached only to TextViews, and the text is read
 * at click time, so it matches what the view shows then.
 */
package com.meltavan.mutation.android.client.fragment.invoicedetail;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meltavan.mutation.android.client.activity.collect.CollectClickShowActivity;

class ValueDetailClickListener implements View.OnClickListener {
	final InvoiceDetailMainFragment fragment;
	public ValueDetailClickListener(InvoiceDetailMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		TextView textView = (TextView)v;
		Intent intent = new Intent(fragment.getActivity(),CollectClickShowActivity.class);
		intent.putExtra("string",  textView.getText().toString());
		fragment.getActivity().startActivity(intent);//新建跳转
	}
}
