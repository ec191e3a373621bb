package com.meltavan.mutation.android.client.task;

/**
 * 存储引擎同步消息列表回调接口
 * @see NoticeSyncTask
 */
public interface NoticeSyncCallback {

	/**
	 * @param result 是否同步成功
	 */
	public void onResult(Boolean result);
}
