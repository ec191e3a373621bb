package com.meltavan.mutation.android.client.task;

/**
 * 存储引擎同步索引记录回调接口
 * @see IndexSyncTask
 */
public interface IndexSyncCallback {

	/**
	 * @param result 是否同步成功
	 */
	public void onResult(Boolean result);
}
