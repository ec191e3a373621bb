/*
 * Syncs invoice records through InvoiceService, then rebuilds one index entry per invoice and
 * saves them, reporting the outcome to an InvoiceSyncCallback on the UI thread. doInBackground
 * calls syncInvoices. That method opens the local database and initializes ApiClient2, the invoice
 * store and the index store before syncing. The result is true only when both the invoice sync and
 * the index save succeed. A database-open failure or an exception yields false and sets
 * errorMessage.
 */
package com.meltavan.mutation.android.client.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.meltavan.mutation.android.business.entity.Index;
import com.meltavan.mutation.android.business.entity.Invoice;
import com.meltavan.mutation.android.business.service.ApiClient2;
import com.meltavan.mutation.android.business.service.ConnectivityChecker;
import com.meltavan.mutation.android.business.service.IndexStore;
import com.meltavan.mutation.android.business.service.InvoiceService;
import com.meltavan.mutation.android.business.util.CrashLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储引擎同步发票记录异步任务
 */
public class InvoiceSyncTask extends AsyncTask {
	protected String errorMessage = "";
	protected ApiClient2 databaseHelper = ApiClient2.getInstance();
	protected InvoiceService invoiceStore = InvoiceService.getInstance();
	protected IndexStore indexStore = IndexStore.getInstance();
	private InvoiceSyncCallback listener = null;
	boolean done = false;
	Context context;

	public InvoiceSyncTask(Context context, InvoiceSyncCallback listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * 同步发票记录并更新索引
	 * 
	 * @return 是否同步成功
	 */
	protected Boolean syncInvoices(String... params) {
		try {
			boolean isConnected = ConnectivityChecker.getInstance().openDatabase(
					context);
			if (!isConnected) {
				// Stops before any store is initialized if the local database cannot be opened.
				errorMessage = "连接本地数据库失败";
				return Boolean.valueOf(false);
			}
			// 初始化数据库
			databaseHelper.init();
			// 初始化调用的存储引擎
			invoiceStore.ensureInitialized();
			indexStore.ensureInitialized();
			List<Index> list = new ArrayList<Index>();
			boolean invoicesSynced = invoiceStore.syncInvoices();
			Log.i("tag", "===========synInvoices:" + invoicesSynced);
			// When the sync fails, the list stays empty but is still passed to saveAll below.
			if(invoicesSynced){
				List<Invoice> invoicelist=invoiceStore.findAllInvoices(0L);
				if(invoicelist!=null){
					for (int i = 0; i < invoicelist.size(); i++) {
						Index index=new Index();
						// Ids take the form id:userId:kind. For example, invoice 42 of kind 2 for
						// user 7 gives "42:7:2", and the type field repeats that kind.
						index.setId(invoicelist.get(i).getId()+":"+invoiceStore.getUserId()+":"+invoicelist.get(i).getKind());
						index.setContentId(invoicelist.get(i).getId());
						index.setInserttime(invoicelist.get(i).getInserttime());
						index.setUserid(invoiceStore.getUserId());
						index.setType(invoicelist.get(i).getKind()+"");
						index.setBuyer(invoicelist.get(i).getBuyername());
						index.setSaler(invoicelist.get(i).getSellername());
						index.setTotalPrice(invoicelist.get(i).getAmount()+"");
						list.add(index);
					}
				}
			}
			boolean indexesSaved = indexStore.saveAll(list);
			// Both flags must hold. A successful save after a failed sync still returns false.
			if (indexesSaved == true&&invoicesSynced==true) {
				return Boolean.valueOf(true);
			}
		} catch (Exception e) {
			errorMessage = e.getMessage();
			// Any exception from initialization, sync or save is logged, and the method falls
			// through to false.
			CrashLogger.writeCrashLog("InvoiceAsyncTask", e);
		}
		return Boolean.valueOf(false);
	}

	protected void notifyResult(Boolean result) {
		// listener is dereferenced without a check, so a null callback throws here on the UI
		// thread.
		listener.onResult(result);
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Arguments are copied into a String[]; a non-String argument throws ArrayStoreException.
		return syncInvoices(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		notifyResult((Boolean) result);
	};
}
