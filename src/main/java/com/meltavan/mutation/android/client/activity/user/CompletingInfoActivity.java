/*
 * Lets a user fill in or edit name, department, post, sex and industry, then submits them. The
 * "from" intent extra chooses the mode. From the personal information screen it preloads the
 * stored user and returns the edited user as a result. From registration it shows defaults and a
 * skip button that leads to the main screen. The industry field opens a bottom popup over the
 * shared AppConfig.industries list, which is fetched once while it is empty. Save validates the
 * form, looks up the industry id and posts the form, and the user is stored locally only after a
 * success reply. A layout listener detects the keyboard from height changes.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.MainDragableActivity;
import com.meltavan.mutation.android.client.db.AccountStore;
import com.meltavan.mutation.android.client.model.IndustryInfo;
import com.meltavan.mutation.android.client.model.UserInfo;
import com.meltavan.mutation.android.client.util.ErrorHandler;
import com.meltavan.mutation.android.client.util.NetworkUtils;
import com.meltavan.mutation.android.client.util.StringUtil;
import com.meltavan.mutation.android.client.util.http.HttpCallback;
import com.meltavan.mutation.android.client.util.http.HttpRequest;
import com.meltavan.mutation.android.client.util.http.RequestManager;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.Request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onResponse and onError pair serves all three request tags, and a single onClick serves
 * the avatar, skip, blank area, industry field and save button.
 */
