/*
 * Detail screen for one Collect passed as the "collect" extra. initDetailViews fills the header
 * fields from that object. It then binds two ListViews to empty summary and detail lists owned by
 * this activity, and CollectLoadTask is given those same lists. CollectDetailResultCallback
 * refreshes both adapters when the load reports success. The back arrow and the statement link are
 * separate listener classes that call back into this activity.
 */
package com.meltavan.mutation.android.client.activity.collect;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.Collect;
import com.meltavan.mutation.android.business.entity.CollectDetail;
import com.meltavan.mutation.android.business.entity.CollectSummary;
import com.meltavan.mutation.android.business.util.DateUtils;
import com.meltavan.mutation.android.client.activity.BaseActivity;
import com.meltavan.mutation.android.client.adapter.CollectDetailAdapter;
import com.meltavan.mutation.android.client.adapter.CollectSummaryAdapter;
import com.meltavan.mutation.android.client.util.NetworkUtils;
import com.meltavan.mutation.android.client.task.CollectLoadTask;
import com.meltavan.mutation.android.client.util.UiUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import com.meltavan.mutation.android.client.R;

public class CollectDetailActivity extends BaseActivity {
	private Collect collect;
	private List<CollectSummary> summaries;
	private List<CollectDetail> details;
	private ListView summaryList;
	/**
	 * Package-visible so CollectDetailResultCallback can call notifyDataSetChanged after the load.
	 */
	CollectSummaryAdapter summaryAdapter;
	private ListView detailList;
	/**
	 * Package-visible for the same reason as summaryAdapter.
	 */
	CollectDetailAdapter detailAdapter;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_collect_detail);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		initDetailViews();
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

	/**
	 * Precondition: the launching Intent carries a Collect under "collect". Every later step,
	 * including the load task's collect id, reads from it.
	 */
	private void initDetailViews() {
		// 取得从上一个Activity当中传递过来的Intent对象
		collect = (Collect) getIntent().getSerializableExtra("collect");
		((TextView) findViewById(R.id.toptitle)).setText(getResources().getText(R.string.collect_detail_title).toString());
		((ImageView) findViewById(R.id.topback)).setOnClickListener(new CollectDetailBackListener(this));
		// 点击查看对账单
		((TextView) findViewById(R.id.tv_collect_detail)).setOnClickListener(new StatementAccountClickListener(this));
		// +++++++++++++++++++++开始传递数据+++++++++++++++++++++++++++++
		TextView dateView = (TextView) findViewById(R.id.tv_collectdetail_date);
		TextView buyerNameView = (TextView) findViewById(R.id.tv_collectdetail_buyername);
		TextView buyerTaxView = (TextView) findViewById(R.id.tv_collectdetail_buyertax);
		TextView sellerNameView = (TextView) findViewById(R.id.tv_collectdetail_sellername);
		TextView sellerTaxView = (TextView) findViewById(R.id.tv_collectdetail_sellertax);
		TextView countView = (TextView) findViewById(R.id.tv_collectdetail_count);
		TextView amountView = (TextView) findViewById(R.id.tv_collectdetail_amount);
		TextView taxAmountView = (TextView) findViewById(R.id.tv_collectdetail_taxamount);
		TextView bottomAmountView = (TextView) findViewById(R.id.tv_collectdetail_bottomamount);
		// Shows the period as two yyyy-MM-dd dates joined by 至, from the start and end timestamps.
		dateView.setText(DateUtils.formatTimestamp(collect.getStartdate(), "yyyy-MM-dd") + "至" + DateUtils.formatTimestamp(collect.getEnddate(), "yyyy-MM-dd"));
		buyerNameView.setText(collect.getBuyername());
		buyerTaxView.setText(collect.getBuyertaxcode());
		sellerNameView.setText(collect.getSellername());
		sellerTaxView.setText(collect.getSellertaxcode());
		// One builder is reused for three fields in turn: append, span the last character, set the
		// text, then clear it for the next field.
		SpannableStringBuilder builder = new SpannableStringBuilder();
		// The receiver is evaluated before the arguments, so length() already includes the
		// appended text. The span covers only the last character, so the unit is drawn at 12dp in
		// pixels. Example: count 5 gives "   5份", length 5, and a span from 4 to 5.
		builder.append("   " + collect.getCount() + "份")
				.setSpan(new AbsoluteSizeSpan(UiUtils.dipToPx(this, 12)), builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		countView.setText(builder);
		builder.clear();
		// Same pattern for the amount: only the trailing 元 gets the 12dp span.
		builder.append(UiUtils.formatThousands(collect.getAmount()) + "元")
				.setSpan(new AbsoluteSizeSpan(UiUtils.dipToPx(this, 12)), builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		amountView.setText(builder);
		builder.clear();
		builder.append(UiUtils.formatThousands(collect.getTaxamount()) + "元").setSpan(new AbsoluteSizeSpan(UiUtils.dipToPx(this, 12)), builder.length() - 1, builder.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		taxAmountView.setText(builder);
		builder.clear();
		// The bottom line repeats the amount as plain text, without the smaller unit span.
		bottomAmountView.setText(UiUtils.formatThousands(collect.getAmount()) + "元");

		// ++++++++++++++添加ListView表格数据+++++++++++++++++++++
		summaries = new ArrayList<CollectSummary>();
		details = new ArrayList<CollectDetail>();
		summaryList = (ListView) findViewById(R.id.listview_collectdetail_summary);
		summaryAdapter = new CollectSummaryAdapter(this, summaries);
		summaryList.setAdapter(summaryAdapter);
		detailList = (ListView) findViewById(R.id.listview_collectdetail);
		detailAdapter = new CollectDetailAdapter(this, details);
		detailList.setAdapter(detailAdapter);
		// Checked against currentActivity; when offline, no load or retry is scheduled, so both
		// tables stay empty.
		if (NetworkUtils.isNetworkAvailable(currentActivity)) {
			new CollectLoadTask(this, collect.getCollectid(), summaries, details, new CollectDetailResultCallback(this)).execute();
		} else {
			showToast(getString(R.string.collect_no_network));
		}
	}

	/**
	 * Also reached from CollectDetailBackListener, so the back arrow and the Back key behave the
	 * same.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	};

	@Override
	protected void onDestroy() {
		// Cancels any pending toast, such as the no-network message, so it does not outlive the
		// screen.
		cancelToast();
		super.onDestroy();
	}

}
