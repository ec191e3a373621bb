/*
 * Single-method callback that receives a selected letter as a String.
 */
package com.meltavan.mutation.android.client.widght;

public abstract interface LetterSelectListener
{
  public abstract void onLetterSelected(String letter);
}
