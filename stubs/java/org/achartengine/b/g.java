/*
 * Small replacement for the chart library (AChartEngine, not served): the dataset of an x/y chart
 * (obfuscated name b.g), its series in the order they were added.
 */
package org.achartengine.b;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class g implements Serializable {
	private static final long serialVersionUID = 1L;

	private final List<h> series = new ArrayList<h>();

	public g() {
	}

	/** Adds a series. */
	public void a(h s) {
		series.add(s);
	}

	public int getSeriesCount() {
		return series.size();
	}

	public h getSeriesAt(int index) {
		return series.get(index);
	}
}
