/* Stand-in for NineOldAndroids' ValueAnimator factory (ofInt), under the obfuscated name the app calls; it hands on to android.animation.ValueAnimator. */
package com.a.a;

import android.animation.ValueAnimator;

/** Creates value animators. */
public final class k {
	private k() {
	}

	/** ofInt(values). */
	public static af b(int... values) {
		return new af(ValueAnimator.ofInt(values));
	}
}
