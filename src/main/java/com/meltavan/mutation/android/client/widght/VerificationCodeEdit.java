/*
 * Renders an EditText as a row of bordered boxes, one per expected character, and draws each typed
 * character in its own box in place of the normal text. Border and character styling come from the
 * PasswordInputView attributes, with resource defaults, and the setters change them later and
 * request a redraw. onTextChanged caches the current text and its length for onDraw to read. The
 * box geometry is fixed in dp; only the box count, border stroke, border colour and corner radius
 * are configurable.
 */
package com.meltavan.mutation.android.client.widght;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.EditText;
import com.meltavan.mutation.android.client.R;

public class VerificationCodeEdit extends EditText
{
  private int borderColor;
  private float borderRadius;
  private float borderWidth;
  private int passwordLength;
  private int codeLength;
  private int passwordColor;
  private float passwordRadius;
  private float passwordWidth;
  private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private float density;
  private String code;

  public VerificationCodeEdit(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    Resources resources = getResources();
    this.density = resources.getDisplayMetrics().density;
    int defaultBorderColor = resources.getColor(R.color.default_ev_border_color);
    float defaultBorderWidth = resources.getDimension(R.dimen.default_ev_border_width);
    float defaultBorderRadius = resources.getDimension(R.dimen.default_ev_border_radius);
    int defaultPasswordLength = resources.getInteger(R.integer.default_ev_password_length);
    int defaultPasswordColor = resources.getColor(R.color.default_ev_password_color);
    float defaultPasswordWidth = resources.getDimension(R.dimen.default_ev_password_width);
    float defaultPasswordRadius = resources.getDimension(R.dimen.default_ev_password_radius);
    // Attributes missing from the layout fall back to the resource defaults read above. The
    // finally block recycles the TypedArray even if reading throws.
    TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PasswordInputView, 0, 0);
    try
    {
      this.borderColor = typedArray.getColor(R.styleable.PasswordInputView_borderColor, defaultBorderColor);
      this.borderWidth = typedArray.getDimension(R.styleable.PasswordInputView_borderWidth, defaultBorderWidth);
      this.borderRadius = typedArray.getDimension(R.styleable.PasswordInputView_borderRadius, defaultBorderRadius);
      this.passwordLength = typedArray.getInt(R.styleable.PasswordInputView_passwordLength, defaultPasswordLength);
      this.passwordColor = typedArray.getColor(R.styleable.PasswordInputView_passwordColor, defaultPasswordColor);
      this.passwordWidth = typedArray.getDimension(R.styleable.PasswordInputView_passwordWidth, defaultPasswordWidth);
      this.passwordRadius = typedArray.getDimension(R.styleable.PasswordInputView_passwordRadius, defaultPasswordRadius);
    }
    finally
    {
      typedArray.recycle();
    }
    this.textPaint.setStrokeWidth(this.passwordWidth);
    // Text size is a fixed 16dp scaled by density, not the EditText's own text size.
    this.textPaint.setTextSize(16.0F * this.density);
    this.textPaint.setColor(this.passwordColor);
  }

  public int getBorderColor()
  {
    return this.borderColor;
  }

  public float getBorderRadius()
  {
    return this.borderRadius;
  }

  public float getBorderWidth()
  {
    return this.borderWidth;
  }

  public int getPasswordColor()
  {
    return this.passwordColor;
  }

  public int getPasswordLength()
  {
    return this.passwordLength;
  }

  public float getPasswordRadius()
  {
    return this.passwordRadius;
  }

  public float getPasswordWidth()
  {
    return this.passwordWidth;
  }

  protected void onDraw(Canvas canvas)
  {
    // super.onDraw is not called, so the EditText's own text and cursor are never drawn. A white
    // fill covers the whole view, and the boxes and characters are drawn on top of it.
    int width = getWidth();
    int height = getHeight();
    RectF backgroundRect = new RectF(0.0F, 0.0F, width, height);
    this.borderPaint.setStyle(Paint.Style.FILL);
    this.borderPaint.setColor(Color.WHITE);
    canvas.drawRoundRect(backgroundRect, 0.0F, 0.0F, this.borderPaint);
    // One bordered box per expected character, 44dp apart
    for (int index = 0; index < this.passwordLength; index++)
    {
      // Box i spans 44dp·i + 1dp to 44dp·i + 40dp across and 1dp to 40dp down, leaving a 5dp gap;
      // at density 2, box 2 covers x 178–256 and y 2–80. The paint's style and colour are reset on
      // every pass because the same paint has just filled the background.
      float left = 44.0F * this.density * index;
      RectF boxRect = new RectF(1.0F * this.density + left, 1.0F * this.density, left + 40.0F * this.density, 40.0F * this.density);
      this.borderPaint.setStyle(Paint.Style.STROKE);
      this.borderPaint.setAntiAlias(true);
      this.borderPaint.setStrokeWidth(this.borderWidth);
      this.borderPaint.setColor(this.borderColor);
      canvas.drawRoundRect(boxRect, this.borderRadius, this.borderRadius, this.borderPaint);
    }
    // Character i is drawn at x = 44dp·i + 16dp, on a baseline of 5dp + 20.5dp = 25.5dp, which
    // keeps it on the same 44dp pitch as the boxes; at density 2, character 1 lands at (120, 51).
    float baseline = 41.0F * this.density / 2.0F;
    float textOffset = 32.0F * this.density / 2.0F;
    for (int index = 0; index < this.codeLength; index++)
    {
      float x = index * 44 * this.density + textOffset;
      // code is read only at indices below codeLength, and onTextChanged sets both together, so
      // with no text this loop does not run.
      canvas.drawText(this.code.substring(index, index + 1), x, 5.0F * this.density + baseline, this.textPaint);
    }
  }

  protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
  {
    super.onTextChanged(text, start, lengthBefore, lengthAfter);
    // Caching the text and its length, then invalidating, makes onDraw follow every edit,
    // deletions included.
    this.codeLength = text.toString().length();
    this.code = text.toString();
    invalidate();
  }

  public void setBorderColor(int borderColor)
  {
    this.borderColor = borderColor;
    this.borderPaint.setColor(borderColor);
    invalidate();
  }

  public void setBorderRadius(float borderRadius)
  {
    this.borderRadius = borderRadius;
    invalidate();
  }

  public void setBorderWidth(float borderWidth)
  {
    this.borderWidth = borderWidth;
    this.borderPaint.setStrokeWidth(borderWidth);
    invalidate();
  }

  public void setPasswordColor(int passwordColor)
  {
    this.passwordColor = passwordColor;
    this.textPaint.setColor(passwordColor);
    invalidate();
  }

  public void setPasswordLength(int passwordLength)
  {
    // Changing the count changes how many boxes are drawn, but not the view's size.
    this.passwordLength = passwordLength;
    invalidate();
  }

  public void setPasswordRadius(float passwordRadius)
  {
    this.passwordRadius = passwordRadius;
    invalidate();
  }

  public void setPasswordWidth(float passwordWidth)
  {
    this.passwordWidth = passwordWidth;
    this.textPaint.setStrokeWidth(passwordWidth);
    invalidate();
  }
}
