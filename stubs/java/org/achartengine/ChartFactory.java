// Stand-in for AChartEngine's org.achartengine.ChartFactory (no registry serves AChartEngine):
// builds the view of a chart from its data and renderer; only the pie chart is used.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class ChartFactory {

	private ChartFactory() {
	}

	/** A view drawing the series as a pie: slice i has value i and the colour of renderer i. */
	public static GraphicalView getPieChartView(Context context, CategorySeries dataset, DefaultRenderer renderer) {
		if (dataset == null || renderer == null || dataset.getItemCount() != renderer.getSeriesRendererCount()) {
			throw new IllegalArgumentException("Dataset and renderer should be not null and the dataset number of items should be equal to the number of series renderers");
		}
		return new GraphicalView(context, dataset, renderer);
	}
}
