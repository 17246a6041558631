// Stand-in for AChartEngine's org.achartengine.GraphicalView (no registry serves AChartEngine):
// a plain pie chart view. Each value of the series is a slice, sized by its share of the total,
// in its renderer's colour, starting at the renderer's start angle; the category text is drawn
// beside each slice when labels are shown, with the value when values are displayed.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class GraphicalView extends View {

	private final CategorySeries mSeries;
	private final DefaultRenderer mRenderer;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();

	/**
	 * Takes the series and renderer directly; AChartEngine's GraphicalView is built from an
	 * AbstractChart and draws through it.
	 */
	public GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
		super(context);
		mSeries = series;
		mRenderer = renderer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = mSeries.getItemCount();
		double total = 0;
		for (int i = 0; i < count; i++) {
			total += mSeries.getValue(i);
		}
		if (count == 0 || total <= 0) {
			return;
		}
		float labelSize = mRenderer.getLabelsTextSize();
		boolean labels = mRenderer.isShowLabels() || mRenderer.isDisplayValues();
		float margin = labels ? labelSize * 3 : 0;
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		float radius = Math.min(width, height) / 2 - margin;
		if (radius <= 0) {
			radius = Math.min(width, height) / 2;
		}
		float cx = getPaddingLeft() + width / 2;
		float cy = getPaddingTop() + height / 2;
		mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);

		float angle = mRenderer.getStartAngle();
		for (int i = 0; i < count; i++) {
			float sweep = (float) (mSeries.getValue(i) / total * 360);
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(mRenderer.getSeriesRendererAt(i).getColor());
			canvas.drawArc(mOval, angle, sweep, true, mPaint);

			String text = label(i);
			if (text.length() > 0) {
				double middle = Math.toRadians(angle + sweep / 2);
				float lx = (float) (cx + (radius + labelSize) * Math.cos(middle));
				float ly = (float) (cy + (radius + labelSize) * Math.sin(middle));
				mPaint.setColor(mRenderer.getLabelsColor());
				mPaint.setTextSize(labelSize);
				mPaint.setTextAlign(Math.cos(middle) >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
				canvas.drawText(text, lx, ly + labelSize / 3, mPaint);
			}
			angle += sweep;
		}
	}

	/** The text drawn beside slice i: its category and/or its value, as the renderer asks. */
	String label(int i) {
		StringBuilder text = new StringBuilder();
		if (mRenderer.isShowLabels()) {
			text.append(mSeries.getCategory(i));
		}
		if (mRenderer.isDisplayValues()) {
			if (text.length() > 0) {
				text.append(" ");
			}
			text.append(formatValue(mSeries.getValue(i)));
		}
		return text.toString();
	}

	/** Each slice as "category: value", in order, so the chart's data can be read off the view. */
	@Override
	public CharSequence getContentDescription() {
		// AChartEngine does not override this; here a description set with setContentDescription
		// is never returned.
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < mSeries.getItemCount(); i++) {
			if (i > 0) {
				all.append(", ");
			}
			all.append(mSeries.getCategory(i)).append(": ").append(formatValue(mSeries.getValue(i)));
		}
		return all.toString();
	}

	private static String formatValue(double value) {
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
	}
}
