/*
 * Extends the text field with a clear icon drawn at its right edge whenever it holds text, and
 * lifting a touch over the rightmost 50 pixels empties the field. Each constructor stores the
 * context before calling init, because init loads the icon through it, registers a
 * DeleteIconWatcher on this view and then sets the starting icon state.
 */
package com.meltavan.mutation.android.business.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.EditText;

import com.meltavan.mutation.android.business.ResourceIds;

public class EditTextWithDel extends EditText {

	private Drawable deleteIcon;
	private Context context;

	public EditTextWithDel(Context context) {
		super(context);
		this.context = context;
		this.init();
	}

	public EditTextWithDel(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.init();
	}

	public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.init();
	}

	private void init() {
		deleteIcon = context.getResources().getDrawable(ResourceIds.delete);

		this.addTextChangedListener(new DeleteIconWatcher(this));

		updateDeleteIcon();
	}

	/**
	 * With no text, all compound drawables are removed; otherwise deleteIcon is placed on the
	 * right at its intrinsic size.
	 */
	final void updateDeleteIcon() {
		if (this.length() < 1) {
			this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else {
			this.setCompoundDrawablesWithIntrinsicBounds(null, null, deleteIcon, null);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (deleteIcon != null && event.getAction() == MotionEvent.ACTION_UP) {
			int eventX = (int) event.getRawX();
			int eventY = (int) event.getRawY();
			Log.e("tag", "eventX = " + eventX + "; eventY = " + eventY);
			// 抬起点落在控件右侧50像素（删除图标区域）内时清空内容
			Rect rect = new Rect();
			getGlobalVisibleRect(rect);
			// Narrows the view's visible rectangle to its rightmost 50 pixels, which is the hit
			// area for the icon; for example, a rect spanning 0 to 400 becomes 350 to 400.
			rect.left = rect.right - 50;
			if (rect.contains(eventX, eventY)) {
				setText("");
			}
		}

		// The event is passed on to EditText even after clearing, so the base class still handles
		// every touch.
		return super.onTouchEvent(event);
	}
}
