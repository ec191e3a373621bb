/*
 * Posted by ContactLoadTask to the UI thread once its background load ends, so refreshContacts
 * touches the list and adapter on the main thread.
 */
package com.meltavan.mutation.android.client.activity.invoice;

/**
 * 联系人加载完成任务
 */
class ContactLoadDoneTask implements Runnable {

	/**
	 * 联系人加载任务
	 */
	final ContactLoadTask task;

	/**
	 * 构造函数
	 * 
	 * @param task
	 *            联系人加载任务
	 */
	ContactLoadDoneTask(ContactLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// 异步加载完后再刷新联系人界面
		task.activity.refreshContacts();
	}

}
