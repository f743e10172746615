/*
 * An ImageSpan that centres its drawable vertically within the text line, both when reporting line
 * metrics and when drawing.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class ImageSpanCenter extends ImageSpan {

	public ImageSpanCenter(Context context, int resourceId) {
		super(context, resourceId);
	}

	public ImageSpanCenter(Context context, int resourceId, int verticalAlignment) {
		super(context, resourceId);
	}

	public ImageSpanCenter(Context context, Bitmap bitmap) {
		super(context, bitmap);
	}

	public ImageSpanCenter(Context context, Bitmap bitmap, int verticalAlignment) {
		super(context, bitmap);
	}


	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		Drawable d = getDrawable();
		Rect rect = d.getBounds();
		if (fm != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;
			int drHeight = rect.bottom - rect.top;
			// Integer example: font top -20 and bottom 5 give a font height of 25, and a drawable
			// 40 tall gives top 20-6=14 and bottom 20+6=26, so ascent becomes -26 and descent 14.
			int top = drHeight / 2 - fontHeight / 4;
			int bottom = drHeight / 2 + fontHeight / 4;
			fm.ascent = -bottom;
			fm.top = -bottom;
			fm.bottom = top;
			fm.descent = top;
		}
		// The span's width is the right edge of the bounds, which matches the drawable's width
		// when its bounds start at x 0.
		return rect.right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getDrawable();
		canvas.save();
		// 将图片在行内垂直居中
		int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
		canvas.translate(x, transY);
		b.draw(canvas);
		canvas.restore();
	}
	

}
