/*
 * Adds no behaviour of its own; the inherited BackClickListener handles the title-bar click for
 * EnterprisesCardActivity.
 */
package com.meltavan.mutation.android.client.activity.card;

/**
 * 标题栏返回：关闭企业信息页
 */
class TitleBackClickListener extends BackClickListener {

	TitleBackClickListener(EnterprisesCardActivity activity) {
		super(activity);
	}
}
