/*
 * Listener that toggles the activity's expanded flag when an animation ends and logs the flag at
 * start, repeat and end. Because the flag flips only at the end, it holds the old state while the
 * animation runs.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.util.Log;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ProductListAnimatorListener extends AnimatorListenerAdapter {
    final ProductListActivity activity;

    ProductListAnimatorListener(ProductListActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onAnimationEnd(Animator animator) {
		// Only the end changes state, by flipping expanded. Repeat and start just log the flag.
		activity.expanded = !activity.expanded;
    	Log.i("当动画执行完后的值",activity.expanded+"");
	}
	@Override
	public void onAnimationRepeat(Animator animator) {
    	Log.i("当动画重复执行的方法",activity.expanded+"");
	}
	@Override
	public void onAnimationStart(Animator animator) {
    	Log.i("当动画开始执行的方法",activity.expanded+"");
	}
}
