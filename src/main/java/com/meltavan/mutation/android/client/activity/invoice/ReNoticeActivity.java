/*
 * An activity for resubmitting an existing notice, which is passed in as the "notice" extra. On
 * creation it fills the form from that summary and posts a detail request (type 2), whose response
 * fills goodsList and sets dataLoaded. The buyer fields can be refilled by a company lookup (type
 * 1), started from a scanned result or an entered code, or by data delivered to onNewIntent.
 * Saving validates the form, builds an XML document from the fields and goodsList, keeps it in
 * noticeXml, and posts it (type 0). All three requests answer in onResponse, keyed by their type;
 * a relogin code repeats the same request.
 */
package com.meltavan.mutation.android.client.activity.invoice;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavan.mutation.android.client.AfterLoginCallback;
import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.data.parser.InvoiceJsonParser;
import com.meltavan.mutation.android.client.db.AccountStore;
import com.meltavan.mutation.android.client.dialog.BarCodeDialog;
import com.meltavan.mutation.android.client.dialog.DialogCallback;
import com.meltavan.mutation.android.client.model.CompanyInfo;
import com.meltavan.mutation.android.client.model.GoodsItem;
import com.meltavan.mutation.android.client.model.InvoiceDetail;
import com.meltavan.mutation.android.client.model.InvoiceSummary;
import com.meltavan.mutation.android.client.model.NoticeProduct;
import com.meltavan.mutation.android.client.util.ErrorHandler;
import com.meltavan.mutation.android.client.util.NetworkUtils;
import com.meltavan.mutation.android.client.util.StringUtil;
import com.meltavan.mutation.android.client.util.TaxCodeUtils;
import com.meltavan.mutation.android.client.util.http.HttpCallback;
import com.meltavan.mutation.android.client.util.http.HttpRequest;
import com.meltavan.mutation.android.client.util.http.RequestManager;
import com.zbar.lib.CaptureActivity;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReNoticeActivity extends BaseActivity implements
		OnClickListener, OnLayoutChangeListener, DialogCallback,
		HttpCallback<String> {

	private EditText buyerNameEdit;
	private EditText buyerTaxEdit;
	private EditText addressEdit;
	private EditText bankEdit;
	private EditText salerTaxEdit;
	private EditText salerNameEdit;
	EditText amountEdit;
	private EditText notesEdit;
	private RadioGroup typeGroup;
	private EditText bankNameEdit = null;
	/**
	 * Filled from the detail response, replaced wholesale by onNewIntent case 3, and written out
	 * as item elements when saving.
	 */
	ArrayList<GoodsItem> goodsList = new ArrayList<GoodsItem>();
	private ProgressDialog progressDialog;
	private TextView goodsCountView;

	/**
	 * Holds "1" or "2", matching the radio choice; it stays empty when the notice type is neither,
	 * and save refuses an empty value.
	 */
	String invoiceType = "";
	private LinearLayout innerLayout;
	private int screenHeight;
	/**
	 * Set to one third of the screen height; onLayoutChange compares bottom-edge moves of the root
	 * layout against it.
	 */
	private int layoutThreshold;

	private BarCodeDialog barCodeDialog;
	private ImageView menuButton;
	private PopupWindow popupMenu;
	float density;
	RelativeLayout rootLayout;
	/**
	 * Kept after each save so a relogin can resend the exact same content.
	 */
	String noticeXml;
	private InvoiceSummary notice;
	/**
	 * Set by a scan or an entered code before queryCompanyInfo sends it as "queryid".
	 */
	protected String queryId;
	private String buyerName = "";
	private String buyerTax = "";
	private String buyerAddress = "";
	private String buyerBankInfo = "";
	private String bankName = "";
	/**
	 * Stays false until the detail request answers with code 0 or 24; makesure does nothing while
	 * it is false.
	 */
	boolean dataLoaded = false;

	/**
	 * Posts the XML as "content" with request type 0, tagging the request with the current time
	 * through the inherited startTime as its cancel sign. The spinner is shown after the send;
	 * cancelling it resets startTime to 0.
	 */
	private void submitNotice(String content) {
		final Request request = new HttpRequest(AppConfig.getReNoticeUrl(),
				RequestMethod.POST);
		request.add(buildSubmitParams(content));
		startTime = System.currentTimeMillis();
		request.setCancelSign(startTime);
		RequestManager.getInstance().send(activityContext, 0, request, this, null, true);

		if (progressDialog != null) {
			progressDialog.show();
			progressDialog.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					startTime = 0;
				}
			});
		}
	}

	private Map<String, String> buildSubmitParams(String content) {
		final Map<String, String> map = new HashMap<String, String>();
		map.put("token", AppConfig.getToken());
		map.put("content", content);
		map.put("noticeid", notice.getId());
		return map;
	}

	/**
	 * Requires the "notice" extra: the detail parameters and the field setup below read it without
	 * a null check.
	 */
	private void initViews() {
		final Intent intent = getIntent();
		if (intent != null) {
			notice = (InvoiceSummary) intent
					.getSerializableExtra("notice");

		}

		// Sent before the views are looked up; the type 2 response touches only goodsList and
		// dataLoaded, so the order is harmless.
		requestNoticeDetail();
		innerLayout = (LinearLayout) findViewById(R.id.invoice_in);
		innerLayout.setOnClickListener(this);
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		density = getResources().getDisplayMetrics().density;
		// With a 1920 pixel screen this gives 640, so only a bottom-edge change of more than 640
		// pixels counts in onLayoutChange.
		layoutThreshold = (int) (screenHeight / 3);
		progressDialog = new ProgressDialog(activityContext,
				R.style.progressDialogTheme);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.dialog_loading));
		progressDialog.setIndeterminate(false);
		progressDialog.setCanceledOnTouchOutside(false);

		menuButton = (ImageView) findViewById(R.id.head_menu);
		menuButton.setOnClickListener(this);

		goodsCountView = (TextView) findViewById(R.id.goods_count);

		buyerNameEdit = (EditText) findViewById(R.id.bl_edit);
		buyerTaxEdit = (EditText) findViewById(R.id.bl_edit6);
		bankEdit = (EditText) findViewById(R.id.bl_edit7);
		bankNameEdit = bankEdit; // 银行选择返回的行名也填入开户行栏
		addressEdit = (EditText) findViewById(R.id.bl_edit8);

		salerTaxEdit = (EditText) findViewById(R.id.bl_edit3);
		salerNameEdit = (EditText) findViewById(R.id.bl_edit4);
		amountEdit = (EditText) findViewById(R.id.bl_edit2);
		// The count shown at start comes from the summary, not from goodsList; only onNewIntent
		// case 3 recounts the list.
		goodsCountView.setText(notice.getGoodsCount() + "");
		buyerNameEdit.setText(notice.getBuyerName());
		buyerTaxEdit.setText(notice.getBuyerTax());

		// The server may send the literal text "null"; it and a real null both show as empty, and
		// any other value is decoded first.
		if (notice.getBuyerAddress() == null
				|| notice.getBuyerAddress().equals("null")) {
			addressEdit.setText("");
		} else {
			addressEdit.setText(StringUtil.decodeText(notice
					.getBuyerAddress()));
		}
		if (notice.getBuyerBank() == null
				|| notice.getBuyerBank().equals("null")) {
			bankEdit.setText("");
		} else {
			bankEdit.setText(StringUtil.decodeText(notice
					.getBuyerBank()));
		}

		salerTaxEdit.setText(notice.getSalerTax());
		salerNameEdit.setText(notice.getSalerName());
		amountEdit.setText(notice.getAmount());
		amountEdit.addTextChangedListener(new NoticeTotalAmountWatcher(this));
		notesEdit = (EditText) findViewById(R.id.bl_edit5);
		notesEdit.setText(StringUtil.decodeText(notice.getNotes()));

		rootLayout = (RelativeLayout) findViewById(R.id.scan_notice_layout);
		rootLayout.addOnLayoutChangeListener(this);

		typeGroup = (RadioGroup) findViewById(R.id.bl_type);
		// A type other than 1 or 2 leaves no button checked and invoiceType empty, so the user
		// must pick one before saving.
		switch (notice.getType()) {
		case 1:
			typeGroup.check(R.id.bl_invoice_special);
			invoiceType = "1";
			break;
		case 2:
			typeGroup.check(R.id.bl_invoice_common);
			invoiceType = "2";
			break;
		}
		typeGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.bl_invoice_common:
					invoiceType = "2";
					break;
				case R.id.bl_invoice_special:
					invoiceType = "1";
					break;
				}
			}
		});
		initTitleBar(R.string.dialog_support);
		((LinearLayout) findViewById(R.id.itemList))
				.setOnClickListener(new OnClickListener() {
					// Converts goodsList to InvoiceDetail rows for the goods screen. A row named
					// "合计" gets only its amount, name and unit, with empty specification and
					// barcode; every other row also carries a formatted count, price and model.
					@Override
					public void onClick(View v) {
						ArrayList<InvoiceDetail> detailList = new ArrayList<InvoiceDetail>();
						for (int i = 0; i < goodsList.size(); i++) {
							GoodsItem item = goodsList.get(i);
							InvoiceDetail detail = new InvoiceDetail();
							if ("合计".equals(item.getName())) {
								detail.setAmount(StringUtil.formatAmount(item
										.getTotalPrice()));
								detail.setSpecication("");
								detail.setBarcode("");
							} else {
								detail.setAmount(StringUtil.formatAmount(item
										.getTotalPrice()));
								detail.setCount(StringUtil.formatAmount(item
										.getCount()));
								detail.setPrice(StringUtil.formatAmount(item
										.getPrice()));
								detail.setSpecication(item
										.getModel());
								detail.setBarcode("");
							}
							detail.setName(item.getName());
							detail.setUnit(item.getUnit());

							detailList.add(detail);
						}
						Intent intent = new Intent(
								ReNoticeActivity.this,
								NoticeListGoodsActivity.class);
						// The total passed along is read from the amount field as typed, not
						// summed from the goods rows.
						intent.putExtra("totalAmount", StringUtil.formatAmount(amountEdit.getText()
								.toString().trim()));
						intent.putExtra("goodsList", detailList);
						intent.putExtra("isFromReNotice", true);
						startActivity(intent);
					}
				});
		((ImageView) findViewById(R.id.addbuyer)).setVisibility(View.GONE);
	}

	/**
	 * Request type 2; the response either fills goodsList or, on code 24, just unblocks saving.
	 */
	final void requestNoticeDetail() {
		final Request request = new HttpRequest(
				AppConfig.getNoticeDetailUrl(), RequestMethod.POST);
		request.add(buildDetailParams());
		RequestManager.getInstance().send(activityContext, 2, request, this, null, true);
	}

	private Map<String, String> buildDetailParams() {
		final Map<String, String> map = new HashMap<String, String>();
		map.put("token", AppConfig.getToken());
		map.put("id", notice.getId());
		return map;
	}

	/**
	 * Request type 1; the response copies name, taxpayer id, bank account and address into the
	 * buyer fields.
	 */
	final void queryCompanyInfo() {
		final Request request = new HttpRequest(
				AppConfig.getCompanyInfoUrl(), RequestMethod.POST);
		request.add(buildQueryParams());
		RequestManager.getInstance().send(activityContext, 1, request, this, null, true);
	}

	private Map<String, String> buildQueryParams() {
		final Map<String, String> map = new HashMap<String, String>();
		map.put("token", AppConfig.getToken());
		map.put("queryid", queryId);
		return map;
	}

	/**
	 * Closes the popup menu, if one is open, after showing the code dialog; the result comes back
	 * through onCodeEntered.
	 */
	private void showBarCodeDialog() {
		barCodeDialog = new BarCodeDialog();
		barCodeDialog.show(getFragmentManager(), "code");
		if (popupMenu != null) {
			popupMenu.dismiss();
		}
	}

	/**
	 * Request code 0 is what onActivityResult checks for to pick up the scan result.
	 */
	private void startCaptureScan() {
		if (popupMenu != null) {
			popupMenu.dismiss();
		}
		startActivityForResult(new Intent(activityContext,
				CaptureActivity.class), 0);
	}

	@SuppressLint("InflateParams")
	private void showPopupMenu() {
		View v = LayoutInflater.from(activityContext).inflate(
				R.layout.layout_home_menu, null);
		RelativeLayout scan = (RelativeLayout) v.findViewById(R.id.scan);
		RelativeLayout code = (RelativeLayout) v.findViewById(R.id.code);
		scan.setOnClickListener(this);
		code.setOnClickListener(this);
		// Width and x offset are in dp scaled by density; at density 2 the menu is 300 pixels wide
		// and shifted 220 pixels left of the menu button.
		popupMenu = new PopupWindow(v, (int) (150 * density), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupMenu.setTouchable(true);
		popupMenu.setBackgroundDrawable(new BitmapDrawable(getResources()));
		popupMenu.showAsDropDown(menuButton, -(int) (110 * density), 0);
	}

	@Override
	public void onResponse(final int requestType, Response<String> response) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		JSONObject json = null;
		try {
			json = new JSONObject(response.get());
			Log.i("tag", json.toString());
			if (json != null) {
				if (json.getString("rtCode") != null
						&& json.getString("rtCode").equals("0")) {

					// Request types are 0 for the submit, 1 for the company lookup and 2 for the
					// goods detail, matching the ids passed to RequestManager.send.
					switch (requestType) {
					case 0:
						Toast.makeText(activityContext,
								getString(R.string.dialog_submit_sucess_result),
								Toast.LENGTH_SHORT).show();
						// Success updates the locally stored notice and raises both change flags
						// before closing, so other screens can reload.
						AccountStore
								.updateNotice(activityContext, notice);
						AppConfig.noticeListChanged = true;
						AppConfig.homeDataChanged = true;
						finish();
						break;
					case 1:
						// optString turns a JSON null into the text "null", so each value is
						// compared with it and shown as empty instead; only four of the eight
						// parsed values reach the form.
						JSONObject data = json.optJSONObject("rtData");
						if (data != null) {
							CompanyInfo info = new CompanyInfo();
							info.setName(data.optString("name"));
							info.setId(data.optInt("id"));
							info.setAddress(data.optString("address"));
							info.setPhone(data.optString("phone"));
							info.setTaxpayerId(data.optString("taxpayerid"));
							info.setAddressPhone(data.optString("addressphone"));
							info.setBankAccount(data
									.optString("bankaccount"));
							info.setEnterpriseCode(data
									.optString("enterprisecode"));

							buyerNameEdit.setText(!"null".equals(info.getName()) ? info
									.getName() : "");
							buyerTaxEdit.setText(!"null".equals(info.getTaxpayerId()) ? info
									.getTaxpayerId() : "");
							bankEdit.setText(!"null".equals(info.getBankAccount()) ? info.getBankAccount()
									: "");
							addressEdit.setText(!"null".equals(info.getAddress()) ? info
									.getAddress() : "");

						}
						break;
					case 2:
						// 输出采购明细
						JSONArray goodsArray = new JSONArray(
								json.getString("rtData"));
						List<NoticeProduct> noticeProducts = InvoiceJsonParser
								.parseNoticeProducts(goodsArray);

						for (int i = 0; i < noticeProducts.size(); i++) {
							NoticeProduct np = noticeProducts.get(i);
							GoodsItem goodsItem = new GoodsItem();
							goodsItem.setName(np.getName());
							goodsItem.setId(np.getId());
							goodsItem.setPrice(np.getUnitPrice());
							goodsItem.setTotalPrice(np.getPrice());
							goodsItem.setCount(np.getCount());
							goodsItem.setUnit(np.getUnit());
							goodsItem.setModel(np.getModels());
							goodsList.add(goodsItem);
						}
						dataLoaded = true;
						break;
					}
				} else {
					// Code 23 logs in again and then repeats the request of the same type; a
					// submit resends the saved noticeXml rather than rereading the form.
					if (json.getString("rtCode").equals("23")) {
						// log in again, then repeat the request that failed
						AppConfig.relogin(activityContext,
								new AfterLoginCallback() {
									@Override
									public void onLoginSuccess() {
										switch (requestType) {
										case 0:
											submitNotice(noticeXml);
											break;
										case 1:
											queryCompanyInfo();
											break;
										case 2:
											requestNoticeDetail();
											break;
										}
									}
								});
					} else if (json.getString("rtCode").equals("24")) {
						// Code 24 for the detail request marks loading as done with goodsList left
						// as it is, which allows saving with no goods rows.
						switch (requestType) {
						case 2:
							dataLoaded = true;
							break;
						}
					} else if (json.getString("rtCode").equals("32")) {
						// Code 32 on submit is handled like success: a toast, a local update, both
						// flags raised and the screen closed.
						switch (requestType) {
						case 0:
							Toast.makeText(activityContext, "重复操作，请刷新数据", Toast.LENGTH_SHORT)
									.show();
							AccountStore.updateNotice(
									activityContext, notice);
							AppConfig.noticeListChanged = true;
							AppConfig.homeDataChanged = true;
							finish();
							break;
						}
					} else {
						// Any other code closes the screen after a failed submit, shows the
						// message for a failed lookup, and does nothing for a failed detail
						// request, which leaves saving blocked.
						switch (requestType) {
						case 0:
							showToast(getString(R.string.commit_fail) + json.getString("rtMsg"));
							finish();
							break;
						case 1:
							showToast("获取企业信息失败:" + json.getString("rtMsg")
									+ "，请稍后重试");
							break;
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Network failures only close the spinner and pass the exception to ErrorHandler; there is no
	 * retry and dataLoaded is left unchanged.
	 */
	@Override
	public void onError(int requestType, String url, Object tag,
			Exception exception, int responseCode, long networkMillis) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		ErrorHandler.handle(activityContext, exception);
	}

	@Override
	public void onCodeEntered(String result) {
		if (NetworkUtils.isNetworkAvailable(activityContext)) {
			queryId = result;
			queryCompanyInfo();
		} else {
			showToast(getString(R.string.dialog_network_test));
		}
	}

	/**
	 * Acts only for the save button, and only once detail loading is done. The checks run in a
	 * fixed order and the first empty field shows its toast and stops.
	 */
	public void makesure(View view) {
		if (!dataLoaded) {
			return;
		}
		switch (view.getId()) {
		case R.id.save_button:
			if (NetworkUtils.isNetworkAvailable(activityContext)) {
				String salerName = salerNameEdit.getText().toString().trim();
				// Both tax codes pass through TaxCodeUtils.normalize before the emptiness check,
				// so a value that normalizes to empty is rejected.
				String salerTax = TaxCodeUtils.normalize(salerTaxEdit.getText()
						.toString().trim());
				String bankAndNumber = bankEdit.getText().toString().trim();

				String address = addressEdit.getText().toString().trim();

				String amount = amountEdit.getText().toString().trim();
				String notes = notesEdit.getText().toString().trim();
				buyerName = buyerNameEdit.getText().toString().trim();
				buyerTax = TaxCodeUtils
						.normalize(buyerTaxEdit.getText().toString().trim());

				if (invoiceType.equals("")) {
					showToast(getString(R.string.toast_notice_invoice_type));
					return;
				}

				if (buyerName.equals("")) {
					showToast(getString(R.string.toast_notice_buyer_name));
					return;
				}

				if (buyerTax.equals("")) {
					showToast(getString(R.string.toast_notice_buyer_tax));
					return;
				}
				if ("".equals(address)) {
					showToast(getString(R.string.toast_notice_buyer_address));
					return;
				}

				if ("".equals(bankAndNumber)) {
					showToast(getString(R.string.toast_notice_buyer_bank));
					return;
				}

				if (salerTax.equals("")) {
					showToast(getString(R.string.toast_notice_saler_tax));
					return;
				}

				if (salerName.equals("")) {
					showToast(getString(R.string.toast_notice_saler_name));
					return;
				}

				StringBuilder sBuilder = new StringBuilder();
				// Every value is XML-escaped. The account element is always written empty, the
				// amount is escaped and then formatted, and notes get a trailing space. With no
				// goods the output ends "...<notes>text </notes></notice>".
				sBuilder.append(
						"<notice><type>").append(StringUtil.escapeXml(invoiceType))
						.append("</type><buyer><tax>")
						.append(StringUtil.escapeXml(buyerTax))
						.append("</tax><name>")
						.append(StringUtil.escapeXml(buyerName))
						.append("</name><bank>")
						.append(StringUtil.escapeXml(bankAndNumber))
						.append("</bank><account>")
						.append("</account><address>")
						.append(StringUtil.escapeXml(address))
						.append("</address></buyer><saler><tax>")
						.append(StringUtil.escapeXml(salerTax))
						.append("</tax><name>")
						.append(StringUtil.escapeXml(salerName))
						.append("</name></saler><saleamount>")
						.append(StringUtil.formatAmount(StringUtil.escapeXml(amount)))
						.append("</saleamount><notes>")
						.append(StringUtil.escapeXml(notes + " "))
						.append("</notes>");
				if (goodsList.size() > 0) {
					StringBuilder goodsBuilder = new StringBuilder();
					for (int i = 0; i < goodsList.size(); i++) {
						GoodsItem item = goodsList.get(i);
						// Each item's price element carries the row total, while unitprice carries
						// the unit price.
						String adjprice = item.getTotalPrice();
						goodsBuilder
								.append("<item><name>")
								.append(StringUtil.escapeXml(item.getName()))
								.append("</name><models>")
								.append(StringUtil.escapeXml(item.getModel()))
								.append("</models><unit>")
								.append(StringUtil.escapeXml(item.getUnit()))
								.append("</unit><count>")
								.append(StringUtil.escapeXml(item.getCount()))
								.append("</count><unitprice>")
								.append(StringUtil.escapeXml(item.getPrice()))
								.append("</unitprice><price>")
								.append(StringUtil
										.escapeXml(adjprice))
								.append("</price></item>");
					}
					sBuilder.append(goodsBuilder.toString()).append(
							"</notice>");
				} else {
					sBuilder.append("</notice>");
				}
				// Stored before sending so that a relogin on code 23 can call submitNotice again
				// with it.
				noticeXml = new String(sBuilder);
				submitNotice(noticeXml);
			} else {
				showToast(getString(R.string.dialog_network_test));
			}
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only the scan started with request code 0. An empty result leaves queryId
		// unchanged, and the lookup is still sent with the earlier value.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			String scanResult = bundle.getString("result");
			if (NetworkUtils.isNetworkAvailable(activityContext)) {
				if (!scanResult.isEmpty()) {
					queryId = scanResult;
				}
				queryCompanyInfo();
			} else {
				showToast("请检查网络");
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Besides the default back handling, clears any pending toast and closes the screen.
		super.onBackPressed();
		cancelToast();
		finish();
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm;
		switch (v.getId()) {
		case R.id.head_menu:
			imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(getWindow().getDecorView()
						.getWindowToken(), 0);
			}
			showPopupMenu();
			break;
		case R.id.scan:
			startCaptureScan();
			break;
		case R.id.code:
			showBarCodeDialog();
			break;
		case R.id.invoice_in:
			Log.i("tag", "inner be clicked");
			imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(getWindow().getDecorView()
						.getWindowToken(), 0);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_rebuild_notice);
		initViews();
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Both bottoms must be nonzero, which skips the first layout. A shrink beyond the
		// threshold posts a keyboard hide; a growth beyond it posts a focus request on the root,
		// which takes focus off the edit fields. Posting runs the work after the current layout
		// pass.
		if (oldBottom != 0 && bottom != 0
				&& (oldBottom - bottom > layoutThreshold)) {
			rootLayout.post(new Runnable() {
				@Override
				public void run() {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.hideSoftInputFromWindow(getWindow().getDecorView()
								.getWindowToken(), 0);
					}
				}
			});

		} else if (oldBottom != 0 && bottom != 0
				&& (bottom - oldBottom > layoutThreshold)) {
			rootLayout.post(new Runnable() {
				@Override
				public void run() {
					rootLayout.setFocusable(true);
					rootLayout.setFocusableInTouchMode(true);
					rootLayout.requestFocus();
				}
			});
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// The "from" extra picks what to update: 1 fills the four buyer fields, 2 puts the bank
		// name in bankEdit through its alias bankNameEdit, and 3 replaces the goods list. Other
		// values change nothing beyond the stored intent.
		switch (intent.getIntExtra("from", -1)) {
		case 1:
			buyerName = intent.getStringExtra("buyerName");
			buyerTax = intent.getStringExtra("buyerTax");
			buyerAddress = intent.getStringExtra("buyerAddress");
			buyerBankInfo = intent.getStringExtra("buyerBankinfo");
			buyerNameEdit.setText(buyerName);
			buyerTaxEdit.setText(buyerTax);
			addressEdit.setText(buyerAddress);
			bankEdit.setText(buyerBankInfo);

			break;
		case 2:
			bankName = intent.getStringExtra("bankName");
			bankNameEdit.setText(bankName);
			break;
		case 3:
			goodsList.clear();
			goodsList.addAll((ArrayList<GoodsItem>) intent
					.getSerializableExtra("goodsList"));

			// An empty list shows "无" rather than 0.
			if (goodsList.size() == 0 ) {
				goodsCountView.setText("无");
			} else {
				goodsCountView.setText(goodsList.size() + "");
			}
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		cancelToast();
	}

}
