/*
 * Callbacks from QuickindexBar: a letter as the finger slides, and the finger's release.
 */
package com.meltavan.mutation.android.client.widght;

public abstract interface OnSlideTouchListener
{
  public abstract void onSlideTouchUp();

  public abstract void onLetterSelected(String letter);
}
