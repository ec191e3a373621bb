/*
 * Shows a two-page guide overlay: the next button and the back key each advance from the first
 * page to the second, and from the second close the screen with no transition animation.
 */
package com.meltavan.mutation.android.client.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;

public class MaskActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout firstPage, secondPage;
	private ImageButton nextButton;

	private void bindViews() {

		nextButton = (ImageButton) findViewById(R.id.ib_next);
		firstPage = (RelativeLayout) findViewById(R.id.rl_mask_first_page);
		secondPage = (RelativeLayout) findViewById(R.id.rl_mask_second_page);
		nextButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_next:
				// Page visibility is the only state; when neither page is visible a press does
				// nothing.
				if (firstPage.getVisibility() == View.VISIBLE) {
					firstPage.setVisibility(View.GONE);
					secondPage.setVisibility(View.VISIBLE);
				} else if (secondPage.getVisibility() == View.VISIBLE) {
					finish();
					// Called right after finish so the closing screen plays no exit animation.
					overridePendingTransition(0, 0);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mask);
		bindViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (firstPage.getVisibility() == View.VISIBLE) {
				firstPage.setVisibility(View.GONE);
				secondPage.setVisibility(View.VISIBLE);
			} else if (secondPage.getVisibility() == View.VISIBLE) {
				finish();
				overridePendingTransition(0, 0);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
