package com.meltavan.mutation.android.client.activity.codegenerated;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.fragment.qrcode.PageNavigator;
import com.meltavan.mutation.android.client.fragment.qrcode.QrCodePageListener;
import com.meltavan.mutation.android.client.fragment.qrcode.QrCodeShowOneFragment;
import com.meltavan.mutation.android.client.fragment.qrcode.QrCodeShowTwoFragment;

import java.util.ArrayList;

/**
 * Two pages: page 0 shows name and tax id, page 1 shows address/phone and bank account. Initial
 * values come from the preferences saved by QrCodeGenerated.
 */
public class QrCodeShowActivity extends BaseActivity implements PageNavigator, QrCodePageListener {

	private String buyerName, buyerTax, addressPhone, bankAccount;
	private ViewPager viewPager;
	private TextView editButton;
	private ImageView hintImage;
	private SharedPreferences preferences;
	private float density;
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	FragmentManager fragmentManager;
	/**
	 * One flag per page, set after an edit result; its length must match the two fragments.
	 */
	Boolean[] pageChanged = {false, false};

	private void initViews() {
		fragmentManager = getSupportFragmentManager();
		viewPager = (ViewPager) findViewById(R.id.code_show_pager);
		editButton = (TextView) findViewById(R.id.page_edit_text);
		hintImage = (ImageView) findViewById(R.id.hint_two_image);
		preferences = getSharedPreferences("QrCodeGenerated", Context.MODE_PRIVATE);
		buyerName = preferences.getString("buyerName", "");
		buyerTax = preferences.getString("buyerTax", "");
		addressPhone = preferences.getString("addressPhone", "");
		bankAccount = preferences.getString("bankAccount", "");
		density = getResources().getDisplayMetrics().density;
		setupPages();
	}

	private void setupPages() {
		initTitleBar(R.string.qr_code_generated_title);
		// The hint is shown only when there is no tax id.
		if (buyerTax.equals("")) {
			hintImage.setVisibility(View.VISIBLE);
		} else {
			hintImage.setVisibility(View.GONE);
		}
		// The add order fixes the page indices: showSecondPage shows 1, showFirstPage shows 0.
		fragments.add(new QrCodeShowOneFragment(buyerName, buyerTax, density, this));
		fragments.add(new QrCodeShowTwoFragment(addressPhone, bankAccount, density, this));
		viewPager.setAdapter(new ShowPagerAdapter(this, fragmentManager));
		editButton.setOnClickListener(new SwitchPageClickListener(this));
	}

	@Override
	public void showSecondPage() {
		viewPager.setCurrentItem(1);
	}

	@Override
	public void showFirstPage() {
		viewPager.setCurrentItem(0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only an edit result (request 1, result 2) is handled. The fragments are cleared and
		// rebuilt with the returned values behind a new adapter.
		if (requestCode == 1 && resultCode == 2) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				fragments.clear();
				buyerName = extras.getString("buyerName", "");
				buyerTax = extras.getString("buyerTax", "");
				addressPhone = extras.getString("addressPhone", "");
				bankAccount = extras.getString("bankAccount", "");
				for (int i = 0; i < pageChanged.length; i++) {
					pageChanged[i] = true;
				}
				setupPages();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.code_show_layout);
		initViews();
	}
}
