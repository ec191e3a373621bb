package com.meltavan.mutation.android.client.task;

/**
 * 存储引擎同步发票详情回调接口
 * @see InvoiceDetailSyncTask
 */
public interface InvoiceDetailSyncCallback {

	/**
	 * @param result 是否同步成功
	 */
	public void onResult(Boolean result);
}
