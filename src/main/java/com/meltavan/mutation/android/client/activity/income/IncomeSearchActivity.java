/*
 * Searches the locally stored invoices for a keyword and keeps a dropdown of earlier search words.
 * Each text change reloads historyWords with the newest saved words that start with the typed
 * text, and showHistoryPopup lists them under anchorLayout; picking one copies it into the input.
 * search reads the input, fills results through buildQueryArgs and queryInvoices, and may save the
 * keyword as type 2 history. Both adapters wrap results and historyWords directly, so the lists
 * are cleared and refilled, never replaced.
 */
package com.meltavan.mutation.android.client.activity.income;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.adapter.CollectHistoryAdapter;
import com.meltavan.mutation.android.client.adapter.InvoiceAdapter;
import com.meltavan.mutation.android.client.adapter.Refreshable;
import com.meltavan.mutation.android.client.db.AccountStore;
import com.meltavan.mutation.android.client.db.DatabaseHelper;
import com.meltavan.mutation.android.client.model.InvoiceDetail;
import com.meltavan.mutation.android.client.session.UserSession;
import com.meltavan.mutation.android.client.util.UiUtils;
import com.meltavan.mutation.android.client.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class IncomeSearchActivity extends BaseActivity implements Refreshable {

	/**
	 * Last text seen by onTextChanged, so clearing the field leaves it as an empty string; search
	 * uses it for history while the query reads the input directly.
	 */
	String keyword;

	private ListView resultList;

	EditText searchInput;

	private LinearLayout anchorLayout;
	/**
	 * Null until the input first gains focus or gets text, and rebuilt whenever showHistoryPopup
	 * finds no popup showing.
	 */
	private PopupWindow historyPopup;
	private InvoiceAdapter resultAdapter;

	private DatabaseHelper dbHelper;

	/**
	 * Created by showHistoryPopup; onTextChanged calls notifyDataSetChanged on it right after
	 * showHistoryPopup, so it is set by then.
	 */
	CollectHistoryAdapter historyAdapter;

	/**
	 * Handed to resultAdapter and indexed by the item click, so queryInvoices must clear and
	 * refill this same list rather than assign a new one.
	 */
	List<InvoiceDetail> results = new ArrayList<InvoiceDetail>();
	/**
	 * Each new CollectHistoryAdapter wraps this same list, so loadHistory changes show up after a
	 * notify.
	 */
	List<String> historyWords = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_income_search);
		initViews();

	}

	private void initViews() {

		initTitleBar(R.string.search_income_info);

		// Every query method here takes its database from this helper and closes it when done.
		dbHelper = new DatabaseHelper(activityContext);

		searchInput = (EditText) findViewById(R.id.search_invoice_input);
		resultList = (ListView) findViewById(R.id.search_result_list);
		resultAdapter = new InvoiceAdapter(results, activityContext,
				IncomeSearchActivity.this);
		resultList.setAdapter(resultAdapter);

		anchorLayout = (LinearLayout) findViewById(R.id.search_anchor_layout);

		UiUtils.setHideKeyboardOnTouch(findViewById(R.id.delete_search_icon),
				IncomeSearchActivity.this);

		// 点击事件, 跳转到发票详细
		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// The clicked position indexes results directly, as this list has no row ahead of
				// the data rows.
				UIHelper.showInvoiceDetail(IncomeSearchActivity.this,
						results.get(position), 1);
			}
		});

		// 聚焦显示下拉菜单
		searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				// Focus alone does not reload history, so the popup shows whatever historyWords
				// last held, possibly nothing.
				if (hasFocus) {
					showHistoryPopup();
				}
			}
		});

		// 屏蔽回车键
		searchInput.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				// An action that carries a KeyEvent, such as a hardware Enter, is consumed; editor
				// actions with a null event return false and keep their default handling.
				if (event != null) // 按下回车键
					return true;

				return false;
			}
		});

		// 获取输入框文字改变
		searchInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				keyword = s.toString();

				if (s != null && s.toString() != null
						&& !s.toString().equals("") && !s.toString().equals("")) {

					// loadHistory refills historyWords in place, and historyAdapter wraps that
					// same list, so the notify call redraws the filtered suggestions. The popup
					// comes first, since it builds historyAdapter when none is showing.
					loadHistory(s + "");
					showHistoryPopup();
					historyAdapter.notifyDataSetChanged();
				} else {
					// An empty field hides the suggestions instead of listing every saved word.
					dismissHistoryPopup();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/**
	 * param must supply the ten placeholders in order: user id, flag, then eight LIKE patterns.
	 * results is cleared first, so a search with no match leaves the list empty, and rows come
	 * newest first by inserttime.
	 */
	private void queryInvoices(String[] param) {

		if (results != null)
			results.clear();

		SQLiteDatabase db = dbHelper.getDatabase();
		// The keyword may match anywhere in the buyer and seller name columns, their Pinyin and
		// FirstPy columns, typecode or code; any one match is enough.
		Cursor cursor = db
				.rawQuery(
						"SELECT * FROM "
								+ "invoice"
								+ " WHERE userid=? and flag=? and (buyername like ? or buyernamePinyin like ? or buyernameFirstPy like ? "
								+ "or sellername like ? or sellernamePinyin like ? or sellernameFirstPy like ? "
								+ " or typecode like ? or code like ? ) " + "ORDER BY inserttime DESC", param);

		while (cursor.moveToNext()) {
			InvoiceDetail detail = new InvoiceDetail();

			detail.setCombineId(cursor.getString(cursor
					.getColumnIndex("combineId")));
			detail.setInvoiceId(cursor.getString(cursor
					.getColumnIndex("invoiceid")));
			detail.setKind(cursor.getInt(cursor.getColumnIndex("kind")));
			detail.setTypeCode(cursor.getString(cursor
					.getColumnIndex("typecode")));
			detail.setCode(cursor.getString(cursor.getColumnIndex("code")));
			detail.setBuyerName(cursor.getString(cursor
					.getColumnIndex("buyername")));
			detail.setBuyerNamePinyin(cursor.getString(cursor
					.getColumnIndex("buyernamePinyin")));
			detail.setBuyerNameFirstPy(cursor.getString(cursor
					.getColumnIndex("buyernameFirstPy")));
			detail.setBuyerTaxCode(cursor.getString(cursor
					.getColumnIndex("buyertaxcode")));
			detail.setBuyerAddressPhone(cursor.getString(cursor
					.getColumnIndex("buyeraddressphone")));
			detail.setBuyerBankAccount(cursor.getString(cursor
					.getColumnIndex("buyerbankaccount")));
			detail.setSellerName(cursor.getString(cursor
					.getColumnIndex("sellername")));
			detail.setSellerNamePinyin(cursor.getString(cursor
					.getColumnIndex("sellernamePinyin")));
			detail.setSellerNameFirstPy(cursor.getString(cursor
					.getColumnIndex("sellernameFirstPy")));
			detail.setSellerTaxCode(cursor.getString(cursor
					.getColumnIndex("sellertaxcode")));
			detail.setSellerAddressPhone(cursor.getString(cursor
					.getColumnIndex("selleraddressphone")));
			detail.setSellerBankAccount(cursor.getString(cursor
					.getColumnIndex("sellerbankaccount")));
			detail.setCreateDate(cursor.getString(cursor
					.getColumnIndex("createdate")));
			detail.setAmount(cursor.getString(cursor
					.getColumnIndex("amount")));
			detail.setTaxAmount(cursor.getString(cursor
					.getColumnIndex("taxamount")));
			detail.setInsertTime(cursor.getString(cursor
					.getColumnIndex("inserttime")));
			detail.setNotes(cursor.getString(cursor.getColumnIndex("notes")));
			detail.setDrawer(cursor.getString(cursor.getColumnIndex("drawer")));
			detail.setReviewer(cursor.getString(cursor.getColumnIndex("reviewer")));
			detail.setPayee(cursor.getString(cursor.getColumnIndex("payee")));
			detail.setUserId(cursor.getString(cursor.getColumnIndex("userid")));

			detail.setNoticeId(cursor.getString(cursor
					.getColumnIndex("noticeid")));
			detail.setSigner(cursor.getString(cursor.getColumnIndex("signer")));
			detail.setSignTime(cursor.getString(cursor
					.getColumnIndex("signtime")));
			detail.setCount(cursor.getInt(cursor.getColumnIndex("count")));
			detail.setExpressStatus(cursor.getInt(cursor
					.getColumnIndex("expressstatus")));
			detail.setExpressCompany(cursor.getString(cursor
					.getColumnIndex("expresscompany")));
			detail.setExpressNumber(cursor.getString(cursor
					.getColumnIndex("expressnumber")));

			results.add(detail);
		}
		db.close();
		cursor.close();

		// The adapter redraws only after the whole result set is loaded into results.
		resultAdapter.notifyDataSetChanged();

	}

	/**
	 * The View argument is not read. The query uses the input's current text, while history uses
	 * the keyword field.
	 */
	public void search(View v) {

		buildQueryArgs(searchInput.getText().toString());
	
		// historyWords must be reloaded for this exact keyword before the contains check. The
		// check only sees the five newest prefix matches, so an older identical word can be
		// saved again, which moves it to the top.
		loadHistory(keyword);

		// Empty keywords are never saved, and only words absent from the freshly loaded matches
		// are.
		if (keyword != null && !keyword.equals("")
				&& !historyWords.contains(keyword)) {
			saveSearchHistory(keyword);

		}

		dismissHistoryPopup();
	}

	/**
	 * An empty keyword returns null and runs no query, so the previous results stay shown.
	 * Otherwise it builds the user id, flag "0" and eight copies of the keyword wrapped in %; for
	 * "abc" each pattern is "%abc%", and queryInvoices runs with them.
	 */
	final String[] buildQueryArgs(String keyword) {
		String[] param = null;

		if (!keyword.equals("")) {
			param = new String[] { UserSession.getInstance(activityContext).getUserId(),
					String.valueOf(0), "%" + keyword + "%", "%" + keyword + "%",
					"%" + keyword + "%", "%" + keyword + "%",
					"%" + keyword + "%", "%" + keyword + "%",
					"%" + keyword + "%", "%" + keyword + "%" };
			queryInvoices(param);

		}

		return param;
	}

	private void saveSearchHistory(String value) {
		// Type 2 is the same value loadHistory and clearHistory filter on.
		AccountStore.saveSearchHistory(IncomeSearchActivity.this, value, 2);
	}

	/**
	 * A prefix match: for "ab" the pattern is "ab%". LIMIT 0,5 keeps at most the five newest rows,
	 * and the clear beforehand leaves only this load's words.
	 */
	final void loadHistory(String keyword) {

		SQLiteDatabase db = dbHelper.getDatabase();

		historyWords.clear();

		Cursor cursor = db.rawQuery(
				"SELECT word FROM searchhistory WHERE type=2"
						+ " and word like ? ORDER BY inserttime DESC LIMIT 0,5",
				new String[] { keyword + "%" });

		while (cursor.moveToNext()) {

			String word = cursor.getString(cursor.getColumnIndex("word"));

			historyWords.add(word);
		}
		db.close();
		cursor.close();
	}

	final void showHistoryPopup() {

		// A new popup and adapter are built only when none is showing; a popup already on screen
		// is kept and the caller refreshes its adapter.
		if (historyPopup == null || !historyPopup.isShowing()) {

			View contentView = LayoutInflater.from(this).inflate(
					R.layout.popup_search_history, null);

			// The final false makes the popup non-focusable, so the input keeps focus and typing
			// keeps reaching it while suggestions are shown.
			historyPopup = new PopupWindow(contentView,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, false);

			historyPopup
					.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			historyPopup
					.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

			historyPopup.setContentView(contentView);
			historyPopup.setOutsideTouchable(true);

			ListView historyListView = (ListView) contentView
					.findViewById(R.id.history_list_view);
			historyAdapter = new CollectHistoryAdapter(activityContext,
					historyWords);
			historyListView.setAdapter(historyAdapter);
			historyListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			historyListView.setFocusable(true);
			historyListView
					.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							// setText fires onTextChanged, which reloads history for the picked
							// word into the popup still showing; the dismiss afterwards then
							// closes it. Picking a word does not run the search.
							searchInput.setText((String) parent
									.getItemAtPosition(position));
							dismissHistoryPopup();
						}
					});

			TextView clearHistoryButton = (TextView) contentView
					.findViewById(R.id.clear_search_history);
			clearHistoryButton
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// Only the stored rows are deleted; historyWords keeps its words until
							// the next load.
							clearHistory();
							dismissHistoryPopup();
						}
					});

			historyPopup.showAsDropDown(anchorLayout);

		}
	}

	/**
	 * Does nothing when no popup was ever built or it is already hidden.
	 */
	final void dismissHistoryPopup() {

		if (historyPopup != null && historyPopup.isShowing()) {
			historyPopup.dismiss();
		}
	}

	final void clearHistory() {

		SQLiteDatabase db = dbHelper.getDatabase();
		db.execSQL("DELETE FROM searchhistory WHERE type=2");
		db.close();
	}

}