public class CompletingInfoActivity extends BaseActivity implements
		OnClickListener, OnLayoutChangeListener, HttpCallback<String> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		// initDisplay must run first, because initPopup uses height for the popup size and
		// onLayoutChange uses keyboardThreshold.
		initDisplay();
		initViews();
		loadUserInfo();
	}

	private TextView skipBtn;
	private LinearLayout blankLayout;
	private LinearLayout formLayout;
	private ImageView avatarImg;
	private TextView titleText, avatarDescribeText;
	RelativeLayout root;
	TextView industryText;
	private TextView industryHint;
	PopupWindow industryPopup;
	TextView popupText;
	private EditText nicknameText, departmentText, postText;
	private RadioGroup sexRadioGroup;
	private Button saveBtn;
	private ListView industryList;
	private IndustryAdapter industryAdapter;
	private View popupContent;
	private ProgressBar progressBar;
	private TextView loadingText;
	private UserInfo userInfo;
	// 标识界面来源
	private String from;
	/**
	 * Sent as text in the "sex" parameter; when preloading, a stored nonzero value checks the
	 * female button and zero or null checks the male one.
	 */
	short sex;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Filled by TAG_REQUEST_RECOMMEND_INDUSTRY replies and never cleared in this class, so each
	 * search reply appends to it.
	 */
	private java.util.List<String> data_list = new ArrayList<String>();
	private String industryKeyword;

	private ArrayAdapter<String> arr_adapter;
	private String industryName;
	/**
	 * Set only by the save handler when the industry text matches a name in AppConfig.industries;
	 * a null id is sent as "".
	 */
	private String industryId;

	// 初始化界面参数
	float density;
	private int height, keyboardThreshold;

	private void initDisplay() {
		timer = new Timer();
		density = this.getResources().getDisplayMetrics().density;
		height = this.getWindowManager().getDefaultDisplay().getHeight();
		// keyboardThreshold is a third of the screen height. For a 1920 px screen it is 640,
		// and onLayoutChange treats a layout change bigger than that as the keyboard showing or
		// hiding.
		keyboardThreshold = height / 3;
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		// The layout listener is attached to the root so that keyboard detection sees height
		// changes of the whole screen.
		root = (RelativeLayout) findViewById(R.id.info_root);
		formLayout = (LinearLayout) findViewById(R.id.info_form);
		blankLayout = (LinearLayout) findViewById(R.id.info_blank);
		blankLayout.setOnClickListener(this);
		root.addOnLayoutChangeListener(this);
		nicknameText = (EditText) findViewById(R.id.info_nickname);
		departmentText = (EditText) findViewById(R.id.info_department);
		postText = (EditText) findViewById(R.id.info_pos);
		industryText = (TextView) findViewById(R.id.info_industry);
		industryHint = (TextView) findViewById(R.id.info_industry_empty_tip);
		saveBtn = (Button) findViewById(R.id.info_save_btn);
		skipBtn = (TextView) findViewById(R.id.info_skip_btn);
		titleText = (TextView) findViewById(R.id.info_title_txt);
		avatarDescribeText = (TextView) findViewById(R.id.info_avatar_describe);
		avatarImg = (ImageView) findViewById(R.id.info_avatar_img);
		avatarImg.setOnClickListener(this);
		skipBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		industryText.setOnClickListener(this);
		sexRadioGroup = (RadioGroup) findViewById(R.id.info_sex_group);
		// The listener is attached before the default check, so the default selection also passes
		// through SexCheckListener.
		sexRadioGroup.setOnCheckedChangeListener(new SexCheckListener(this));
		// 默认选择男性
		sexRadioGroup.check(R.id.info_sex_male);
	}

	/**
	 * 加载用户信息
	 */
	private void loadUserInfo() {

		// initPopup runs before the mode is chosen, so popupText copies the industry text as it
		// stood before this method sets it.
		initPopup();
		Intent intent = getIntent();
		userInfo = AccountStore.getUserInfo(activityContext);
		if (intent != null) {
			// Callers must supply a "from" extra, because equals is called on it directly.
			from = intent.getStringExtra("from");
			// 从个人资料界面进入
			if (from.equals("PersonalInformationActivity")) {
				avatarImg.setVisibility(View.VISIBLE);
				skipBtn.setVisibility(View.GONE);
				Log.i("tag", "user from userinfo:" + (userInfo == null));
				titleText.setText("编辑资料");
				avatarDescribeText.setText("编辑头像");
				// Edit mode reads userInfo without a null check, so it requires a stored user to
				// exist.
				if (userInfo.getSex() != null) {
					sex = userInfo.getSex();
				} else {
					sex = 0;
				}
				sexRadioGroup
						.check(userInfo.getSex() != null
								&& userInfo.getSex().shortValue() != 0 ? R.id.info_sex_female
								: R.id.info_sex_male);
				// 读取用户信息
				industryText.setText(userInfo.getIndustry());
				nicknameText.setText(userInfo.getName());
				departmentText.setText(userInfo.getDepartment());
				postText.setText(userInfo.getPost());
			}
			// 从注册界面进入
			else if (from.equals("RegistActivity")) {
				avatarImg.setVisibility(View.GONE);
				titleText.setText("补全资料");
				skipBtn.setVisibility(View.VISIBLE);
				avatarDescribeText.setText("上传头像");
				industryText.setText("请选择行业");
				sex = 0;
				sexRadioGroup.check(R.id.info_sex_male);
				// 默认男
			}
			// The industry hint is hidden only when the stored user has a nonempty name, and this
			// applies in both modes.
			if (userInfo != null && userInfo.getName() != null
					&& !userInfo.getName().equals("")) {
				industryHint.setVisibility(View.INVISIBLE);
			} else {
				industryHint.setVisibility(View.VISIBLE);
			}
		}
	}

	@SuppressLint("InflateParams")
	private void initPopup() {
		popupContent = getLayoutInflater()
				.inflate(R.layout.popup_machinery, null);
		// The popup is full width and half the screen height, and it is focusable; the background
		// drawable together with outside touch lets a tap outside close it.
		industryPopup = new PopupWindow(popupContent, LayoutParams.MATCH_PARENT,
				height / 2, true);
		industryPopup.setContentView(popupContent);
		industryPopup.setOutsideTouchable(true);
		industryPopup.setBackgroundDrawable(new BitmapDrawable(this
				.getResources()));
		popupContent.setOnTouchListener(new PopupTouchListener(this));
		industryList = (ListView) popupContent
				.findViewById(R.id.popup_machine_list);
		popupText = (TextView) popupContent
				.findViewById(R.id.machine_popup_text);
		popupText.setText(industryText.getText().toString());
		loadingText = (TextView) popupContent
				.findViewById(R.id.popup_machine_loading_text);
		progressBar = (ProgressBar) popupContent
				.findViewById(R.id.popup_machine_loading_progress);
		industryAdapter = new IndustryAdapter(this);
		industryList.setAdapter(industryAdapter);
		industryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		industryList.setOnItemClickListener(new IndustryItemClickListener(this));
	}

	/**
	 * 获取行业列表
	 */
	final void requestIndustries() {
		Request req = new HttpRequest(
				AppConfig.getIndustryListUrl(), RequestMethod.POST);
		// 设置token
		req.add("token", AppConfig.getToken());
		// The reply lands in the TAG_REQ_INDUSTRY branch, which appends to the shared
		// AppConfig.industries list.
		RequestManager.getInstance().send(this, TAG_REQ_INDUSTRY, req, this, null, true);
	}

	/**
	 * 提交用户修改信息
	 */
	final void submitInfo() {
		Request req = new HttpRequest(
				AppConfig.getUpdateUserInfoUrl(), RequestMethod.POST);
		// The parameters are built from the form as it stands at send time.
		req.add(buildSubmitParams());
		RequestManager.getInstance().send(this, TAG_REQ_SUBMIT_INFO, req, this, null, true);
	}

	/**
	 * 修改用户信息 创建参数
	 */
	private Map<String, String> buildSubmitParams() {
		Map<String, String> maps = new HashMap<String, String>();
		try {
			maps.put("token", AppConfig.getToken());
			// Each text is normalized by StringUtil and then URL-encoded as UTF-8, so for example
			// a space is sent as "+".
			maps.put("name", URLEncoder.encode(
					StringUtil.normalize(nicknameText.getText().toString()), "utf-8"));
			maps.put("department", URLEncoder.encode(
					StringUtil.normalize(departmentText.getText().toString()), "utf-8"));
			maps.put("post", URLEncoder.encode(
					StringUtil.normalize(postText.getText().toString()), "utf-8"));
			maps.put("sex", sex + "");
			maps.put("industry", industryId == null ? "" : industryId);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return maps;
	}

	/**
	 * 记录用户个人资料到本地
	 */
	private void saveUserInfo() {
		// Runs only after a success reply, so the local copy changes only once the server has
		// accepted the form; the industry is stored as its display text, not its id.
		userInfo.setSex(sex);
		userInfo.setIndustry(industryText.getText().toString());
		userInfo.setName(nicknameText.getText().toString());
		userInfo.setDepartment(departmentText.getText().toString());
		userInfo.setPost(postText.getText().toString());
		AccountStore.saveUserInfo(activityContext, userInfo);
	}

	/**
	 * Tags that tell the callbacks which request answered.
	 */
	private final static int TAG_REQ_SUBMIT_INFO = 0,
			TAG_REQ_INDUSTRY = 1,
			TAG_REQUEST_RECOMMEND_INDUSTRY = 2;

	@Override
	public void onResponse(int tag, Response<String> response) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(response.get());
			Log.i("tag", jsonObject.toString());
			if (jsonObject != null && jsonObject.getString("rtCode") != null
					&& jsonObject.getString("rtCode").equals("0")) {
				switch (tag) {
				case TAG_REQ_SUBMIT_INFO:
					// 记录用户信息到本地，保持数据一致性
					saveUserInfo();

					showToast(getString(R.string.save_success));
					// 从个人资料界面进来，
					if (from != null
							&& from.equals("PersonalInformationActivity")) {
						Intent intent = new Intent();
						intent.putExtra("userback", userInfo);
						this.setResult(0, intent);
						finish();
					} else {
						// 进入主页
						startActivityWithStringExtra(MainDragableActivity.class, "from",
								"CompletingInfoActivity", true);
					}
					break;
				case TAG_REQ_INDUSTRY:
					// getJSONArray throws when rtData is missing, which skips the list refresh
					// below. Each reply appends its items to the shared static list without
					// clearing it first.
					JSONArray array = jsonObject.getJSONArray("rtData");
					IndustryInfo industry = null;
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						industry = new IndustryInfo(item.optString("id"),

						item.optString("industry"));
						AppConfig.industries.add(industry);
					}
					industryAdapter.notifyDataSetChanged();
					// 隐藏掉refresh布局
					progressBar.setVisibility(View.GONE);
					industryList.setVisibility(View.VISIBLE);
					loadingText.setVisibility(View.GONE);

					break;
				case TAG_REQUEST_RECOMMEND_INDUSTRY:
					// 获取数据
					JSONArray arr = jsonObject.optJSONArray("rtData");
					if (arr != null) {
						for (int i = 0; i < arr.length(); i++) {
							data_list.add(arr.optString(i));
						}
						// A new adapter is built over data_list once it has been filled.
						arr_adapter = new ArrayAdapter<String>(this,
								R.layout.item_spinner, R.id.tvItemSP,
								data_list);
						arr_adapter.notifyDataSetChanged();
					}
					break;
				}
			} else if (jsonObject.getString("rtCode").equals("23")) {
				// The relogin callback keeps the tag of the request that got code "23".
				AppConfig.relogin(activityContext, new ReloginCallback(
						this, tag));
			} else {
				switch (tag) {
				case TAG_REQ_SUBMIT_INFO:
					// 提交失败
					showToast("保存失败:" + jsonObject.getString("rtMsg"));
					break;
				case TAG_REQ_INDUSTRY:
					// 隐藏掉refresh布局
					progressBar.setVisibility(View.GONE);
					industryList.setVisibility(View.GONE);
					loadingText.setVisibility(View.VISIBLE);
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(int tag, String url, Object cookie, Exception ex,
			int responseCode, long networkMillis) {
		ErrorHandler.handle(activityContext, ex);
		// Only the industry request changes the popup on error; for the other tags ErrorHandler's
		// handling is all that happens.
		switch (tag) {
		case TAG_REQ_INDUSTRY:
			// 隐藏掉refresh布局
			progressBar.setVisibility(View.GONE);
			industryList.setVisibility(View.GONE);
			loadingText.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 按关键字请求行业列表
	 */
	protected void requestIndustrySearch() {
		Request req = new HttpRequest(AppConfig.getIndustrySearchUrl(), RequestMethod.POST);
		// 用户token
		req.add("token", AppConfig.getToken());
		// The keyword is used both as the name parameter and as the request's tag.
		req.add("name", industryKeyword);
		req.setTag(industryKeyword);
		RequestManager.getInstance().send(this,
				TAG_REQUEST_RECOMMEND_INDUSTRY, req, this, null, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info_avatar_img:
			// The avatar tap first closes an open popup; otherwise it finishes with result 0 and
			// an empty Intent.
			if (industryPopup.isShowing()) {
				industryPopup.dismiss();
			} else {
				setResult(0, new Intent());
				finish();
			}
			break;
		case R.id.info_skip_btn:
			// 进入主页
			startActivityWithStringExtra(MainDragableActivity.class, "from",
					"CompletingInfoActivity", true);
			break;
		case R.id.info_blank:
			// 点空白
			// 点击了空白处,使整体的焦点消失，让瞬间的灌进来的硬件键盘“无处容身”
			formLayout.requestFocus();
			// 强制隐藏软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(CompletingInfoActivity.this
						.getWindow().getDecorView().getWindowToken(), 0);
			}
			break;
		case R.id.info_industry:
			// 强制隐藏软键盘
			InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm1 != null) {
				imm1.hideSoftInputFromWindow(CompletingInfoActivity.this
						.getWindow().getDecorView().getWindowToken(), 0);
			}
			if (industryPopup != null) {
				// 弹出行业列表
				// 赋值
				popupText.setText(industryText.getText().toString());
				// While the shared list is empty, the popup shows a spinner and fetches it; after
				// that the cached list is shown with no new request.
				if (AppConfig.industries.size() <= 0) {
					progressBar.setVisibility(View.VISIBLE);
					industryList.setVisibility(View.GONE);
					loadingText.setVisibility(View.GONE);
					// 请求行业列表
					requestIndustries();
				} else {
					// 隐藏掉refresh布局
					progressBar.setVisibility(View.GONE);
					industryList.setVisibility(View.VISIBLE);
					loadingText.setVisibility(View.GONE);
				}
				industryPopup.setAnimationStyle(R.style.AnimationPreview);
				// Gravity.BOTTOM with zero offsets places the popup at the bottom of the window.
				industryPopup.showAtLocation(popupContent, Gravity.BOTTOM, 0, 0);
			}
			break;
		case R.id.info_save_btn:
			try {
				if (NetworkUtils.isNetworkAvailable(activityContext)) {
					// 首先要对姓名、部门、职位、行业进行检测
					if (nicknameText.getText().toString().length() <= 0) {
						showToast("请填写姓名");
					}
					// 部门
					else if (departmentText.getText().toString().length() <= 0) {
						showToast("请填写部门");
					}
					// 岗位
					else if (postText.getText().toString().length() <= 0) {
						showToast("请填写职位");
					}
					// 行业
					else if (industryText.getText().toString().length() <= 0
							|| industryText.getText().toString()
									.equals("请选择行业")) {
						showToast("请选择行业");
					}
					// 可以通过，进行用户信息提交
					else {
						// 更新用户信息
						userInfo.setName(nicknameText.getText().toString());
						userInfo.setSex(sex);
						// 提交
						for (IndustryInfo info : AppConfig.industries) {
							if (industryText.getText().toString()
									.equals(info.getName())) {
								industryName = info.getName();
								industryId = info.getId();
							}
						}
						Log.i("tag", "industryName" + industryName);
						// userInfo is updated here before sending, and saveUserInfo writes it
						// again after a success reply.
						userInfo.setIndustry(industryName);
						userInfo.setDepartment(departmentText.getText().toString());
						userInfo.setPost(postText.getText().toString());
						submitInfo();
					}
				} else {
					showToast(getString(R.string.check_working_network));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {

		// 任务取消
		if (timerTask != null) {
			// The task and the timer are cancelled and cleared before the superclass teardown
			// runs.
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			// 任务取消
			timer.cancel();
			// 销毁
			timer = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: in edit mode it finishes with result 0, and in any other mode
		// the key has no effect.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 如果是编辑，则放回到个人资料界面
			if (from != null
					&& from.equals("PersonalInformationActivity")) {
				this.setResult(0, new Intent());
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 软键盘弹出监听器
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		Log.i("tag", "info layoutchange" + oldBottom + " " + bottom + " "
				+ oldTop + " " + top);
		// 布局高度减少超过屏幕三分之一，视为软键盘弹出
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardThreshold) {
			root.post(new KeyboardShownRunnable(this));
		}
		// 布局高度增加超过屏幕三分之一，视为软键盘收起
		else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardThreshold) {
			root.post(new KeyboardHiddenRunnable(this));
		}
	}

}
