/*
 * Small replacement for the chart library (AChartEngine, not served): the screen that the factory's
 * Intent (a_2.d) opens. It shows the line chart of the dataset and renderer in its extras, with the
 * renderer's chart title as screen title.
 */
package org.achartengine;

import android.app.Activity;
import android.os.Bundle;

import org.achartengine.b.g;
import org.achartengine.c.e;

public class ChartActivity extends Activity {

	static final String EXTRA_DATASET = "dataset";
	static final String EXTRA_RENDERER = "renderer";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		g dataset = (g) getIntent().getSerializableExtra(EXTRA_DATASET);
		e renderer = (e) getIntent().getSerializableExtra(EXTRA_RENDERER);
		setTitle(renderer.getChartTitle());
		setContentView(a_2.a(this, dataset, renderer));
	}
}
