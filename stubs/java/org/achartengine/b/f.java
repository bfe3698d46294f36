/*
 * Small replacement for the chart library (AChartEngine, not served): a time series (obfuscated
 * name b.f), an x/y series whose x values are dates, kept as epoch milliseconds.
 */
package org.achartengine.b;

import java.util.Date;

public class f extends h {
	private static final long serialVersionUID = 1L;

	public f(String title) {
		super(title, 0);
	}

	/** Adds the point (date, value). */
	public void a(Date date, double value) {
		a(date.getTime(), value);
	}
}
