/*
 * Small replacement for the chart library (AChartEngine, not served): how one x/y series is drawn,
 * its colour, its point style (none: a line only) and whether the points are filled.
 * ChartBuilder2 makes them as org.achartengine.c.f, a subclass.
 */
package org.achartengine.renderer;

import org.achartengine.a.m_2;
import org.achartengine.c.d;

public class XYSeriesRenderer extends d {
	private static final long serialVersionUID = 1L;

	private m_2 pointStyle;
	private boolean fillPoints;

	public XYSeriesRenderer() {
	}

	/** Sets the point style. */
	public void a(m_2 pointStyle) {
		this.pointStyle = pointStyle;
	}

	/** Sets whether the points are filled. */
	public void d(boolean fillPoints) {
		this.fillPoints = fillPoints;
	}

	public m_2 getPointStyle() {
		return pointStyle;
	}

	public boolean isFillPoints() {
		return fillPoints;
	}
}
