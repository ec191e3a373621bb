/*
 * Static statement-of-account screen opened from CollectDetailActivity. It sets the top title,
 * wires the back arrow to StatementAccountBackListener, and renders the statement_account_content
 * string as HTML.
 */
package com.meltavan.mutation.android.client.activity.collect;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.mutation.android.client.activity.BaseActivity;
import com.meltavan.mutation.android.client.R;

public class StatementAccountActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Unlike the other collect screens, this one does not request FEATURE_NO_TITLE.
		setContentView(R.layout.activity_statement_account);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.toptitle)).setText(getResources().getText(R.string.statement_account_title).toString());
		((ImageView) findViewById(R.id.topback)).setOnClickListener(new StatementAccountBackListener(this));// 关闭对账单
	}

	/**
	 * The body text is filled here rather than in initView. Html.fromHtml turns the markup in the
	 * string resource into styled text.
	 */
	@Override
	protected void initListeners() {
		((TextView) findViewById(R.id.statement_account_text_c)).setText(Html.fromHtml(getResources().getString(R.string.statement_account_content)));
	}

	@Override
	protected void initState() {
	}

	@Override
	protected void initExtra() {
	}

	@Override
	public void onBackPressed() {
		// The default Back already finishes; finish follows super as in the other collect screens.
		super.onBackPressed();
		finish();
	};

}
