/*
 * Runs the home screen: a fixed three-entry grid of quick actions, a two-column list of invoice
 * entries the user can reorder by dragging, and a looping banner with indicator dots. onCreate
 * first acts on the launching intent's "from" extra (guide overlay, update check, auto-login and
 * config requests), then builds the views, then fills the lists. initViews must come before
 * initData because initData notifies the adapters that initViews creates. Both item lists are
 * static and handed to the adapters. Clicks dispatch on icon id, so a reordered list still opens
 * the right screen. The login reply reaches onResponse, which stores the session through
 * onLoginSuccess, and a polling task runs only between onResume and onPause.
 */
package com.meltavan.mutation.android.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.MainApplication;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.cardholder.CardHolderActivity;
import com.meltavan.mutation.android.client.activity.codegenerated.QrCodeShowActivity;
import com.meltavan.mutation.android.client.activity.collect.CollectListWithDataBaseActivity;
import com.meltavan.mutation.android.client.activity.face.FaceNoticeActivity;
import com.meltavan.mutation.android.client.activity.income.InvoiceIncomeActivity;
import com.meltavan.mutation.android.client.activity.invoice.InvoiceListActivity;
import com.meltavan.mutation.android.client.activity.invoicecheck.InvoiceCheckActivity;
import com.meltavan.mutation.android.client.activity.merchants.SweepMerchantsNewNoticeActivity;
import com.meltavan.mutation.android.client.activity.notice.NoticeMethodSelectActivity;
import com.meltavan.mutation.android.client.activity.pendingnotice.PendingNoticeListActivity;
import com.meltavan.mutation.android.client.activity.supplier.SupplierNoticeActivity;
import com.meltavan.mutation.android.client.activity.user.LoginActivity;
import com.meltavan.mutation.android.client.activity.user.SuggestCompleteEnterpriseActivity;
import com.meltavan.mutation.android.client.activity.user.UserInfoActivity;
import com.meltavan.mutation.android.client.adapter.GridMenuAdapter;
import com.meltavan.mutation.android.client.adapter.InvoiceMenuAdapter;
import com.meltavan.mutation.android.client.adapter.OnItemClickListener;
import com.meltavan.mutation.android.client.db.AccountStore;
import com.meltavan.mutation.android.client.session.UserSession;
import com.meltavan.mutation.android.client.data.parser.LoginParser;
import com.meltavan.mutation.android.client.model.MenuItem;
import com.meltavan.mutation.android.client.model.UserInfo;
import com.meltavan.mutation.android.client.service.LongConnectionService;
import com.meltavan.mutation.android.client.util.UiUtils;
import com.meltavan.mutation.android.business.util.Md5Util;
import com.meltavan.mutation.android.client.util.http.HttpCallback;
import com.meltavan.mutation.android.client.util.http.HttpRequest;
import com.meltavan.mutation.android.client.util.http.RequestManager;
import com.meltavan.mutation.android.client.widget.recycler.DividerItemDecoration;
import com.meltavan.mutation.android.client.widget.recycler.drag.DragCallback;
import com.meltavan.mutation.android.client.widget.recycler.drag.DragHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MainDragableActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener, HttpCallback<String> {
	// 存放菜单
	public static List<MenuItem> menuItems = new ArrayList<MenuItem>();// 展示栏目
	/**
	 * Backs the draggable list; its order can be replaced by the order AccountStore returns in
	 * initData.
	 */
	public static List<MenuItem> invoiceItems = new ArrayList<MenuItem>();// 拖拽样式

	private ImageView avatarView;
	ViewPager bannerPager;
	TextView titleView;

	private GridView gridView;
	private GridMenuAdapter gridAdapter;
	private String[] gridTitles;
	private int[] gridIcons;

	private RecyclerView recyclerView;
	public InvoiceMenuAdapter invoiceAdapter;
	private DragHelper dragHelper;
	/**
	 * Built when the field is initialised, before onCreate, and handed to the DragHelper in
	 * initViews.
	 */
	private DragCallback dragCallback = new DragListener(this);
	private String[] invoiceTitles;
	private int[] invoiceIcons;

	private UserSession prefs;

	private LinearLayout bannerIndicatorContainer;
	ArrayList<Integer> bannerIconIds = new ArrayList<Integer>();// 滚动广告栏
	String[] bannerTexts;
	ArrayList<ImageView> indicatorDots = new ArrayList<ImageView>();

	/**
	 * Read and incremented in onKeyDown: value 0 shows the exit toast, value 1 exits, and any
	 * higher value matches no case, so the press is consumed with no action.
	 */
	int backPressCount = 0;// 记录点击返回键次数

	/**
	 * Created in initData, reused for every pollTask, and cancelled and cleared in onDestroy.
	 */
	private Timer timer;
	private TimerTask pollTask;

	/**
	 * Does nothing when the intent or its "from" extra is null. Example: from = "GuidePager" opens
	 * the mask overlay, and because that value is none of the three excluded senders it also runs
	 * the update check, auto-login when enabled, and the config request; the third branch is
	 * skipped.
	 */
	private void routeByFrom() {

		Intent intent = getIntent();
		if ((intent != null) && (intent.getStringExtra("from") != null)) {
			if (intent.getStringExtra("from").equals("GuidePager")) {
				// 显示引导页
				openActivity(MaskActivity.class, false);
			}
			// Launches from LoginActivity, CompletingInfoActivity or ForceLogoutActivity skip this
			// block, so no update check, auto-login or config request is sent on those paths.
			if (!intent.getStringExtra("from").equals("LoginActivity") && !intent.getStringExtra("from").equals("CompletingInfoActivity")
					&& !intent.getStringExtra("from").equals("ForceLogoutActivity")) {
				UmengUpdateAgent.update(this);// 友盟检查版本更新
				Log.i("tag", "InvoicePreference.getInstance(mContext).IsSavePwd():" + UserSession.getInstance(activityContext).isAutoLogin());
				// 自动登录
				if (UserSession.getInstance(activityContext).isAutoLogin()) {
					requestAutoLogin();
				}
				// 得到配置信息
				requestServerConfig();
			}
			// Only a launch from CompletingInfoActivity whose stored user info still needs
			// completion is sent to the enterprise completion screen.
			if (intent.getStringExtra("from").equals("CompletingInfoActivity") && AppConfig.needsCompleteInfo(AccountStore.getUserInfo(activityContext))) {
				// 需要补充信息时，引导用户补充完整信息
				openActivity(SuggestCompleteEnterpriseActivity.class, false);
			}
		}
	}

	// 登陆成功后的操作
	private void onLoginSuccess(UserInfo userInfo) {
		// The stored password is replaced by the MD5 hex digest of its current stored value before
		// the account id and auto-login flag are saved.
		String password = Md5Util.md5Hex(UserSession.getInstance(activityContext).getPassword());
		UserSession.getInstance(activityContext).setPassword(password);
		UserSession.getInstance(activityContext).setAccount(userInfo.getUserId());
		AppConfig.setUserId(userInfo.getUserId());
		UserSession.getInstance(activityContext).setAutoLogin(true);
		AccountStore.saveUserInfo(activityContext, userInfo);
		MobclickAgent.onProfileSignIn(AppConfig.getUserId());

		// 开启长连接服务
		if (!AppConfig.longConnectionRunning) {
			// The service is addressed by action name; setPackage restricts resolution to this
			// app, because Android rejects implicit service intents from API 21 on.
			Intent intent = new Intent("com.meltavan.mutation.android.client.service.LongConnectionService");
			intent.setPackage(getPackageName());
			startService(intent);
		}

		// 将登陆状态存入缓存
		AppConfig.saveLoginState(activityContext);

		// 如果登录成功后需要补充信息，强引导用户补充完整信息
		if (AppConfig.needsCompleteInfo(userInfo)) {
			openActivity(SuggestCompleteEnterpriseActivity.class, false);
		}
	}

	// 强制更新
	final void openForceUpdate(String url) {
		// Opens ForceUpdateActivity through the application context, passing the update address
		// under the key "url".
		Intent intent = new Intent(getApplicationContext(), ForceUpdateActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	private void initViews() {
		// 网格菜单
		gridView = (GridView) findViewById(R.id.menu_grid_view);
		// The adapter wraps the static menuItems list, so initData must notify it after filling
		// the list.
		gridAdapter = new GridMenuAdapter(activityContext, menuItems);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new GridItemClickListener(this));

		// 拖拽样式
		recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addItemDecoration(new DividerItemDecoration(activityContext, R.drawable.shape_divider_main));
		// LayoutManager
		GridLayoutManager manager = new GridLayoutManager(this, 2);
		manager.setOrientation(GridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(manager);
		// Adapter
		invoiceAdapter = new InvoiceMenuAdapter(activityContext, invoiceItems);
		invoiceAdapter.setOnItemClickListener(this);
		recyclerView.setAdapter(invoiceAdapter);
		// DragHelper
		dragHelper = new DragHelper(dragCallback);
		dragHelper.attachToRecyclerView(recyclerView);
		// The adapter gets the helper as well as the RecyclerView.
		invoiceAdapter.setDragHelper(dragHelper);
		// 允许拖拽，禁止滑动
		dragHelper.setDragEnabled(true);
		// Drag is enabled and swipe disabled, so items can be reordered but are not swiped away.
		dragHelper.setSwipeEnabled(false);

		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		bannerPager = (ViewPager) findViewById(R.id.banner);
		titleView = (TextView) findViewById(R.id.tv_title);
		bannerIndicatorContainer = (LinearLayout) findViewById(R.id.ll_indicator_container);
	}

	/**
	 * Each MenuItem gets its index as third argument: grid entries 0 to 2, invoice entries 0 to 4.
	 */
	private void initData() {
		timer = new Timer();
		prefs = UserSession.getInstance(activityContext);
		menuItems.clear();
		invoiceItems.clear();

		// 入口小图标
		gridTitles = new String[] { "扫码开票", "扫商家开票", "商务开票" };
		gridIcons = new int[] { R.drawable.ic_drag_sweep, R.drawable.ic_drag_booking, R.drawable.ic_drag_notice };

		for (int i = 0; i < gridTitles.length; i++) {
			MenuItem menuItem = new MenuItem(gridIcons[i], gridTitles[i], i);
			menuItems.add(menuItem);
		}
		gridAdapter.notifyDataSetChanged();

		// 拖拽布局
		invoiceTitles = new String[] { "我开的发票", "进项发票", "待通知开票", "发票对账单", "发票查验" };
		invoiceIcons = new int[] { R.drawable.ic_drag_invoice, R.drawable.ic_drag_input, R.drawable.ic_drag_imform, R.drawable.ic_drag_collect,
				R.drawable.ic_drag_check };

		for (int i = 0; i < invoiceTitles.length; i++) {
			MenuItem menuItem = new MenuItem(invoiceIcons[i], invoiceTitles[i], i);
			invoiceItems.add(menuItem);
		}

		// 重新获取本地存储
		List<MenuItem> items = AccountStore.loadMenuItems(activityContext, invoiceItems);
		if (items.size() > 0) {
			invoiceItems.clear();
			invoiceItems.addAll(items);
			// Only this branch notifies the invoice adapter here; onResume notifies it again in
			// either case.
			invoiceAdapter.notifyDataSetChanged();
		}

		// 头像
		avatarView.setOnClickListener(this);
		// 滚动图片布局
		bannerIconIds.add(R.drawable.ic_swipe_brief);
		bannerIconIds.add(R.drawable.ic_unitily);
		// 滚动文字布局
		bannerTexts = new String[] { "21世纪开票最快的APP", "以发票为起点的业务协同平台" };
		// One indicator dot per banner image, each 10 dp square with a 5 dp right margin,
		// converted to pixels by UiUtils.
		for (int i = 0; i < bannerIconIds.size(); i++) {
			ImageView indicatorDot = new ImageView(activityContext);
			indicatorDot.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// 设置每个小圆点距离右边的间距
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UiUtils.dipToPx(activityContext, 10), UiUtils.dipToPx(activityContext, 10));
			params.setMargins(0, 0, UiUtils.dipToPx(activityContext, 5), 0);
			indicatorDot.setLayoutParams(params);
			indicatorDots.add(indicatorDot);
			bannerIndicatorContainer.addView(indicatorDot);
		}
		// 设置适配器
		bannerPager.setAdapter(new BannerAdapter(this));
		// 页面改变监听
		bannerPager.addOnPageChangeListener(new BannerPageListener(this));
		// 首次显示图片位置
		int firstItem = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % bannerIconIds.size();
		bannerPager.setCurrentItem(firstItem, false);
		// Shared banner position starts at 0; a successful login also resets it.
		AppConfig.bannerPosition = 0;
	}

	// 自动登录
	private void requestAutoLogin() {
		// Posts the login parameters built by AppConfig from the stored session to the login URL.
		Request request = new HttpRequest(AppConfig.getLoginUrl(), RequestMethod.POST);
		request.add(AppConfig.getLoginParams(activityContext));
		// Request code 1, answered by this activity's onResponse and onError.
		RequestManager.getInstance().send(this, 1, request, this, null, false);
	}

	// 服务器参数配置
	private void requestServerConfig() {
		Request request = new HttpRequest(AppConfig.getConfigUrl(), RequestMethod.POST);
		request.add(AppConfig.getConfigParams(activityContext));
		// Sent with request code 0 to its own ConfigCallback, so onResponse in this class only
		// handles the login reply.
		RequestManager.getInstance().send(this, 0, request, new ConfigCallback(this), null, false);
	}

	private void startPolling() {
		// A new task is made on each resume because a cancelled TimerTask cannot be scheduled
		// again.
		pollTask = new PollTask(this);
		// First run 3 s after scheduling, then every 3 s on the shared timer.
		timer.schedule(pollTask, 3000, 3000);// 每隔3秒执行一次

	}

	private void stopPolling() {
		if (pollTask != null) {
			// Cancelling the task stops later runs but keeps the timer alive for the next
			// onResume.
			pollTask.cancel();
		}
	}

	@Override
	public void onResponse(int rc, Response<String> response) {
		try {
			JSONObject result = new JSONObject(response.get());
			Log.i("tag", "result" + result.toString());
			if ((result != null) && (result.getString("rtCode") != null) && (result.getString("rtCode").equals("0"))) {
				AppConfig.isLoggedIn = true;
				// 轮播图
				AppConfig.bannerPosition = 0;
				UserInfo info = LoginParser.parse(result);
				AppConfig.setJsessionId(result.getString("jsessionid"));
				AppConfig.setToken(result.getString("token"));
				// 更新用户缓存信息
				onLoginSuccess(info);
			} else if ((result != null) && (result.getString("rtCode") != null) && (result.getString("rtCode").equals("4"))) {
				UserSession.getInstance(activityContext).setAutoLogin(false);
				openActivity(LoginActivity.class, false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(int rc, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
	}

	@Override
	public void onClick(View v) {
		// The avatar opens the profile when logged in, otherwise LoginActivity with "from" set to
		// this screen.
		switch (v.getId()) {
			case R.id.iv_avatar:
				if (AppConfig.isLoggedIn) {
					openActivity(UserInfoActivity.class, false);
				} else {
					startActivityWithStringExtra(LoginActivity.class, "from", "MainDragableActivity", false);
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_dragable);
		routeByFrom();
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Cancelling both the task and the timer ends the timer's background thread, which would
		// otherwise keep running after the activity is gone.
		if (pollTask != null) {
			pollTask.cancel();
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The switch reads the value before the increment: the first press sees 0 and leaves
			// the count at 1, so the next press reaches case 1.
			switch (backPressCount++) {
				case 0:
					// 第一次单击提示
					Toast.makeText(MainDragableActivity.this, R.string.toast_exit, Toast.LENGTH_SHORT).show();
					Timer timer = new Timer();
					// ExitTask runs once after 3 s on its own Timer, separate from the polling
					// timer.
					timer.schedule(new ExitTask(this), 3000);
					break;
				case 1:
					// 第二次单击退出程序
					overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
					// The service is stopped only when the shared flag says it runs; the websocket
					// client is disconnected separately whenever it is non-null.
					if (AppConfig.longConnectionRunning) {
						Intent intent = new Intent("com.meltavan.mutation.android.client.service.LongConnectionService");
						intent.setPackage(getPackageName());
						stopService(intent);
					}
					if (LongConnectionService.webSocketClient != null) {
						LongConnectionService.webSocketClient.disconnect();
					}
					// 关闭所有打开的activity
					MainApplication.getInstance().finishAllActivities();
					break;
			}
		} else {
			// The back key is always consumed by returning true; other keys get default handling.
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only a new intent from LoginActivity triggers the completion check; other senders are
		// ignored.
		if ((intent != null) && ("LoginActivity".equals(intent.getStringExtra("from")))) {
			// 如果登录成功后需要补充信息，强引导用户补充完整信息
			if (AppConfig.needsCompleteInfo(AccountStore.getUserInfo(activityContext))) {
				openActivity(SuggestCompleteEnterpriseActivity.class, false);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopPolling();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes entries whose badge or new flag changed while another screen was open.
		invoiceAdapter.notifyDataSetChanged();// 刷新拖拽栏
		startPolling();
	}

	@Override
	public void onItemClick(View view, int position) {
		switch (invoiceItems.get(position).getIconId()) {
			case R.drawable.ic_drag_invoice:// 发票查询
				if (AppConfig.isLoggedIn) {
					openActivity(InvoiceListActivity.class, false);
					prefs.setInvoiceListBadge(false);
				} else {
					startActivityWithStringExtra(LoginActivity.class, "from", "MainDragableActivity", false);
				}
				break;
			case R.drawable.ic_drag_input:// 进项发票
				if (AppConfig.isLoggedIn) {
					openActivity(InvoiceIncomeActivity.class, false);
					prefs.setIncomeBadge(false);
				} else {
					startActivityWithStringExtra(LoginActivity.class, "from", "MainDragableActivity", false);
				}
				break;
			case R.drawable.ic_drag_imform:// 待通知开票
				if (AppConfig.isLoggedIn) {
					openActivity(PendingNoticeListActivity.class, false);
					prefs.setPendingBadge(false);
				} else {
					startActivityWithStringExtra(LoginActivity.class, "from", "MainDragableActivity", false);
				}
				break;
			case R.drawable.ic_drag_ledger:
				if (AppConfig.isLoggedIn) {
					openActivity(SupplierNoticeActivity.class, false);
				} else {
					startActivityWithStringExtra(LoginActivity.class, "from", "MainDragableActivity", false);
				}
				break;
			case R.drawable.ic_drag_check:// 发票查验
				openActivity(InvoiceCheckActivity.class, false);
				break;
			case R.drawable.ic_drag_sweep:// 扫码开票
				openActivity(QrCodeShowActivity.class, false);
				break;
			case R.drawable.ic_drag_notice:// 商务开票
				openActivity(NoticeMethodSelectActivity.class, false);
				break;
			case R.drawable.ic_drag_card:// 名片夹
				if (AppConfig.isLoggedIn) {
					openActivity(CardHolderActivity.class, false);
				} else {
					startActivityWithStringExtra(LoginActivity.class, "from", "MainDragableActivity", false);
				}
				break;
			case R.drawable.ic_drag_collect:// 发票对账单
				if (AppConfig.isLoggedIn) {
					openActivity(CollectListWithDataBaseActivity.class, false);
					prefs.setCollectBadge(false);
				} else {
					startActivityWithStringExtra(LoginActivity.class, "from", "MainDragableActivity", false);
				}
				break;
			case R.drawable.ic_drag_booking:
				if (AppConfig.isLoggedIn) {
					openActivity(FaceNoticeActivity.class, false);
				} else {
					startActivityWithStringExtra(LoginActivity.class, "from", "MainDragableActivity", false);
				}
				break;
			case R.drawable.ic_drag_sign:
				showToast("功能暂未开放");
				break;
		}
		// The new flag is cleared for every click, including one redirected to the login screen.
		invoiceItems.get(position).setNew(false);
	}

	// 接收解码扫码返回结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 with RESULT_OK is handled; the returned "result" string is forwarded
		// as "receiveCode" to SweepMerchantsNewNoticeActivity.
		if ((requestCode == 0) && (resultCode == RESULT_OK)) {
			Bundle bundle = data.getExtras();
			String result = bundle.getString("result");

			Intent intent = new Intent(this, SweepMerchantsNewNoticeActivity.class);
			Bundle b = new Bundle();
			b.putString("receiveCode", result);
			intent.putExtras(b);
			startActivity(intent);
		}
	}

}
