/*
 * Small replacement for the chart library (AChartEngine, not served): a point style as
 * widget.chart.ChartBuilder2 names it (the obfuscated m_2). The styles themselves are
 * org.achartengine.chart.PointStyle, which implements this type, so PointStyle[] passes as m_2[].
 */
package org.achartengine.a;

import java.io.Serializable;

public interface m_2 extends Serializable {
}
