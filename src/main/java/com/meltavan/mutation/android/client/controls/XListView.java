/*
 * A ListView that runs pull-to-refresh and load-more from its own touch and scroll callbacks,
 * registering itself as its scroll listener. Dragging down at the top grows the header, and
 * releasing past headerHeight sets refreshing and calls onRefresh. Going idle with the footer in
 * view sets loadingMore and calls onLoadMore. The two flags block repeat callbacks until the
 * caller clears them with stopRefresh or stopLoadMore.
 */
package com.meltavan.mutation.android.client.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavan.mutation.android.client.R;

/**
 * 下拉刷新、上拉加载更多的列表。顶部是HeaderView（位置0），列表末尾是FooterView；
 * 下拉超过头部高度松手即刷新，滑到底部或点击底部即加载更多，结果通过LoadListener通知。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * The finger movement is divided by this before it is added to the header height, so the
	 * header grows more slowly than the drag.
	 */
	private static final float PULL_RATIO = 1.8f;
	private static final int LOAD_MORE_DISTANCE = 50;

	private HeaderView headerView;
	View headerContent;
	private TextView headerTime;
	/**
	 * Release threshold for a refresh and the height the header holds while refreshing; it is
	 * package-visible and stays 0 until assigned.
	 */
	int headerHeight;
	private FooterView footerView;
	private LoadListener listener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled;
	private boolean refreshing;
	private boolean loadingMore;
	private boolean footerAdded;
	private float lastY = -1;

	public XListView(Context context) {
		super(context);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		super.setOnScrollListener(this);
		headerView = new HeaderView(context);
		headerContent = headerView.findViewById(R.id.xlistview_header_content);
		headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
		addHeaderView(headerView);
		footerView = new FooterView(context);
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderHeightListener(this));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部视图最后添加，保证它在其它footer之后
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (enable) {
			loadingMore = false;
			footerView.showContent();
			footerView.setState(1);
			footerView.setOnClickListener(new LoadMoreClickListener(this));
		} else {
			footerView.hideContent();
			footerView.setOnClickListener(null);
		}
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			headerView.setState(0);
			headerView.setVisiableHeight(0);
		}
	}

	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			footerView.setState(1);
		}
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	public void setXListViewListener(LoadListener listener) {
		this.listener = listener;
	}

	void startLoadMore() {
		if (pullLoadEnabled && !loadingMore) {
			loadingMore = true;
			footerView.setState(2);
			if (listener != null) {
				listener.onLoadMore();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If the DOWN event was not seen, the first event seeds lastY so that its delta is zero
		// rather than measured from -1.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0
					&& (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
				// For example, a 36 px move with the header collapsed gives 0 + 36 / 1.8 = 20 px
				// of header.
				int height = (int) (headerView.getVisiableHeight() + deltaY / PULL_RATIO);
				headerView.setVisiableHeight(height);
				headerView.setState(height > headerHeight ? 1 : 0);
				setSelection(0);
			}
			break;
		default:
			// Every action other than DOWN or MOVE, such as UP or CANCEL, ends the gesture and
			// resets lastY.
			lastY = -1;
			if (getFirstVisiblePosition() == 0 && pullRefreshEnabled && !refreshing) {
				if (headerView.getVisiableHeight() > headerHeight) {
					refreshing = true;
					headerView.setState(2);
					// While refreshing, the header stays at exactly headerHeight until stopRefresh
					// collapses it, whereas a release below the threshold collapses it at once.
					headerView.setVisiableHeight(headerHeight);
					if (listener != null) {
						listener.onRefresh();
					}
				} else {
					headerView.setVisiableHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and the footer, so the test holds only when the footer row
		// is visible, and the footer's bottom margin must also be under LOAD_MORE_DISTANCE.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
				&& footerView.getBottomMargin() < LOAD_MORE_DISTANCE) {
			startLoadMore();
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
