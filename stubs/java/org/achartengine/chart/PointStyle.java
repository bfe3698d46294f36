/*
 * Small replacement for the chart library (AChartEngine, not served): the point styles the
 * callers use. GraphicalView draws CIRCLE as a circle of the renderer's point size.
 */
package org.achartengine.chart;

import org.achartengine.a.m_2;

public enum PointStyle implements m_2 {
	CIRCLE
}
