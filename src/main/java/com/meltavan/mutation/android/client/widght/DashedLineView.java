/*
 * Draws a dashed horizontal rule along the top edge of the view, with stroke and dashes sized in
 * dp so they scale with screen density.
 */
package com.meltavan.mutation.android.client.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import com.meltavan.mutation.android.client.R;

public class DashedLineView extends View
{
  private float density = getResources().getDisplayMetrics().density;

  public DashedLineView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    int width = getWidth();
    getHeight();
    Paint paint = new Paint();
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(2.0F * this.density);
    paint.setColor(getResources().getColor(R.color.dashed_line_color));
    Path path = new Path();
    path.moveTo(0.0F, 0.0F);
    path.lineTo(width, 0.0F);
    // The pattern is 2dp on, 1dp off, with a 1dp phase. At density 2 the 4px stroke is cut into
    // 4px dashes and 2px gaps. The path lies on y = 0, so the stroke is centred on the top edge.
    paint.setPathEffect(new DashPathEffect(new float[] { 2.0F * this.density, 1.0F * this.density, 2.0F * this.density, 1.0F * this.density }, 1.0F));
    canvas.drawPath(path, paint);
  }
}
