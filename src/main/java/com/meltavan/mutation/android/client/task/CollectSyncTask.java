/*
 * Pulls collects from the server in the background, builds one Index entry per collect, and saves
 * the batch to the index store. The Boolean outcome then goes to a CollectSyncListener on the UI
 * thread. The local database must open before ApiClient2, CollectService and IndexStore are
 * initialized. Any exception is logged, its message is kept in message, and it is reported as
 * false.
 */
package com.meltavan.mutation.android.client.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.meltavan.mutation.android.business.entity.Collect;
import com.meltavan.mutation.android.business.entity.Index;
import com.meltavan.mutation.android.business.service.ApiClient2;
import com.meltavan.mutation.android.business.service.CollectService;
import com.meltavan.mutation.android.business.service.ConnectivityChecker;
import com.meltavan.mutation.android.business.service.IndexStore;
import com.meltavan.mutation.android.business.util.CrashLogger;

import java.util.ArrayList;
import java.util.List;

public class CollectSyncTask extends AsyncTask<String, Integer, Boolean> {

	protected String message = "";
	Context context;
	protected ApiClient2 profile = ApiClient2.getInstance();

	protected CollectService collectStore = CollectService.getInstance();
	protected IndexStore indexStore = IndexStore.getInstance();
	private CollectSyncListener listener = null;
	boolean synced = false;

	public CollectSyncTask(Context context, CollectSyncListener listener) {
		this.context = context;

		this.listener = listener;
	}

	/**
	 * Returns true only when both the collect sync and the index save succeed. When the sync
	 * fails, saveAll still runs on an empty list, but the result stays false.
	 */
	protected Boolean syncCollects(String... users) {
		try {
			boolean synCollects = false;
			// A failed open ends the task before any service is initialized, with the error text
			// left in message.
			if (!ConnectivityChecker.getInstance().openDatabase(context)) {
				message = "连接本地数据库失败";
				return Boolean.FALSE;
			}
			profile.init();
			collectStore.ensureDependencies(); // ensure dependencies are
												// initialized
			indexStore.ensureInitialized();

			List<Index> allIndexs = new ArrayList<Index>();

			// Sync all collects from server
			synCollects = collectStore.syncCollects();
			Log.i("tag", "===========synCollects:" + synCollects);
			if (synCollects) {
				// The collects are fetched with user id 0, while each index entry carries
				// collectStore.getUserId().
				List<Collect> collects = collectStore
						.getCollectsForUser(Long.valueOf(0L));
				if (collects != null) {// 循环查找collect,增加到索引数组中
					for (int i = 0; i < collects.size(); i++) {
						Index index = new Index();
						// The id joins the collect id, the current user id and the type "0" set
						// below; for example, collect 42 for user 7 gives "42:7:0".
						String id = collects.get(i).getId() + ":"
								+ collectStore.getUserId() + ":0";
						index.setId(id);
						index.setContentId(collects.get(i).getId());
						index.setInserttime(collects.get(i).getInserttime());
						index.setUserid(collectStore.getUserId());
						index.setType("0");
						index.setBuyer(collects.get(i).getBuyername());
						index.setSaler(collects.get(i).getSellername());
						// Concatenating with "" stores the amount in its string form.
						index.setTotalPrice(collects.get(i).getAmount() + "");
						allIndexs.add(index);
					}
				}
			}
			boolean synIndex = indexStore.saveAll(allIndexs);

			if (synIndex && synCollects) {
				return Boolean.TRUE;
			} else {
				return Boolean.FALSE;
			}

		} catch (Exception e) {
			message = e.getMessage();
			CrashLogger.writeCrashLog("CollectAsyncTask", e);
			return Boolean.FALSE;
		}
	}

	protected void onSyncFinished(Boolean result) {
		// Runs on the UI thread and calls the listener without a null check, so a non-null
		// listener is required.
		listener.onResult(result);
		super.onPostExecute(result);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return syncCollects(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onSyncFinished(result);
	}

}
