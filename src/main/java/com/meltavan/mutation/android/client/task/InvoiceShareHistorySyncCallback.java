package com.meltavan.mutation.android.client.task;

/**
 * 存储引擎同步发票分享历史回调接口
 * @see InvoiceShareHistorySyncTask
 */
public interface InvoiceShareHistorySyncCallback {

	/**
	 * @param result 是否同步成功
	 */
	public void onResult(Boolean result);
}
