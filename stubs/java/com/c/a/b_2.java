/* Stand-in for NineOldAndroids' Animator.AnimatorListener, under the obfuscated name the app implements. */
package com.c.a;

/** Animation life-cycle callbacks, as the app implements them. */
public interface b_2 {
	/** onAnimationEnd(animator). */
	void a(a_2 animator);

	/** onAnimationRepeat(animator). */
	void b(a_2 animator);

	/** onAnimationStart(animator). */
	void c(a_2 animator);
}
