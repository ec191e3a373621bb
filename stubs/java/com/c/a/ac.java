/* Stand-in for NineOldAndroids' ValueAnimator, under the obfuscated name the app calls; it hands on to android.animation.ValueAnimator. */
package com.c.a;

import android.animation.Animator;
import android.animation.ValueAnimator;

/** A value animator whose listeners are the app's {@link aj} and {@link b_2}. */
public class ac extends a_2 {
	private final ValueAnimator animator;

	ac(ValueAnimator animator) {
		this.animator = animator;
	}

	/** addUpdateListener(listener). */
	public void a(final aj listener) {
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				listener.a(ac.this);
			}
		});
	}

	/** addListener(listener); a cancel is not reported (the listener has no such callback). */
	public void a(final b_2 listener) {
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				listener.c(ac.this);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				listener.a(ac.this);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				listener.b(ac.this);
			}
		});
	}

	/** setDuration(ms). */
	public ac b(long duration) {
		animator.setDuration(duration);
		return this;
	}

	/** start(). */
	public void a() {
		animator.start();
	}

	/** getAnimatedValue(). */
	public Object g() {
		return animator.getAnimatedValue();
	}
}
