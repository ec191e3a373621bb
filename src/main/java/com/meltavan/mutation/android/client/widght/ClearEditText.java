/*
 * Adds a tap-to-clear icon to an EditText. The right compound drawable is shown only while the
 * field has focus and holds text, and a touch released over it empties the field. The view listens
 * to its own focus and text changes to keep the icon in step; clearing the text passes back
 * through onTextChanged, which hides the icon again.
 */
package com.meltavan.mutation.android.client.widght;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import com.meltavan.mutation.android.client.R;

public class ClearEditText extends EditText
  implements TextWatcher, View.OnFocusChangeListener
{
  private Drawable clearDrawable;

  public ClearEditText(Context context)
  {
    this(context, null);
  }

  public ClearEditText(Context context, AttributeSet attrs)
  {
    this(context, attrs, android.R.attr.editTextStyle);
  }

  public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init()
  {
    // Index 2 is the right-hand compound drawable. One set in the layout is reused; otherwise the
    // packaged delete icon is loaded. Bounds must be set because setCompoundDrawables draws with
    // the drawable's own bounds.
    this.clearDrawable = getCompoundDrawables()[2];
    if (this.clearDrawable == null)
      this.clearDrawable = getResources().getDrawable(R.drawable.delete);
    this.clearDrawable.setBounds(0, 0, this.clearDrawable.getIntrinsicWidth(), this.clearDrawable.getIntrinsicHeight());
    setClearIconVisible(false);
    setOnFocusChangeListener(this);
    addTextChangedListener(this);
  }

  public void afterTextChanged(Editable editable)
  {
  }

  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  public void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus)
    {
      if (getText().length() > 0)
      {
        setClearIconVisible(true);
        return;
      }
      setClearIconVisible(false);
      return;
    }
    setClearIconVisible(false);
  }

  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    setClearIconVisible(text.length() > 0);
  }

  public boolean onTouchEvent(MotionEvent event)
  {
    // The hit test runs only while the icon is shown and only on ACTION_UP. The icon zone is its
    // intrinsic width just left of the right padding: for example, width 300, padding 10 and icon
    // 40 give 250 < x < 290.
    if ((getCompoundDrawables()[2] == null) || (event.getAction() != MotionEvent.ACTION_UP))
      return super.onTouchEvent(event);
    // Clear the text when the touch is released over the clear icon
    if ((event.getX() > getWidth() - getPaddingRight() - this.clearDrawable.getIntrinsicWidth()) && (event.getX() < getWidth() - getPaddingRight()))
      setText("");
    // The event reaches the superclass in every case, so normal cursor and focus handling still
    // run.
    return super.onTouchEvent(event);
  }

  protected void setClearIconVisible(boolean visible)
  {
    Drawable rightDrawable = visible ? this.clearDrawable : null;
    // Only the right slot changes; the left, top and bottom drawables are passed back unchanged.
    setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], rightDrawable, getCompoundDrawables()[3]);
  }
}
