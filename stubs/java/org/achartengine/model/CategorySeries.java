// Stand-in for AChartEngine's org.achartengine.model.CategorySeries (no registry serves
// AChartEngine): a titled list of (category, value) pairs, the data of a pie chart.
package org.achartengine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategorySeries implements Serializable {

	private final String mTitle;
	private final List<String> mCategories = new ArrayList<String>();
	private final List<Double> mValues = new ArrayList<Double>();

	public CategorySeries(String title) {
		mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}

	public synchronized void add(String category, double value) {
		mCategories.add(category);
		mValues.add(value);
	}

	public synchronized int getItemCount() {
		return mCategories.size();
	}

	public synchronized String getCategory(int index) {
		return mCategories.get(index);
	}

	public synchronized double getValue(int index) {
		return mValues.get(index);
	}
}
