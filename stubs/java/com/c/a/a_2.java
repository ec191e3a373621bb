/* Stand-in for NineOldAndroids' Animator, under the obfuscated name the app calls (the type its b_2 listeners receive). */
package com.c.a;

/** Base of the animators handed to {@link b_2} listeners; {@link ac} is the one in use. */
public abstract class a_2 {
}
