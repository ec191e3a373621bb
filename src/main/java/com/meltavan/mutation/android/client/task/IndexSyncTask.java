/*
 * Syncs collect and invoice records through their stores, then builds one search-index entry per
 * record and saves them all, reporting the outcome to an IndexSyncCallback. syncIndexes runs from
 * doInBackground. It opens the local database and initializes ApiClient2 and the three stores.
 * Next it syncs collects and then invoices, and builds one Index list from whichever sync
 * succeeded. The result is true only when both syncs and the index save succeed; a failure or an
 * exception yields false and may set errorMessage. onPostExecute passes the Boolean to the
 * listener on the UI thread.
 */
package com.meltavan.mutation.android.client.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.meltavan.mutation.android.business.entity.Collect;
import com.meltavan.mutation.android.business.entity.Index;
import com.meltavan.mutation.android.business.entity.Invoice;
import com.meltavan.mutation.android.business.service.ApiClient2;
import com.meltavan.mutation.android.business.service.CollectService;
import com.meltavan.mutation.android.business.service.ConnectivityChecker;
import com.meltavan.mutation.android.business.service.IndexStore;
import com.meltavan.mutation.android.business.service.InvoiceService;
import com.meltavan.mutation.android.business.util.CrashLogger;

import java.util.ArrayList;
import java.util.List;

public class IndexSyncTask extends AsyncTask {
	protected String errorMessage = "";
	protected ApiClient2 databaseHelper = ApiClient2.getInstance();
	protected InvoiceService invoiceStore = InvoiceService.getInstance();
	protected CollectService collectStore = CollectService.getInstance();
	protected IndexStore indexStore = IndexStore.getInstance();
	private IndexSyncCallback listener = null;
	boolean done = false;
	Context context;

	public IndexSyncTask(Context context, IndexSyncCallback listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * 同步收藏与发票记录并更新索引
	 * 
	 * @return 是否同步成功
	 */
	protected Boolean syncIndexes(String... params) {
		try {
			boolean isConnected = ConnectivityChecker.getInstance().openDatabase(
					context);
			// If the local database cannot be opened, the method stops before any store is touched
			// and records the reason in errorMessage.
			if (!isConnected) {
				errorMessage = "连接本地数据库失败";
				return Boolean.valueOf(false);
			}
			// 初始化数据库
			databaseHelper.init();
			// 初始化调用的存储引擎
			invoiceStore.ensureInitialized();
			this.collectStore.ensureDependencies();
			indexStore.ensureInitialized();
			List<Index> list = new ArrayList<Index>();
			// A failed collect sync does not stop the invoice sync. Its records are left out of
			// the index list, and the final result becomes false.
			boolean collectsSynced = collectStore.syncCollects();
			Log.i("tag", "===========synCollects:" + collectsSynced);
			if (collectsSynced) {
				List<Collect> collectlist = collectStore.getCollectsForUser( 0L);
				if (collectlist != null) {
					for (int i = 0; i < collectlist.size(); i++) {
						Index index = new Index();
						// Collect index ids take the form id:userId:0. For example, record 42 for
						// user 7 gives "42:7:0", and type is fixed to "0" to match the last
						// segment.
						index.setId(collectlist.get(i).getId() + ":"
								+ collectStore.getUserId() + ":" + "0");
						index.setContentId(collectlist.get(i).getId());
						index.setInserttime(collectlist.get(i).getInserttime());
						index.setUserid(collectStore.getUserId());
						index.setType("0");
						index.setBuyer(collectlist.get(i).getBuyername());
						index.setSaler(collectlist.get(i).getSellername());
						index.setTotalPrice(collectlist.get(i).getAmount()
								+ "");
						list.add(index);
					}
				}
			}
			boolean invoicesSynced = invoiceStore.syncInvoices();
			Log.i("tag", "===========synInvoices:" + invoicesSynced);
			if (invoicesSynced) {
				List<Invoice> invoicelist = invoiceStore.findAllInvoices(0L);
				if (invoicelist != null) {
					for (int i = 0; i < invoicelist.size(); i++) {
						Index index = new Index();
						// Invoice ids end with the invoice kind instead, so record 42 of kind 2
						// for user 7 gives "42:7:2", and type holds the same kind.
						index.setId(invoicelist.get(i).getId() + ":"
								+ invoiceStore.getUserId() + ":"
								+ invoicelist.get(i).getKind());
						index.setContentId(invoicelist.get(i).getId());
						index.setInserttime(invoicelist.get(i).getInserttime());
						index.setUserid(invoiceStore.getUserId());
						index.setType(invoicelist.get(i).getKind() + "");
						index.setBuyer(invoicelist.get(i).getBuyername());
						index.setSaler(invoicelist.get(i).getSellername());
						index.setTotalPrice(invoicelist.get(i).getAmount() + "");
						list.add(index);
					}
				}
			}
			// saveAll runs even when a sync failed or the list is empty, so entries from a sync
			// that did succeed are still saved.
			boolean indexesSaved = indexStore.saveAll(list);
			Log.i("tag", "===========updateAllIndex:" + indexesSaved);
			// All three flags must be true. For example, if collects and the save succeed but
			// invoices fail, the result is false even though the collect entries were saved.
			if (indexesSaved == true && collectsSynced == true && invoicesSynced == true) {
				return Boolean.valueOf(true);
			}

		} catch (Exception e) {
			// Exceptions from any step are caught here, so the task returns false instead of
			// failing in the background.
			errorMessage = e.getMessage();
			CrashLogger.writeCrashLog("IndexAsyncTask", e);
		}
		return Boolean.valueOf(false);
	}

	protected void notifyResult(Boolean result) {
		// Runs on the UI thread and dereferences listener, so the constructor must receive a
		// non-null callback.
		listener.onResult(result);
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The untyped AsyncTask receives Object arguments, and Arrays.copyOf moves them into a
		// String[]; a non-String argument throws ArrayStoreException.
		return syncIndexes(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		// syncIndexes always returns a Boolean, so this cast holds.
		notifyResult((Boolean) result);
	};

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
