package com.meltavan.mutation.android.client.activity.notice;

import android.util.Log;

class ProductListAnimatorListener implements com.c.a.b_2 {
    final ProductListActivity activity;

    ProductListAnimatorListener(ProductListActivity activity) {
        this.activity = activity;
    }
	@Override
	public void a(com.c.a.a_2 animator) {
		// Only a changes state, by flipping expanded. b and c just log the flag.
		activity.expanded = !activity.expanded;
    	Log.i("当动画执行完后的值",activity.expanded+"");
	}
	@Override
	public void b(com.c.a.a_2 animator) {
    	Log.i("当动画重复执行的方法",activity.expanded+"");
	}
	@Override
	public void c(com.c.a.a_2 animator) {
    	Log.i("当动画开始执行的方法",activity.expanded+"");
	}
}
