/*
 * Re-exposes two drawable ids from the generated R class as static int constants.
 */
package com.meltavan.mutation.android.business;

public final class ResourceIds {
	/**删除 图片*/
	public final static int delete = R.drawable.delete;
	/**应用图标*/
	public final static int ic_launcher = R.drawable.ic_launcher;
}
