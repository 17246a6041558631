// Stand-in for AChartEngine's org.achartengine.renderer.DefaultRenderer (no registry serves
// AChartEngine): the chart-wide drawing settings and the renderers of its series, in order.
package org.achartengine.renderer;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer implements Serializable {

	private final List<SimpleSeriesRenderer> mRenderers = new ArrayList<SimpleSeriesRenderer>();
	private boolean mDisplayValues;
	private boolean mShowLabels = true;
	private int mLabelsColor = Color.LTGRAY;
	private float mLabelsTextSize = 10;
	private float mStartAngle = 0;

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		mRenderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return mRenderers.size();
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return mRenderers.get(index);
	}

	public boolean isDisplayValues() {
		return mDisplayValues;
	}

	public void setDisplayValues(boolean display) {
		mDisplayValues = display;
	}

	public boolean isShowLabels() {
		return mShowLabels;
	}

	public void setShowLabels(boolean showLabels) {
		mShowLabels = showLabels;
	}

	public int getLabelsColor() {
		return mLabelsColor;
	}

	public void setLabelsColor(int color) {
		mLabelsColor = color;
	}

	public float getLabelsTextSize() {
		return mLabelsTextSize;
	}

	public void setLabelsTextSize(float textSize) {
		mLabelsTextSize = textSize;
	}

	public void setShowLegend(boolean showLegend) {
		// the stand-in's chart draws no legend
	}

	public void setLegendTextSize(float textSize) {
		// the stand-in's chart draws no legend
	}

	public float getStartAngle() {
		return mStartAngle;
	}

	/** Angle in degrees, clockwise from the 3 o'clock position, where the first slice starts. */
	public void setStartAngle(float startAngle) {
		mStartAngle = startAngle;
	}

	public void setPanEnabled(boolean enabled) {
		// the stand-in's chart does not pan
	}

	public void setZoomEnabled(boolean enabled) {
		// the stand-in's chart does not zoom
	}
}
