/*
 * Small replacement for the chart library (AChartEngine, not served): the x/y chart settings under
 * the name the body-health screen uses; all of it is org.achartengine.c.e, which ChartBuilder's
 * own methods take.
 */
package org.achartengine.renderer;

import org.achartengine.c.e;

public class XYMultipleSeriesRenderer extends e {
	private static final long serialVersionUID = 1L;

	public XYMultipleSeriesRenderer() {
	}
}
