/*
 * Small replacement for the chart library (AChartEngine, not served): the chart factory (obfuscated
 * name a_2). a() builds the line chart view of a dataset and renderer; d() an Intent that shows
 * that chart on a screen of its own, ChartActivity.
 */
package org.achartengine;

import android.content.Context;
import android.content.Intent;

import org.achartengine.b.g;
import org.achartengine.c.e;

public class a_2 {

	private a_2() {
	}

	/** The line chart view. */
	public static b_2 a(Context context, g dataset, e renderer) {
		return new b_2(context, dataset, renderer);
	}

	/** An Intent for ChartActivity showing the line chart. */
	public static Intent d(Context context, g dataset, e renderer) {
		Intent intent = new Intent(context, ChartActivity.class);
		intent.putExtra(ChartActivity.EXTRA_DATASET, dataset);
		intent.putExtra(ChartActivity.EXTRA_RENDERER, renderer);
		return intent;
	}
}
