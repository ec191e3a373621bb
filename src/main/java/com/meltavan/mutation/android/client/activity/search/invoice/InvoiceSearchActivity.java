/*
 * Invoice search screen. The search button trims the typed text and, when it is non-empty, swaps a
 * new InvoiceSearchMainFragment into the result area and saves the text as search history; a
 * drop-down lists earlier searches. Binding a courier number is a chain of two requests that share
 * fields. requestInvoiceByExpress sends expressNumber, which is typed in the bind dialog or filled
 * from a scan in onActivityResult, to a lookup service. onResponse maps the returned company code
 * to a name through a local table, and bindExpressNumber posts the binding. A successful bind is
 * written into the invoice at currentIndex of the second fragment inside mainFragment, so a search
 * must have run first.
 */
package com.meltavan.mutation.android.client.activity.search.invoice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.adapter.CollectHistoryAdapter;
import com.meltavan.mutation.android.client.db.AccountStore;
import com.meltavan.mutation.android.client.db.ExpressCompanyDatabaseHelper;
import com.meltavan.mutation.android.client.fragment.search.invoice.InvoiceSearchFragmentWithDatabase;
import com.meltavan.mutation.android.client.fragment.search.invoice.InvoiceSearchMainFragment;
import com.meltavan.mutation.android.client.model.InvoiceDetail;
import com.meltavan.mutation.android.client.util.UiUtils;
import com.meltavan.mutation.android.client.util.ErrorHandler;
import com.meltavan.mutation.android.client.util.NetworkUtils;
import com.meltavan.mutation.android.client.util.http.HttpCallback;
import com.meltavan.mutation.android.client.util.http.HttpRequest;
import com.meltavan.mutation.android.client.util.http.RequestManager;
import com.meltavan.mutation.android.client.widght.ConfirmDialog;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener and as the HTTP callback for both requests. The request code
 * given to RequestManager, 1 for the company lookup and 0 for the bind, picks the branch in
 * onResponse.
 */
public class InvoiceSearchActivity extends BaseActivity implements View.OnClickListener, HttpCallback<String> {

	/**
	 * 搜索框
	 */
	EditText searchEdit;
	/**
	 * 输入内容
	 */
	String searchText = "";
	/***
	 * 搜索按钮
	 */
	private Button searchButton;
	
	FragmentManager fragmentManager; // Fragment管理器
	/**
	 * 当前列表项的位置
	 */
	public static int currentIndex;
	/***
	 * 扫描条形码
	 */
	private RelativeLayout scanLayout;
	/**
	 * 主界面Fragment对象
	 */
	InvoiceSearchMainFragment mainFragment;
	
	private SQLiteDatabase db;
	/**
	 * 加载进度条对话框
	 */
	private ProgressDialog loadDialog;
	/** 历史记录顶层布局 */
	private RelativeLayout topRelativeLayout;
	/**
	 * 快递公司编号
	 */
	private String comCode;
	/**
	 * Company name from the local lookup. It is sent with the bind request and stored on the
	 * invoice after a successful bind, and it is empty when the code had no row in the table.
	 */
	private String companyName;
	/**
	 * 快递单号
	 */
	String expressNumber = "";
	
	/**
	 * 搜索历史视图
	 */
    private View popupContentView;
  	private PopupWindow historyPopup;
	/** 历史记录列表 */
	private ListView historyListView;
	private TextView clearHistoryButton;
	private CollectHistoryAdapter historyAdapter;
	ArrayList<String> historyList = new ArrayList<String>();
	/**
	 * 运单号EditText
	 */
	EditText numberEdit;

