/*
 * Hosts the invoice search result pages in a ViewPager under three text tabs with a sliding
 * indicator line. onCreateView builds three InvoiceSearchFragmentWithDatabase pages once into the
 * public fragments list, with tab types 0, 1 and 2 and the shared keyword, sizes the indicator to
 * an equal share of the screen width, and attaches a pager adapter and page-change listener that
 * are both given this fragment. Tapping a tab moves the pager to its position. selectTab restyles
 * the tabs for a position and is not called from within this class.
 */
package com.meltavan.mutation.android.client.fragment.search.invoice;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.meltavan.mutation.android.client.BaseFragment;
import com.meltavan.mutation.android.client.R;

import java.util.ArrayList;
import java.util.List;

public class InvoiceSearchMainFragment extends BaseFragment implements
		View.OnClickListener {
	private TextView detailTab;
	private TextView waitingTab;
	private TextView refusedTab;

	private Context context;

	private FragmentActivity activity;
	View tabIndicator;
	/**
	 * Screen width divided by the page count; a 1080-pixel-wide screen with three pages gives 360.
	 */
	int indicatorWidth;
	/**
	 * List index is the pager position; the keyword given to the constructor is passed to each
	 * page.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();

	private ViewPager viewPager;

	private String keyword = "";

	public InvoiceSearchMainFragment(Context context, String keyword) {
		this.context = context;
		this.keyword = keyword;
		Log.i("tag", "constructor");
	}

	/**
	 * Turns the chosen tab deep_blue and scales it to 1.2 over 200 ms, and sets the other two back
	 * to black at scale 1.0; any other position changes nothing.
	 */
	void selectTab(int position) {
		// 更换字体颜色
		switch (position) {
		case 0:
			detailTab.setTextColor(this.getResources().getColor(
					R.color.deep_blue));
			waitingTab
					.setTextColor(this.getResources().getColor(R.color.black));
			refusedTab
					.setTextColor(this.getResources().getColor(R.color.black));
			// 更换字体大小
			ViewPropertyAnimator.animate(detailTab).scaleX(1.2F).setDuration(200L);
			ViewPropertyAnimator.animate(detailTab).scaleY(1.2F).setDuration(200L);
			ViewPropertyAnimator.animate(waitingTab).scaleX(1.0F).setDuration(200L);
			ViewPropertyAnimator.animate(waitingTab).scaleY(1.0F).setDuration(200L);
			ViewPropertyAnimator.animate(refusedTab).scaleX(1.0F).setDuration(200L);
			ViewPropertyAnimator.animate(refusedTab).scaleY(1.0F).setDuration(200L);

			break;
		case 1:
			waitingTab.setTextColor(this.getResources().getColor(
					R.color.deep_blue));
			detailTab.setTextColor(this.getResources().getColor(R.color.black));
			refusedTab
					.setTextColor(this.getResources().getColor(R.color.black));
			ViewPropertyAnimator.animate(waitingTab).scaleX(1.2F).setDuration(200L);
			ViewPropertyAnimator.animate(waitingTab).scaleY(1.2F).setDuration(200L);
			ViewPropertyAnimator.animate(detailTab).scaleX(1.0F).setDuration(200L);
			ViewPropertyAnimator.animate(detailTab).scaleY(1.0F).setDuration(200L);
			ViewPropertyAnimator.animate(refusedTab).scaleX(1.0F).setDuration(200L);
			ViewPropertyAnimator.animate(refusedTab).scaleY(1.0F).setDuration(200L);
			break;
		case 2:
			refusedTab.setTextColor(this.getResources().getColor(
					R.color.deep_blue));
			waitingTab
					.setTextColor(this.getResources().getColor(R.color.black));
			detailTab.setTextColor(this.getResources().getColor(R.color.black));
			// 更换字体大小
			ViewPropertyAnimator.animate(refusedTab).scaleX(1.2F).setDuration(200L);
			ViewPropertyAnimator.animate(refusedTab).scaleY(1.2F).setDuration(200L);
			ViewPropertyAnimator.animate(waitingTab).scaleX(1.0F).setDuration(200L);
			ViewPropertyAnimator.animate(waitingTab).scaleY(1.0F).setDuration(200L);
			ViewPropertyAnimator.animate(detailTab).scaleX(1.0F).setDuration(200L);
			ViewPropertyAnimator.animate(detailTab).scaleY(1.0F).setDuration(200L);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_invoice_search,
				container, false);
		activity = getActivity();
		// 三个标签
		detailTab = (TextView) layout.findViewById(R.id.tv_detail);
		waitingTab = (TextView) layout.findViewById(R.id.tv_waiting);
		refusedTab = (TextView) layout.findViewById(R.id.tv_refused);
		tabIndicator = layout.findViewById(R.id.id_tab_line_iv);
		// 开机立即设置为选中
		ViewPropertyAnimator.animate(detailTab).scaleX(1.2F).setDuration(0L);
		ViewPropertyAnimator.animate(detailTab).scaleY(1.2F).setDuration(0L);
		// 三个标签页面
		// A view created again keeps the three pages made the first time.
		if (fragments.isEmpty()) {
			Fragment detailList = new InvoiceSearchFragmentWithDatabase(this, 0,
					keyword);
			Fragment waitingList = new InvoiceSearchFragmentWithDatabase(this, 1,
					keyword);
			Fragment refusedList = new InvoiceSearchFragmentWithDatabase(this, 2,
					keyword);
			fragments.add(detailList);
			fragments.add(waitingList);
			fragments.add(refusedList);
		}

		// 设置指示条宽度
		indicatorWidth = activity.getWindowManager().getDefaultDisplay()
				.getWidth()
				/ fragments.size();
		// The width is written into the existing layout params, and requestLayout makes the view
		// measure it again.
		this.tabIndicator.getLayoutParams().width = indicatorWidth;
		this.tabIndicator.requestLayout();

		viewPager = (ViewPager) layout
				.findViewById(R.id.invoice_search_view_pager);
		// With three pages, a limit of 2 keeps every page alive, so each tab keeps its lists while
		// the user swipes.
		viewPager.setOffscreenPageLimit(2);
		// The child fragment manager is used because the pages are nested inside this fragment.
		viewPager
				.setAdapter(new InvoiceSearchPagerAdapter(this, getChildFragmentManager()));
		viewPager
				.addOnPageChangeListener(new InvoiceSearchPageListener(this));
		detailTab.setOnClickListener(this);
		waitingTab.setOnClickListener(this);
		refusedTab.setOnClickListener(this);
		return layout;
	}

	@Override
	public void onClick(View v) {
		// Tab ids map to pager positions 0, 1 and 2, the same order as fragments.
		switch (v.getId()) {
		case R.id.tv_detail:
			viewPager.setCurrentItem(0);
			break;
		case R.id.tv_waiting:
			viewPager.setCurrentItem(1);
			break;
		case R.id.tv_refused:
			viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

}
