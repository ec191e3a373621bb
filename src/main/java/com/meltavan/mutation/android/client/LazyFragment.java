package com.meltavan.mutation.android.client;

/**
 * Fragment父类
 * 
 */
public abstract class LazyFragment extends BaseFragment {

	/* 界面显示状态 */
	protected boolean visible;

	/**
	 * 当界面对用户不可见时回调
	 */
	protected void onInvisible() {
	}

	/**
	 * 懒加载
	 */
	protected abstract void lazyLoad();

	/**
	 * 当界面对用户可见时调用
	 */
	protected void onVisible() {
		lazyLoad();
	}

	/**
	 * visible mirrors getUserVisibleHint() on every call, and onVisible, and so lazyLoad, runs again each time it
	 * is true.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			visible = true;
			onVisible();
		} else {
			visible = false;
			onInvisible();
		}
	}

}