	/**
	 * Finds the display name for a courier code by matching column eng in the expresscompany table
	 * and returning column chi of the first row. It returns an empty string when no row matches or
	 * the query throws, and the lookup branch of onResponse reports that as a parse failure.
	 * createDatabase runs before openDatabase on every call.
	 */
	private String queryExpressCompanyName(String comCode) {
		ExpressCompanyDatabaseHelper dbHelper = new ExpressCompanyDatabaseHelper(activityContext);
		dbHelper.createDatabase();
		db = dbHelper.openDatabase();

		String companyName = "";

		try {
			String sql = "select chi from expresscompany where eng=?";
			Cursor cursor = db.rawQuery(sql, new String[] { comCode });
			if (cursor.moveToFirst()) {
				companyName = cursor.getString(cursor.getColumnIndex("chi"));
			}
		} catch (Exception e) {
			dbHelper.closeDatabase();
			db.close();
		}
		dbHelper.closeDatabase();
		db.close();
		return companyName;
	}
	
	
	private void initViews() {
		
		// 获得Fragment管理对象
		fragmentManager = getSupportFragmentManager();
		
		topRelativeLayout = (RelativeLayout) findViewById(R.id.top_title_layout);
		
		initTitleBar(R.string.title_activity_invoice_search);
		scanLayout = (RelativeLayout) findViewById(R.id.invoice_search_scanLayout);
		UiUtils.setHideKeyboardOnTouch(scanLayout, this);
		
		searchButton = (Button) findViewById(R.id.invoice_search_startButton);
		searchButton.setOnClickListener(this);
		searchEdit = (EditText) findViewById(R.id.invoice_search_inputEdit);
		searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
		searchEdit.setOnEditorActionListener(new SearchActionListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
	}

	/**
	 * 快递单号查询
	 */
	final void requestInvoiceByExpress(){
		// Starts the bind flow by asking the lookup service which courier the number belongs to.
		// The progress dialog is built on the first call and reused afterwards, and it stays
		// visible while the follow-up bind request runs.
		if (loadDialog == null) {
			loadDialog = new ProgressDialog(activityContext, R.style.transparentDialog);
			loadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			loadDialog.setMessage("绑定中...");
			loadDialog.setIndeterminate(false);
			loadDialog.setCanceledOnTouchOutside(false);
		}
		loadDialog.show();
		
		// 向后台发送快递公司查询请求
		Request request = new HttpRequest(AppConfig.getExpressCompanyUrl(), RequestMethod.GET);
		request.add(buildExpressParams());
		RequestManager.getInstance().send(activityContext, 1, request, this, null, true);
	}
	
	/**
	 * 构建快递单号相关参数
	 * 
	 * @return
	 */
	private Map<String, String> buildExpressParams() {
		Map<String, String> params = new HashMap<String, String>();
		// Only the courier number is sent. expressNumber starts as an empty string, so it must be
		// set before this request or an empty number goes out.
		params.put("num", expressNumber);
		return params;
	}
	
	/**
	 * 构建绑定快递单号相关参数
	 * 
	 * @return
	 */
	private Map<String, String> buildBindParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", AppConfig.getToken());
		// The invoice id comes from the detail list of the fragment at index 1 of
		// mainFragment.fragments, at position currentIndex. This needs a completed search
		// (mainFragment non-null) and an index inside that list, or the call throws.
		params.put("invoiceid", ((InvoiceSearchFragmentWithDatabase) mainFragment.fragments.get(1)).detailedInvoices.get(currentIndex).getInvoiceId()
				+ "");
		params.put("expressscompany", companyName);
		params.put("expressnumber", expressNumber);

		return params;
	}
	
