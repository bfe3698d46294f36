/*
 * Small replacement for the chart library (AChartEngine, not served): the series point that a tap
 * on the chart selected (obfuscated name b.e); b() is the point's index in its series.
 */
package org.achartengine.b;

public class e {
	private final int seriesIndex;
	private final int pointIndex;

	public e(int seriesIndex, int pointIndex) {
		this.seriesIndex = seriesIndex;
		this.pointIndex = pointIndex;
	}

	/** The index of the selected point in its series. */
	public int b() {
		return pointIndex;
	}
}
