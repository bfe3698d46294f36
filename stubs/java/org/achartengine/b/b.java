/*
 * Small replacement for the chart library (AChartEngine, not served): a multiple category series
 * (obfuscated name b.b), for each category a set of titled values.
 */
package org.achartengine.b;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class b implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String title;
	private final List<String> categories = new ArrayList<String>();
	private final List<String[]> titles = new ArrayList<String[]>();
	private final List<double[]> values = new ArrayList<double[]>();

	public b(String title) {
		this.title = title;
	}

	/** Adds a category with its value titles and values. */
	public void a(String category, String[] titles, double[] values) {
		this.categories.add(category);
		this.titles.add(titles);
		this.values.add(values);
	}
}
