/*
 * A vertical index strip of A–Z plus '#'. onSizeChanged splits the height into equal slots, onDraw
 * centres one label per slot and paints the selected one white, and onTouchEvent maps the finger's
 * y position to a slot and reports changes to the OnSlideTouchListener. selectedIndex links touch
 * and drawing, and -1 means nothing is selected.
 */
package com.meltavan.mutation.android.client.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.meltavan.mutation.android.client.R;

public class QuickindexBar extends View
{
  private static String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
  private Paint paint;
  private int selectedIndex = -1;
  private float letterHeight;
  private float viewWidth;
  private OnSlideTouchListener listener;

  public QuickindexBar(Context context)
  {
    super(context);
    initPaint();
  }

  public QuickindexBar(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initPaint();
  }

  public QuickindexBar(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    initPaint();
  }

  private void initPaint()
  {
    this.paint = new Paint();
    this.paint.setColor(Color.BLACK);
    this.paint.setTextSize(20.0F);
    this.paint.setTypeface(Typeface.DEFAULT_BOLD);
  }

  protected void onDraw(Canvas canvas)
  {
    for (int i = 0; i < letters.length; i++)
    {
      int x = (int)(this.viewWidth / 2.0F - this.paint.measureText(letters[i]) / 2.0F);
      Rect bounds = new Rect();
      this.paint.getTextBounds(letters[i], 0, letters[i].length(), bounds);
      // The baseline is half the glyph height below the slot centre, so each letter sits roughly
      // centred. For slot 3 with 20px slots and a 14px glyph: 7 + 10 + 60 = 77.
      int y = (int)(bounds.height() / 2.0F + this.letterHeight / 2.0F + i * this.letterHeight);
      this.paint.setColor(this.selectedIndex == i ? Color.WHITE : Color.BLACK);
      canvas.drawText(letters[i], x, y, this.paint);
    }
    super.onDraw(canvas);
  }

  protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
  {
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    // Both operands are ints, so the slot height is truncated before it becomes a float; for
    // example, height 540 / 27 letters = 20px per slot.
    this.letterHeight = (getHeight() / letters.length);
    this.viewWidth = getMeasuredWidth();
  }

  public boolean onTouchEvent(MotionEvent event)
  {
    switch (MotionEventCompat.getActionMasked(event))
    {
    // Release clears the highlight and selection and tells the listener the slide ended. The
    // listener must be set before any touch, because both branches call it directly.
    case MotionEvent.ACTION_UP:
      setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      this.selectedIndex = -1;
      this.listener.onSlideTouchUp();
      break;
    default:
      setBackgroundResource(R.color.quick_index_touch_bg);
      // Every other action (down, move, cancel) highlights the bar and picks the slot under the
      // finger: y = 65 with 20px slots gives index 3, "D". The listener fires only when the index
      // is in range and differs from the current selection.
      int index = (int)(event.getY() / this.letterHeight);
      if ((index >= 0) && (index < letters.length) && (this.selectedIndex != index))
      {
        System.out.println(letters[index]);
        this.listener.onLetterSelected(letters[index]);
        this.selectedIndex = index;
      }
      break;
    }
    invalidate();
    // Consuming the down event keeps the following move and up events coming to this view.
    return true;
  }

  public void setOnSlideTouchListener(OnSlideTouchListener listener)
  {
    this.listener = listener;
  }
}
