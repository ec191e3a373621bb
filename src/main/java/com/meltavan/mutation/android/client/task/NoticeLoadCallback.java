package com.meltavan.mutation.android.client.task;

import com.meltavan.mutation.android.business.entity.NoticeDetail;

import java.util.List;

/**
 * 加载消息列表回调接口
 * @see NoticeLoadTask
 */
public interface NoticeLoadCallback {

	/**
	 * @param result 获取的通知列表
	 */
	public void onNoticesLoaded(List<NoticeDetail> result);
}
