/*
 * First-run guide showing a pager of three full-screen images followed by an inflated final card.
 * A row of dots marks the current page by disabling that page's dot. Selecting a page moves the
 * marker and hides the skip control on the last page. The skip control saves the first-run flag
 * with the current version code, then opens the login screen and finishes the guide.
 */
package com.meltavan.mutation.android.client.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.user.LoginActivity;
import com.meltavan.mutation.android.client.adapter.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuidePager extends BaseActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {
	private ViewPager viewPager;
	private GuidePagerAdapter adapter;
	private List<View> pages;

	/**
	 * One dot per page, taken in order from the children of the dot layout; the disabled dot marks
	 * the current page.
	 */
	private ImageView[] dots;
	private int currentPage;
	private TextView skipButton;
	
	private void updateDot(int index) {
		// Ignores out-of-range indexes and reselection of the current page; otherwise moves the
		// marker, e.g. going from 0 to 2 disables dots[2] and re-enables dots[0].
		if(index>=0&&index<=(pages.size()-1)&&(currentPage!=index))
		{
		dots[index].setEnabled(false);
		dots[currentPage].setEnabled(true);
		currentPage = index;	
		}
	}
	
	private void initDots(){
		LinearLayout dotsLayout=(LinearLayout) this.findViewById(R.id.page_dot);
		dots = new ImageView[pages.size()];
        // The dot layout must have at least as many children as there are pages, which is four
        // here.
        for (int i = 0; i < pages.size(); i++) {       
        	 dots[i] = (ImageView) dotsLayout.getChildAt(i);
            dots[i].setEnabled(true);

        }
        
        currentPage=0;
        dots[currentPage].setEnabled(false);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int index) {
		updateDot(index);
		// With four pages the last index is 3, where the skip control is hidden.
		if(index == pages.size()-1 )
		{
			skipButton.setVisibility(View.GONE);
		}else
		{
			skipButton.setVisibility(View.VISIBLE);
		}
	}

	private void initPager() {
		skipButton=(TextView)this.findViewById(R.id.skipButton);
		skipButton.setOnClickListener(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		pages = new ArrayList<View>();
		int[] resids = new int[] { R.drawable.page1, R.drawable.page2,
				R.drawable.page3 };
		for (int i = 0; i < resids.length; i++) {
			ImageView img = new ImageView(this);
			img.setImageResource(resids[i]);
			
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			img.setLayoutParams(params);
			pages.add(img);
			
		}

		// The fourth page is the inflated guide4 layout rather than an image.
		View card = inflater.inflate(R.layout.guide4, null);
		pages.add(card);

		adapter = new GuidePagerAdapter(pages, GuidePager.this);

		viewPager=  (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
	}

	private void goLogin() {
		Intent intent = new Intent(GuidePager.this, LoginActivity.class);
		intent.putExtra("from", "GuidePager");
		startActivity(intent);

		finish();
	}
	private void saveFirstRunFlag(){
		// Writes isFirstIn=false and the current versionCode, which SplashActivity.isFirstRun
		// compares against to detect a first run or a new version.
		SharedPreferences prefs = getSharedPreferences("first_pref", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isFirstIn", false);
		editor.putString("versionCode", AppState.settings.get("versionCode"));
		editor.commit();
	}
	@Override
	protected void initView() {
		initPager();
		// initDots sizes its array from the page list, so initPager must run first.
		initDots();
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void initState() {
	}

	@Override
	protected void initExtra() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView, and the content must be
		// set before super.onCreate runs initView, which looks up views.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guidepager);
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.skipButton: {
			saveFirstRunFlag();
			goLogin();
			break;
		}

		}
	}

}
