package com.raldavan.raldavan2018;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * The small triangle that marks the selected menu entry on tablets: it fills the view, pointing
 * left (towards the content pane), in the given colour.
 */
public class TrangularView extends View {

	/**
	 * The paint is set up once, and setColor only swaps its colour, so onDraw allocates nothing.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private int color;

	public TrangularView(Context context, int color) {
		super(context);
		this.color = color;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 16 dp wide and twice as tall. For example, at density 2 that is 32 by 64 px. resolveSize
		// lets an exact size from the layout win.
		int size = (int) (16 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size * 2, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		// The path is reused, so it is cleared first. It runs from the top-right corner to the
		// middle of the left edge and back to the bottom-right, so the point faces left.
		path.reset();
		path.moveTo(w, 0);
		path.lineTo(0, h / 2f);
		path.lineTo(w, h);
		path.close();
		canvas.drawPath(path, paint);
	}
}
