/*
 * Small replacement for the chart library (AChartEngine, not served): GraphicalView under the
 * obfuscated name (b_2) that the chart factory a_2 and widget.chart.ChartItem use.
 */
package org.achartengine;

import android.content.Context;

import org.achartengine.b.g;
import org.achartengine.c.e;

public class b_2 extends GraphicalView {

	public b_2(Context context, g dataset, e renderer) {
		super(context, dataset, renderer);
	}
}
