/*
 * Small replacement for the chart library (AChartEngine, not served): XYSeriesRenderer under the
 * obfuscated name (c.f) that widget.chart.ChartBuilder2 uses.
 */
package org.achartengine.c;

import org.achartengine.renderer.XYSeriesRenderer;

public class f extends XYSeriesRenderer {
	private static final long serialVersionUID = 1L;

	public f() {
	}
}
