/*
 * Opens the QrCodeGenerated form for a result with request code 1, so the activity's result
 * handler can tell this launch apart.
 */
package com.meltavan.mutation.android.client.activity.codegenerated;

import android.content.Intent;
import android.view.View;

/**
 * “编辑”：打开购方信息表单，保存后以结果码2带回新的信息（请求码1）
 */
class EditClickListener implements View.OnClickListener {
	private final QrCodeShowActivity activity;

	EditClickListener(QrCodeShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, QrCodeGenerated.class), 1);
	}
}
