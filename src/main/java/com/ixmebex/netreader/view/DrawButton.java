/*
 * Draws a button whose left compound drawable and text are centered together as one block. onDraw
 * paints that drawable and the text itself, in a fixed resource color, and hands other compound
 * drawables to the default drawing.
 */
package com.ixmebex.netreader.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.Button;

import com.ixmebex.netreader.R;

@SuppressLint("AppCompatCustomView")
public class DrawButton extends Button {

	public DrawButton(Context context) {
		super(context);
	}

	public DrawButton(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public DrawButton(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public DrawButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	protected void onDraw(Canvas canvas) {
		// getCompoundDrawables returns left, top, right and bottom in that order, so index 0 is
		// the left drawable.
		Drawable[] drawables = getCompoundDrawables();
		for (int i = 0, length = drawables.length; i < length; i++) {
			Drawable drawable = drawables[i];
			if (drawable != null) {
				float textWidth = getPaint().measureText(getText().toString());
				// 获取文字的宽度
				Rect rect = new Rect();
				getPaint().getTextBounds(getText().toString(), 0, getText().length(), rect);
				int drawablePadding = getCompoundDrawablePadding();

				// The default onDraw is not called on this branch, so the label is not drawn
				// twice. With only a left drawable it never runs; with another non-null drawable
				// it runs once for each.
				if (i == 0) {
					// 第一项（表示左边）
					int drawableWidth = drawable.getIntrinsicWidth();
					int drawableHeight = drawable.getIntrinsicHeight();
					int top = (getHeight() - drawableHeight) / 2;
					// Example: width 200, drawable 24, text 80 and padding 8 give contentWidth
					// 112, so the drawable starts at 44 and the text at 76.
					float contentWidth = drawableWidth + textWidth + drawablePadding;
					// 计算左边距
					canvas.save();
					canvas.translate((getWidth() - contentWidth) / 2, top);
					drawable.draw(canvas);
					canvas.restore();
					// This shift is restored after the text, so any default drawing that follows
					// starts from the unshifted canvas.
					canvas.save();
					canvas.translate((getWidth() - contentWidth) / 2 + drawableWidth + drawablePadding, 0);
					// Only this rect's top and bottom are used; they span the full view height for
					// the baseline.
					Rect textBound = new Rect(0, 0, 1000, getHeight());
					Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
					paint.setStrokeWidth(3);
					paint.setColor(getContext().getResources().getColor(R.color.shelf_myNavigationColor));
					paint.setTextSize(getTextSize());
					// 计算文字垂直居中的基线
					final Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
					// The font top is negative. For example, height 48, top -30 and bottom 8 give
					// (48 - 8 + 30) / 2 = 35, which centers the glyph box vertically.
					final int baseline = (textBound.bottom + textBound.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
					canvas.drawText(getText().toString(), 0, baseline, paint);
					canvas.restore();
				} else {
					super.onDraw(canvas);
				}
			}
		}
	}
}
