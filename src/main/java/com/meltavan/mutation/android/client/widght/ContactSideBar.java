/*
 * Splits its height into 27 equal slots, one per letter. The same split is used both to draw each
 * letter centred in its slot and to turn the y of a touch into an index. selectedIndex links the
 * two: touch handling sets it, and drawing paints that letter in the primary colour. Every touch
 * event returns true, so the bar keeps receiving the whole gesture.
 */
package com.meltavan.mutation.android.client.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meltavan.mutation.android.client.R;

/**
 * Vertical A–Z plus "#" letter bar beside a contact list. Touching or sliding over a letter
 * reports it to the listener once per change and shows it in the optional hint TextView, which
 * is hidden again on release.
 */
public class ContactSideBar extends View
{
  private static String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
  private Paint paint = new Paint();
  private int selectedIndex = -1;
  private TextView textView;
  private LetterSelectListener listener;

  public ContactSideBar(Context context)
  {
    super(context);
  }

  public ContactSideBar(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public ContactSideBar(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }

  /**
   * The hint view that shows the touched letter in large type.
   */
  public void setTextView(TextView textView)
  {
    this.textView = textView;
  }

  public void setOnTouchingLetterChangedListener(LetterSelectListener listener)
  {
    this.listener = listener;
  }

  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    int width = getWidth();
    // Slot height; for example, a bar 1080 px tall gives 1080 / 27 = 40 px per letter.
    float letterHeight = getHeight() / (float) letters.length;
    for (int i = 0; i < letters.length; i++)
    {
      // The paint is reset and rebuilt for every letter, so only the colour differs between
      // letters.
      this.paint.reset();
      this.paint.setAntiAlias(true);
      this.paint.setTypeface(Typeface.DEFAULT_BOLD);
      // 12 sp converted to pixels with the user's font scale; for example, a scaled density of 3
      // gives 36 px.
      this.paint.setTextSize(12.0F * getResources().getDisplayMetrics().scaledDensity);
      this.paint.setColor(this.selectedIndex == i ? getResources().getColor(R.color.primary) : getResources().getColor(R.color.side_bar_text_account));
      float x = width / 2.0F - this.paint.measureText(letters[i]) / 2.0F;
      // The baseline sits half a text size below the slot centre, which roughly centres the
      // letter. With 40 px slots and 36 px text, letter 2 gets 80 + 20 + 18 = 118.
      float y = letterHeight * i + letterHeight / 2.0F + this.paint.getTextSize() / 2.0F;
      canvas.drawText(letters[i], x, y, this.paint);
    }
  }

  public boolean onTouchEvent(MotionEvent event)
  {
    // Maps the touch y to a slot: y 130 on a 1080 px bar gives 130 / 1080 × 27 = 3.25, so index 3
    // ("D"). The cast truncates toward zero, so a y up to one slot above the bar still gives 0;
    // points further out fall outside 0..26 and are ignored below.
    int index = (int) (event.getY() / getHeight() * letters.length);
    switch (event.getAction())
    {
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:
      setBackgroundColor(Color.TRANSPARENT);
      // Clearing the selection on release means that touching the same letter again reports it
      // anew.
      this.selectedIndex = -1;
      if (this.textView != null)
        this.textView.setVisibility(View.INVISIBLE);
      break;
    default:
      // The highlight background is set on every down and move event, even when the letter does
      // not change.
      setBackgroundResource(R.color.quick_index_touch_bg);
      if ((index >= 0) && (index < letters.length) && (this.selectedIndex != index))
      {
        if (this.listener != null)
          this.listener.onLetterSelected(letters[index]);
        if (this.textView != null)
        {
          this.textView.setText(letters[index]);
          this.textView.setVisibility(View.VISIBLE);
        }
        // Recorded last, so the next event in the same slot fails the comparison above and reports
        // nothing.
        this.selectedIndex = index;
      }
      break;
    }
    invalidate();
    return true;
  }
}
