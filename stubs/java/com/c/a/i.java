/* Stand-in for NineOldAndroids' ValueAnimator factory (ofInt), under the obfuscated name the app calls; it hands on to android.animation.ValueAnimator. */
package com.c.a;

import android.animation.ValueAnimator;

/** Creates value animators. */
public final class i {
	private i() {
	}

	/** ofInt(values). */
	public static ac b(int... values) {
		return new ac(ValueAnimator.ofInt(values));
	}
}
