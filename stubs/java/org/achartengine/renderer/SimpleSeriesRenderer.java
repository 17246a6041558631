// Stand-in for AChartEngine's org.achartengine.renderer.SimpleSeriesRenderer (no registry serves
// AChartEngine): how one series (one pie slice) is drawn; here its colour.
package org.achartengine.renderer;

import android.graphics.Color;

import java.io.Serializable;

public class SimpleSeriesRenderer implements Serializable {

	private int mColor = Color.BLUE;

	public int getColor() {
		return mColor;
	}

	public void setColor(int color) {
		mColor = color;
	}
}
