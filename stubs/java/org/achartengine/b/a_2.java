/*
 * Small replacement for the chart library (AChartEngine, not served): a category series
 * (obfuscated name b.a_2), values each under a category name.
 */
package org.achartengine.b;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class a_2 implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String title;
	private final List<String> categories = new ArrayList<String>();
	private final List<Double> values = new ArrayList<Double>();

	public a_2(String title) {
		this.title = title;
	}

	/** Adds a value under the given category. */
	public void a(String category, double value) {
		categories.add(category);
		values.add(value);
	}

	/** Adds a value under its position (1, 2, ...) as category. */
	public void a(double value) {
		a(String.valueOf(values.size() + 1), value);
	}

	/** The values as an x/y series, x being the position 1, 2, ... */
	public h d() {
		h series = new h(title, 0);
		for (int i = 0; i < values.size(); i++) {
			series.a(i + 1, values.get(i));
		}
		return series;
	}
}
