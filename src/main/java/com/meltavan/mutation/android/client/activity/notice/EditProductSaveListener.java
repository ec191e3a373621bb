/*
 * Save handler for EditProductActivity: reads six trimmed fields, rejects an empty name or a price
 * over 16 characters with a toast, and otherwise returns the fields plus activity.editPosition
 * under result code 3, then closes. ProductListActivity.onActivityResult reads the same extra keys
 * for that code, so the key names must stay in step.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.content.Intent;
import android.view.View;

import com.meltavan.mutation.android.client.R;

/**
 * 货物-明细列表-编辑
 */
class EditProductSaveListener implements View.OnClickListener{
	 private final EditProductActivity activity;

	 EditProductSaveListener(EditProductActivity editProductActivity) {
		this.activity=editProductActivity;
	}

	@Override
	public void onClick(View v) {
		String name = activity.goodsNameEdit.getText().toString().trim();
		String amount = activity.amountEdit.getText().toString().trim();
		String price = activity.priceEdit.getText().toString().trim();
		String model=activity.modelEdit.getText().toString().trim();
		String unit=activity.unitEdit.getText().toString().trim();
		String totalprice=activity.totalPriceEdit.getText().toString().trim();
		
		// Checks run in order and only the first failure is toasted; amount, model, unit and total
		// pass through unchecked.
		if (name.equals("")) {
			activity.showToast(activity.getString(R.string.validate_product_name));
		}
		else if (price.length() > 16) {
			activity.showToast(activity.getString(R.string.validate_product_amount));
		} // 成功执行保存
		else {
			Intent intent = new Intent();
			intent.putExtra("et_name", name);
			intent.putExtra("et_count", amount);
			intent.putExtra("et_price", price);
			intent.putExtra("et_model",model);
			intent.putExtra("et_unit",unit);
			intent.putExtra("et_totalprice",totalprice);
			intent.putExtra("editPosition", activity.editPosition);
			activity.setResult(3, intent);
			activity.finish();
		}
	}

}
