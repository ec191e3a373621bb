package com.meltavan.mutation.android.client.task;

/**
 * 存储引擎同步发票记录回调接口
 * @see InvoiceSyncTask
 */
public interface InvoiceSyncCallback {

	/**
	 * @param result 是否同步成功
	 */
	public void onResult(Boolean result);
}