	/** 绑定快递单号 */
	final void bindExpressNumber() {
		// 向后台发送快递绑定Post请求
		Request request = new HttpRequest(AppConfig.getBindExpressUrl(), RequestMethod.POST);
		request.add(buildBindParams());
		RequestManager.getInstance().send(activityContext, 0, request, this, null, true);
	}
	/**
	 * For the bind (0), rtCode "0" copies the company, the number and status 1 onto the selected
	 * invoice, saves it locally, refreshes the list and sets AppConfig.needRefresh. "23" starts a
	 * re-login, "32" reports a duplicate and also sets the refresh flag, and any other code shows
	 * a failure toast. For the lookup (1), the body is a JSON array whose first element carries
	 * comCode. An empty array, an unknown code or malformed JSON ends the flow with a parse-error
	 * toast; otherwise the bind request follows.
	 */
	@Override
	public void onResponse(int requestCode, Response<String> response) {
		switch (requestCode) {
		case 0:
			try {
				JSONObject jsonObj = new JSONObject(response.get());
				if (jsonObj != null && jsonObj.getString("rtCode") != null && jsonObj.getString("rtCode").equals("0")) {
					InvoiceSearchFragmentWithDatabase fragment = ((InvoiceSearchFragmentWithDatabase)mainFragment.fragments.get(1));
					InvoiceDetail invoiceInfo = fragment.detailedInvoices.get(currentIndex);
					invoiceInfo.setExpressCompany(companyName);
					invoiceInfo.setExpressNumber(expressNumber);
					invoiceInfo.setExpressStatus(1);
					// 缓存快递记录到本地
					AccountStore.saveInvoice(activityContext, invoiceInfo, 1);
					fragment.adapter.notifyDataSetChanged();
					AppConfig.needRefresh = true;
					if (loadDialog != null) {
						loadDialog.dismiss();
					}
				} else {
					if (jsonObj.getString("rtCode").equals("23")) {
						AppConfig.reLogin(activityContext, new ReLoginListener(this));
					} else if (jsonObj.getString("rtCode").equals("32")) {
						showToast("重复操作，请刷新数据");
						AppConfig.needRefresh = true;
						if (loadDialog != null) {
							loadDialog.dismiss();
						}
					} else {
						showToast("绑定快递单号失败");
						if (loadDialog != null) {
							loadDialog.dismiss();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			try {
				JSONArray jsonArray = new JSONArray(response.get());
				if (jsonArray.length() > 0) {
					// Only the first candidate is used. For a reply
					// [{"comCode":"a"},{"comCode":"b"}], "a" is looked up and "b" is ignored, and
					// a missing key gives an empty string through optString.
					comCode = jsonArray.getJSONObject(0).optString("comCode");
					companyName = queryExpressCompanyName(comCode);
					if (companyName != null && !companyName.equals("")) {
						bindExpressNumber();
					} else {
						showToast("快递公司解析有误");
						if (loadDialog != null) {
							loadDialog.dismiss();
						}
					}
				} else {
					showToast("快递公司解析有误");
					if (loadDialog != null) {
						loadDialog.dismiss();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showToast("快递公司解析有误");
				if (loadDialog != null) {
					loadDialog.dismiss();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(int requestCode, String url, Object tag,
			Exception e, int responseCode, long networkMillis) {
		// A transport failure in either request lands here, and the dialog is dismissed so the
		// screen is not left blocked.
		ErrorHandler.handle(activityContext, e);
		if (loadDialog != null) {
			loadDialog.dismiss();
		}
	}
	
	/**
	 * 绑定快递单号对话框
	 *
	 */
	@SuppressLint({ "InflateParams", "DefaultLocale" })
	public void showBindExpressDialog() {
		// Builds a fresh bind dialog on every call and clears its number field. It keeps that
		// field in numberEdit so a later scan result can be written into it. The confirm and
		// cancel listeners both receive this activity and the dialog.
		final LayoutInflater inflater = LayoutInflater.from(this);
		final View view = inflater.inflate(R.layout.bind_express_view, null);
		final ConfirmDialog dialog = new ConfirmDialog(this, 0, 0, view, R.style.transparentDialog);
		dialog.setCanceledOnTouchOutside(false);
		numberEdit = ((EditText) view.findViewById(R.id.bindExpNumberEdit));
		numberEdit.addTextChangedListener(new ExpressNumberWatcher(this));
		TextView cancelBtn = (TextView) view.findViewById(R.id.bindExpNumberCancelButton);
		TextView confirmBtn = (TextView) view.findViewById(R.id.bindExpNumberConfirmButton);

		TextView clearNumberButton = (TextView) view.findViewById(R.id.clearExpNumberImageButton);
		// 清空文本框中的内容
		clearNumberButton.setOnClickListener(new ClearNumberClickListener(this));

		numberEdit.setText("");
		// 确定
		confirmBtn.setOnClickListener(new ConfirmClickListener(this, dialog));

		cancelBtn.setOnClickListener(new CancelClickListener(this, dialog));

		dialog.show();
	}

	/**
	 * 关闭历史记录弹窗
	 */
	protected void dismissHistoryPopup() {
		if (historyPopup != null && historyPopup.isShowing()) {
			historyPopup.dismiss();
		}
	}
	
	/**
	 * 显示历史记录界面
	 */
	@SuppressLint("InflateParams")
	protected void showHistoryPopup() {
		// A popup is built and shown only when none is showing, so repeated calls while one is
		// open keep it. The last constructor argument, false, makes the popup non-focusable, so
		// the search field behind it keeps input focus. The adapter is rebuilt over the same
		// historyList each time.
		if(historyPopup==null||!historyPopup.isShowing()){
		popupContentView = getLayoutInflater().inflate(R.layout.view_survey_history, null);
    	historyPopup = new PopupWindow(popupContentView,LayoutParams.MATCH_PARENT,
    			LayoutParams.WRAP_CONTENT, false);
       
        historyPopup.setContentView(popupContentView);
        historyPopup.setOutsideTouchable(true);
        historyListView = (ListView) popupContentView.findViewById(R.id.survey_history_listView);
        clearHistoryButton = (TextView) popupContentView.findViewById(R.id.clean_survey_history_textView);
        
        // 设置适配器
        historyAdapter = new CollectHistoryAdapter(activityContext, historyList);
        historyListView.setAdapter(historyAdapter);
        // 设置单选框
        historyListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // 设置点击列表项实现的操作
        historyListView.setOnItemClickListener(new HistoryItemClickListener(this));
        // 点击清空历史查询记录框
        clearHistoryButton.setOnClickListener(new ClearHistoryListener(this));
        historyPopup.showAsDropDown(topRelativeLayout);
		}
	}
	
	
	/**
	 * Handles a scan returned with request code 0 in the extra "result". The value replaces
	 * expressNumber only when the network is available and the value is non-empty. expressNumber
	 * is then copied into the bind dialog's field, with the cursor placed at its end. If the
	 * dialog has never been opened, numberEdit is null and only expressNumber changes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			Bundle bundle = data.getExtras();
			String result = bundle.getString("result");
			Log.i("tag", "scanresult:" + result);
			if (NetworkUtils.isNetworkAvailable(activityContext)) {
				if (!result.isEmpty()) {
					expressNumber = result;
				}
				if (numberEdit != null) {
					numberEdit.setText(expressNumber);
					if (expressNumber.length() > 0) {
						numberEdit.setSelection(expressNumber.length());
					}
				}
			} else {
				showToast("请检查网络");
			}
		}
	}
	

	
	

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	/**
	 * Only the search button is handled. Because the text is trimmed, input made only of spaces
	 * starts no search. In every case the field loses focus and the history popup closes.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.invoice_search_startButton:
			searchText = searchEdit.getText().toString().trim();
			if(searchText!=null&&searchText.length()>0){
				// 开始一个事务
		        FragmentTransaction transaction = fragmentManager.beginTransaction();
		        mainFragment = new InvoiceSearchMainFragment(activityContext,searchText);
		        transaction.replace(R.id.invoice_search_result_layout, mainFragment);
		        transaction.commit();
		        AccountStore.saveSearchHistory(activityContext,searchText,0);
			}
			searchEdit.clearFocus();
			dismissHistoryPopup();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_search);

		initViews();
	}
	
	}
