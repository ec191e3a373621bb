/* Stand-in for NineOldAndroids' ValueAnimator.AnimatorUpdateListener, under the obfuscated name the app implements. */
package com.c.a;

/** Called on every animation frame. */
public interface aj {
	/** onAnimationUpdate(animator). */
	void a(ac animator);
}
