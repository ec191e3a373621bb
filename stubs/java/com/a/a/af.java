/* Stand-in for NineOldAndroids' ValueAnimator, under the obfuscated name the app calls; it hands on to android.animation.ValueAnimator. */
package com.a.a;

import android.animation.Animator;
import android.animation.ValueAnimator;

/**
 * A value animator. Listeners are the platform's own types: an update listener gets the
 * platform ValueAnimator (read its getAnimatedValue()), an animator listener its four callbacks.
 */
public class af {
	private final ValueAnimator animator;

	af(ValueAnimator animator) {
		this.animator = animator;
	}

	/** addUpdateListener(listener). */
	public void a(ValueAnimator.AnimatorUpdateListener listener) {
		animator.addUpdateListener(listener);
	}

	/** addListener(listener). */
	public void a(Animator.AnimatorListener listener) {
		animator.addListener(listener);
	}

	/** setDuration(ms). */
	public af b(long duration) {
		animator.setDuration(duration);
		return this;
	}

	/** start(). */
	public void a() {
		animator.start();
	}
}
