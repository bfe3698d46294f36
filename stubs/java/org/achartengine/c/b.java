/*
 * Small replacement for the chart library (AChartEngine, not served): the settings of a whole chart
 * (obfuscated name c.b): chart title, text sizes, margins, colours, grid, tap selection and the
 * renderer of each series, in series order.
 */
package org.achartengine.c;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class b implements Serializable {
	private static final long serialVersionUID = 1L;

	private String chartTitle = "";
	private float chartTitleTextSize = 15;
	private float labelsTextSize = 10;
	private float legendTextSize = 12;
	/** top, left, bottom, right */
	private int[] margins = new int[] { 20, 30, 10, 20 };
	private int marginsColor = Color.TRANSPARENT;
	private int axesColor = Color.LTGRAY;
	private int labelsColor = Color.LTGRAY;
	private boolean showGrid;
	private boolean clickEnabled;
	private int selectableBuffer = 15;
	private final List<d> renderers = new ArrayList<d>();

	public b() {
	}

	/** Sets the chart title. */
	public void a(String chartTitle) {
		this.chartTitle = chartTitle;
	}

	/** Sets the chart title's text size. */
	public void a(float size) {
		this.chartTitleTextSize = size;
	}

	/** Sets the text size of the axis labels. */
	public void b(float size) {
		this.labelsTextSize = size;
	}

	/** Sets the text size of the legend. */
	public void c(float size) {
		this.legendTextSize = size;
	}

	/** Sets the margins: top, left, bottom, right, in pixels. */
	public void a(int[] margins) {
		this.margins = margins;
	}

	/** Sets the colour of the area around the plot. */
	public void u(int color) {
		this.marginsColor = color;
	}

	/** Sets the colour of the axes (and of the grid). */
	public void c(int color) {
		this.axesColor = color;
	}

	/** Sets the colour of the titles and the legend. */
	public void d(int color) {
		this.labelsColor = color;
	}

	/** Sets whether a grid is drawn at the labels. */
	public void f(boolean showGrid) {
		this.showGrid = showGrid;
	}

	/** Sets whether a tap selects a series point. */
	public void o(boolean enabled) {
		this.clickEnabled = enabled;
	}

	/** Sets how near to a point, in pixels, a tap must be to select it. */
	public void e(int buffer) {
		this.selectableBuffer = buffer;
	}

	/** Adds the renderer of the next series. */
	public void a(d renderer) {
		renderers.add(renderer);
	}

	/** The number of series renderers. */
	public int c() {
		return renderers.size();
	}

	/** The renderer of series index. */
	public d a(int index) {
		return renderers.get(index);
	}

	public String getChartTitle() {
		return chartTitle;
	}

	public float getChartTitleTextSize() {
		return chartTitleTextSize;
	}

	public float getLabelsTextSize() {
		return labelsTextSize;
	}

	public float getLegendTextSize() {
		return legendTextSize;
	}

	public int[] getMargins() {
		return margins;
	}

	public int getMarginsColor() {
		return marginsColor;
	}

	public int getAxesColor() {
		return axesColor;
	}

	public int getLabelsColor() {
		return labelsColor;
	}

	public boolean isShowGrid() {
		return showGrid;
	}

	public boolean isClickEnabled() {
		return clickEnabled;
	}

	public int getSelectableBuffer() {
		return selectableBuffer;
	}
}
