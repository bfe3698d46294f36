/*
 * Small replacement for the chart library (AChartEngine, not served): how one series is drawn
 * (obfuscated name c.d), its colour.
 */
package org.achartengine.c;

import android.graphics.Color;

import java.io.Serializable;

public class d implements Serializable {
	private static final long serialVersionUID = 1L;

	private int color = Color.BLUE;

	public d() {
	}

	/** Sets the series colour. */
	public void a(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}
}
