/*
 * Small replacement for the chart library (AChartEngine, not served): the settings of an x/y chart
 * (obfuscated name c.e, which ChartBuilder2 builds): axis titles, axis ranges (NaN: taken from the
 * data), label counts, alignment and colours, point size, and the pan and zoom limits
 * (xMin, xMax, yMin, yMax). The body-health screen holds it as XYMultipleSeriesRenderer, a subclass.
 */
package org.achartengine.c;

import android.graphics.Color;
import android.graphics.Paint.Align;

public class e extends b {
	private static final long serialVersionUID = 1L;

	private String xTitle = "";
	private String yTitle = "";
	private float axisTitleTextSize = 12;
	private float pointSize = 3;
	private double xMin = Double.NaN;
	private double xMax = Double.NaN;
	private double yMin = Double.NaN;
	private double yMax = Double.NaN;
	private int xLabels = 5;
	private int yLabels = 5;
	private Align xLabelsAlign = Align.CENTER;
	private Align yLabelsAlign = Align.RIGHT;
	private int xLabelsColor = Color.LTGRAY;
	private int yLabelsColor = Color.LTGRAY;
	private double[] panLimits;
	private double[] zoomLimits;

	public e() {
	}

	/** Sets the x axis title. */
	public void b(String title) {
		this.xTitle = title;
	}

	/** Sets the y axis title. */
	public void c(String title) {
		this.yTitle = title;
	}

	/** Sets the text size of the axis titles. */
	public void g(float size) {
		this.axisTitleTextSize = size;
	}

	/** Sets the radius of the drawn points. */
	public void k(float size) {
		this.pointSize = size;
	}

	/** Sets the lowest x shown. */
	public void a(double value) {
		this.xMin = value;
	}

	/** Sets the highest x shown. */
	public void b(double value) {
		this.xMax = value;
	}

	/** Sets the lowest y shown. */
	public void c(double value) {
		this.yMin = value;
	}

	/** Sets the highest y shown. */
	public void d(double value) {
		this.yMax = value;
	}

	/** Sets about how many x labels are drawn. */
	public void r(int count) {
		this.xLabels = count;
	}

	/** Sets about how many y labels are drawn. */
	public void t(int count) {
		this.yLabels = count;
	}

	/** Sets how the x labels align on their value. */
	public void a(Align align) {
		this.xLabelsAlign = align;
	}

	/** Sets how the y labels align beside the y axis. */
	public void b(Align align) {
		this.yLabelsAlign = align;
	}

	/** Sets the colour of the x labels. */
	public void z(int color) {
		this.xLabelsColor = color;
	}

	/** Sets the colour of the y labels; this chart has the one y scale, 0. */
	public void a(int scale, int color) {
		this.yLabelsColor = color;
	}

	/** Sets how far the chart pans: xMin, xMax, yMin, yMax. */
	public void a(double[] limits) {
		this.panLimits = limits;
	}

	/** Sets how far the chart zooms: xMin, xMax, yMin, yMax. */
	public void b(double[] limits) {
		this.zoomLimits = limits;
	}

	public String getXTitle() {
		return xTitle;
	}

	public String getYTitle() {
		return yTitle;
	}

	public float getAxisTitleTextSize() {
		return axisTitleTextSize;
	}

	public float getPointSize() {
		return pointSize;
	}

	public double getXMin() {
		return xMin;
	}

	public double getXMax() {
		return xMax;
	}

	public double getYMin() {
		return yMin;
	}

	public double getYMax() {
		return yMax;
	}

	public int getXLabels() {
		return xLabels;
	}

	public int getYLabels() {
		return yLabels;
	}

	public Align getXLabelsAlign() {
		return xLabelsAlign;
	}

	public Align getYLabelsAlign() {
		return yLabelsAlign;
	}

	public int getXLabelsColor() {
		return xLabelsColor;
	}

	public int getYLabelsColor() {
		return yLabelsColor;
	}

	public double[] getPanLimits() {
		return panLimits;
	}

	public double[] getZoomLimits() {
		return zoomLimits;
	}
}
