/*
 * Save handler for NewProductActivity: validates the trimmed input, then hands the six fields back
 * to the caller as result code 2 and finishes. ProductListActivity accepts that code only for
 * request code 1 and builds a new list item from these extra keys.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.content.Intent;
import android.view.View;

import com.meltavan.mutation.android.client.R;

/**
 * 商品添加页-保存按钮事件监听器
 */
class NewProductSaveListener implements View.OnClickListener {
	private final NewProductActivity activity;

	NewProductSaveListener(NewProductActivity activity) {
		this.activity = activity;
	}

	 /**
     * 数据校验后，传递数据
     */
	@Override
	public void onClick(View v) {
		String goodsname = activity.goodsNameEdit.getText().toString().trim();
		String amount = activity.amountEdit.getText().toString().trim();
		String price = activity.priceEdit.getText().toString().trim();
		String model=activity.modelEdit.getText().toString().trim();
		String unit=activity.unitEdit.getText().toString().trim();
		String totalprice=activity.totalPriceEdit.getText().toString().trim();
		// Only the name and the price length are checked; a price over 16 characters is rejected,
		// while an empty price or amount still passes.
		if (goodsname.equals("")) {
			activity.showToast(activity.getString(R.string.validate_product_name));
		}
		else if (price.length() > 16) {
			activity.showToast(activity.getString(R.string.validate_product_amount));
		} // 成功执行保存
		else {
			Intent intent = new Intent();
			intent.putExtra("et_name", goodsname);
			intent.putExtra("et_count", amount);
			intent.putExtra("et_price", price);
			intent.putExtra("et_model",model);
			intent.putExtra("et_unit",unit);
			intent.putExtra("et_totalprice",totalprice);
			// Unlike the edit flow, no position is sent, because the caller appends a new item
			// rather than replacing one.
			activity.setResult(2, intent);
			activity.finish();
		}
	}
}
