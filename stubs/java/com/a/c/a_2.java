/* Stand-in for NineOldAndroids' ViewPropertyAnimator, under the obfuscated name the app calls; it hands on to android.view.ViewPropertyAnimator. */
package com.a.c;

import android.view.View;
import android.view.ViewPropertyAnimator;

/** Animates properties of one view; the animation starts on its own, as the platform's does. */
public class a_2 {
	private final ViewPropertyAnimator animator;

	private a_2(ViewPropertyAnimator animator) {
		this.animator = animator;
	}

	/** animate(view). */
	public static a_2 a(View view) {
		return new a_2(view.animate());
	}

	/** scaleX(value). */
	public a_2 b(float value) {
		animator.scaleX(value);
		return this;
	}

	/** scaleY(value). */
	public a_2 c(float value) {
		animator.scaleY(value);
		return this;
	}

	/** setDuration(ms). */
	public a_2 a(long duration) {
		animator.setDuration(duration);
		return this;
	}
}
