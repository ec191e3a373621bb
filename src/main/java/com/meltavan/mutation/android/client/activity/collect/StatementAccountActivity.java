package com.meltavan.mutation.android.client.activity.collect;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.mutation.android.client.activity.BaseActivity;

/**
 * Static statement page. The body is a string resource parsed by Html.fromHtml, so markup in it is
 * rendered.
 */
public class StatementAccountActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(2130903087);
		super.onCreate(savedInstanceState);
	}

	/**
	 * The back icon and the back key both leave through onBackPressed.
	 */
	@Override
	protected void initView() {
		((TextView) findViewById(2131427416)).setText(getResources().getText(2131034151).toString());
		((ImageView) findViewById(2131427415)).setOnClickListener(new StatementAccountBackListener(this));// 关闭对账单
	}

	@Override
	protected void initListeners() {
		((TextView) findViewById(2131427524)).setText(Html.fromHtml(getResources().getString(2131034154)));
	}

	@Override
	protected void initState() {
	}

	@Override
	protected void initExtra() {
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	};

}
