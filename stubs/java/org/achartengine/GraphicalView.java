/*
 * Small replacement for the chart library (AChartEngine, not served): the view of a line chart.
 * It draws the dataset with the renderer's settings on its Canvas: chart title, grid, axes, axis
 * labels and titles, each series as a line through its points (a circle at each point when the
 * series has a point style) and a legend of the series titles. A drag pans and a pinch zooms,
 * within the renderer's limits; a tap is a click, and getCurrentSeriesAndPoint() then gives the
 * series point nearest to the tap, within the renderer's selectable distance.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.achartengine.b.g;
import org.achartengine.b.h;
import org.achartengine.c.d;
import org.achartengine.c.e;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Draws only an x/y line chart of the dataset with the renderer's settings, and a drag or pinch
 * pans or zooms it by writing new axis ranges back into the renderer. All series share one x and y
 * range, since the scale number of each series is never read. Unlike AChartEngine's GraphicalView,
 * it draws no zoom buttons.
 */
public class GraphicalView extends View {

	private static final float GAP = 4;
	private static final float LINE_WIDTH = 2;
	private static final float LEGEND_SWATCH = 20;

	private final g dataset;
	private final e renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final DecimalFormat labelFormat = new DecimalFormat("0.##");
	private final ScaleGestureDetector scaleDetector;
	private final int touchSlop;
	private float downX;
	private float downY;
	private float lastX = Float.NaN;
	private float lastY = Float.NaN;
	private boolean moving;
	private boolean tapped;
	private float tapX;
	private float tapY;

	public GraphicalView(Context context, g dataset, e renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	/** The series point the last tap selected, or null when no point is near it. */
	public org.achartengine.b.e getCurrentSeriesAndPoint() {
		if (!renderer.isClickEnabled() || !tapped) {
			return null;
		}
		double[] range = range();
		float[] area = plotArea(range);
		org.achartengine.b.e selected = null;
		double nearest = renderer.getSelectableBuffer();
		for (int i = 0; i < dataset.getSeriesCount(); i++) {
			h series = dataset.getSeriesAt(i);
			for (int k = 0; k < series.getItemCount(); k++) {
				double distance = Math.hypot(screenX(series.getX(k), range, area) - tapX,
						screenY(series.getY(k), range, area) - tapY);
				if (distance <= nearest) {
					nearest = distance;
					selected = new org.achartengine.b.e(i, k);
				}
			}
		}
		return selected;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		double[] range = range();
		float[] area = plotArea(range);
		float left = area[0], top = area[1], right = area[2], bottom = area[3];
		int width = getWidth(), height = getHeight();
		int[] margins = renderer.getMargins();
		float labelsSize = renderer.getLabelsTextSize();
		float axisTitleSize = renderer.getAxisTitleTextSize();

		paint.setStyle(Paint.Style.FILL);
		if (Color.alpha(renderer.getMarginsColor()) != 0) {
			paint.setColor(renderer.getMarginsColor());
			canvas.drawRect(0, 0, width, top, paint);
			canvas.drawRect(0, bottom, width, height, paint);
			canvas.drawRect(0, top, left, bottom, paint);
			canvas.drawRect(right, top, width, bottom, paint);
		}

		paint.setTextAlign(Align.CENTER);
		paint.setColor(renderer.getLabelsColor());
		if (!isEmpty(renderer.getChartTitle())) {
			paint.setTextSize(renderer.getChartTitleTextSize());
			canvas.drawText(renderer.getChartTitle(), width / 2f, margins[0] + renderer.getChartTitleTextSize(), paint);
		}

		// grid and labels
		paint.setStrokeWidth(1);
		paint.setTextSize(labelsSize);
		for (double x : ticks(range[0], range[1], renderer.getXLabels())) {
			float px = screenX(x, range, area);
			if (renderer.isShowGrid()) {
				paint.setColor(renderer.getAxesColor());
				canvas.drawLine(px, top, px, bottom, paint);
			}
			paint.setColor(renderer.getXLabelsColor());
			paint.setTextAlign(renderer.getXLabelsAlign());
			canvas.drawText(label(x), px, bottom + labelsSize * 1.2f, paint);
		}
		List<Double> yTicks = ticks(range[2], range[3], renderer.getYLabels());
		float widest = widestLabel(yTicks);
		float labelX = left - GAP;
		if (renderer.getYLabelsAlign() == Align.CENTER) {
			labelX -= widest / 2;
		} else if (renderer.getYLabelsAlign() == Align.LEFT) {
			labelX -= widest;
		}
		for (double y : yTicks) {
			float py = screenY(y, range, area);
			if (renderer.isShowGrid()) {
				paint.setColor(renderer.getAxesColor());
				canvas.drawLine(left, py, right, py, paint);
			}
			paint.setColor(renderer.getYLabelsColor());
			paint.setTextAlign(renderer.getYLabelsAlign());
			canvas.drawText(label(y), labelX, py + labelsSize / 3, paint);
		}

		// axes and their titles
		paint.setColor(renderer.getAxesColor());
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);
		paint.setColor(renderer.getLabelsColor());
		paint.setTextAlign(Align.CENTER);
		paint.setTextSize(axisTitleSize);
		float below = bottom + labelsSize * 1.5f;
		if (!isEmpty(renderer.getXTitle())) {
			canvas.drawText(renderer.getXTitle(), (left + right) / 2, below + axisTitleSize * 1.2f, paint);
			below += axisTitleSize * 1.5f;
		}
		if (!isEmpty(renderer.getYTitle())) {
			float cx = axisTitleSize * 0.75f, cy = (top + bottom) / 2;
			canvas.save();
			canvas.rotate(-90, cx, cy);
			canvas.drawText(renderer.getYTitle(), cx, cy + axisTitleSize / 3, paint);
			canvas.restore();
		}

		// series
		float pointSize = renderer.getPointSize();
		canvas.save();
		canvas.clipRect(left - pointSize, top - pointSize, right + pointSize, bottom + pointSize);
		for (int i = 0; i < dataset.getSeriesCount(); i++) {
			h series = dataset.getSeriesAt(i);
			d seriesRenderer = renderer.a(i);
			paint.setColor(seriesRenderer.getColor());
			paint.setStrokeWidth(LINE_WIDTH);
			paint.setStyle(Paint.Style.STROKE);
			Path line = new Path();
			for (int k = 0; k < series.getItemCount(); k++) {
				float px = screenX(series.getX(k), range, area), py = screenY(series.getY(k), range, area);
				if (k == 0) {
					line.moveTo(px, py);
				} else {
					line.lineTo(px, py);
				}
			}
			canvas.drawPath(line, paint);
			if (hasPoints(seriesRenderer)) {
				paint.setStyle(((XYSeriesRenderer) seriesRenderer).isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
				for (int k = 0; k < series.getItemCount(); k++) {
					canvas.drawCircle(screenX(series.getX(k), range, area), screenY(series.getY(k), range, area), pointSize, paint);
				}
			}
		}
		canvas.restore();

		// legend
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Align.LEFT);
		paint.setTextSize(renderer.getLegendTextSize());
		float legendY = below + renderer.getLegendTextSize() * 1.2f;
		float legendX = left;
		for (int i = 0; i < dataset.getSeriesCount(); i++) {
			String title = dataset.getSeriesAt(i).getTitle();
			if (isEmpty(title)) {
				continue;
			}
			d seriesRenderer = renderer.a(i);
			float swatchY = legendY - renderer.getLegendTextSize() / 3;
			paint.setColor(seriesRenderer.getColor());
			paint.setStrokeWidth(LINE_WIDTH);
			canvas.drawLine(legendX, swatchY, legendX + LEGEND_SWATCH, swatchY, paint);
			if (hasPoints(seriesRenderer)) {
				canvas.drawCircle(legendX + LEGEND_SWATCH / 2, swatchY, pointSize, paint);
			}
			paint.setColor(renderer.getLabelsColor());
			canvas.drawText(title, legendX + LEGEND_SWATCH + GAP, legendY, paint);
			legendX += LEGEND_SWATCH + GAP * 4 + paint.measureText(title);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			lastX = downX;
			lastY = downY;
			moving = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			// the first pointer may change: the next move starts the pan afresh
			lastX = Float.NaN;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!moving && (event.getPointerCount() > 1
					|| Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop)) {
				moving = true;
				// a drag or pinch is no click
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (moving && event.getPointerCount() == 1 && !Float.isNaN(lastX)) {
				pan(event.getX() - lastX, event.getY() - lastY);
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (!moving) {
				tapped = true;
				tapX = event.getX();
				tapY = event.getY();
			}
			break;
		}
		return moving || super.onTouchEvent(event);
	}

	/** Moves the shown ranges by a drag of (dx, dy) pixels, within the pan limits. */
	private void pan(float dx, float dy) {
		double[] range = range();
		float[] area = plotArea(range);
		double shiftX = -dx * (range[1] - range[0]) / (area[2] - area[0]);
		double shiftY = dy * (range[3] - range[2]) / (area[3] - area[1]);
		double[] limits = renderer.getPanLimits();
		if (limits != null) {
			shiftX = limitShift(range[0], range[1], shiftX, limits[0], limits[1]);
			shiftY = limitShift(range[2], range[3], shiftY, limits[2], limits[3]);
		}
		renderer.a(range[0] + shiftX);
		renderer.b(range[1] + shiftX);
		renderer.c(range[2] + shiftY);
		renderer.d(range[3] + shiftY);
		invalidate();
	}

	/** The shift kept within [low, high]; an axis whose range is already beyond them does not pan. */
	private static double limitShift(double min, double max, double shift, double low, double high) {
		if (min < low || max > high) {
			return 0;
		}
		return Math.max(low - min, Math.min(high - max, shift));
	}

	/** Scales the shown ranges about the focus pixel, each axis only while it stays within the zoom limits. */
	private void zoom(float factor, float focusX, float focusY) {
		double[] range = range();
		float[] area = plotArea(range);
		double fx = range[0] + (focusX - area[0]) / (area[2] - area[0]) * (range[1] - range[0]);
		double fy = range[2] + (area[3] - focusY) / (area[3] - area[1]) * (range[3] - range[2]);
		double xMin = fx - (fx - range[0]) / factor, xMax = fx + (range[1] - fx) / factor;
		double yMin = fy - (fy - range[2]) / factor, yMax = fy + (range[3] - fy) / factor;
		double[] limits = renderer.getZoomLimits();
		if (limits == null || xMin >= limits[0] && xMax <= limits[1]) {
			renderer.a(xMin);
			renderer.b(xMax);
		}
		if (limits == null || yMin >= limits[2] && yMax <= limits[3]) {
			renderer.c(yMin);
			renderer.d(yMax);
		}
		invalidate();
	}

	/** xMin, xMax, yMin, yMax shown: the renderer's, and the data's where the renderer has none. */
	private double[] range() {
		double[] data = new double[] { Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE };
		for (int i = 0; i < dataset.getSeriesCount(); i++) {
			h series = dataset.getSeriesAt(i);
			for (int k = 0; k < series.getItemCount(); k++) {
				data[0] = Math.min(data[0], series.getX(k));
				data[1] = Math.max(data[1], series.getX(k));
				data[2] = Math.min(data[2], series.getY(k));
				data[3] = Math.max(data[3], series.getY(k));
			}
		}
		if (data[0] > data[1]) {
			data = new double[] { 0, 1, 0, 1 };
		}
		double[] range = new double[] { renderer.getXMin(), renderer.getXMax(), renderer.getYMin(), renderer.getYMax() };
		for (int i = 0; i < range.length; i++) {
			if (Double.isNaN(range[i])) {
				range[i] = data[i];
			}
		}
		if (range[1] <= range[0]) {
			range[1] = range[0] + 1;
		}
		if (range[3] <= range[2]) {
			range[3] = range[2] + 1;
		}
		return range;
	}

	/** left, top, right, bottom of the plot in pixels: the view less margins, titles, labels and legend. */
	private float[] plotArea(double[] range) {
		int[] margins = renderer.getMargins();
		float top = margins[0];
		if (!isEmpty(renderer.getChartTitle())) {
			top += renderer.getChartTitleTextSize() * 1.5f;
		}
		float left = Math.max(margins[1], widestLabel(ticks(range[2], range[3], renderer.getYLabels())) + GAP * 2);
		if (!isEmpty(renderer.getYTitle())) {
			left += renderer.getAxisTitleTextSize() * 1.5f;
		}
		float bottom = getHeight() - margins[2] - renderer.getLabelsTextSize() * 1.5f;
		if (!isEmpty(renderer.getXTitle())) {
			bottom -= renderer.getAxisTitleTextSize() * 1.5f;
		}
		for (int i = 0; i < dataset.getSeriesCount(); i++) {
			if (!isEmpty(dataset.getSeriesAt(i).getTitle())) {
				bottom -= renderer.getLegendTextSize() * 1.5f;
				break;
			}
		}
		return new float[] { left, top, getWidth() - margins[3], bottom };
	}

	private static float screenX(double x, double[] range, float[] area) {
		return (float) (area[0] + (x - range[0]) / (range[1] - range[0]) * (area[2] - area[0]));
	}

	private static float screenY(double y, double[] range, float[] area) {
		return (float) (area[3] - (y - range[2]) / (range[3] - range[2]) * (area[3] - area[1]));
	}

	/** Label values between min and max, about count of them, at a step of 1, 2 or 5 times a power of ten. */
	private static List<Double> ticks(double min, double max, int count) {
		List<Double> ticks = new ArrayList<Double>();
		double raw = (max - min) / Math.max(count, 1);
		double power = Math.pow(10, Math.floor(Math.log10(raw)));
		double step = power * 10;
		for (double factor : new double[] { 1, 2, 5 }) {
			if (factor * power >= raw) {
				step = factor * power;
				break;
			}
		}
		double first = Math.ceil(min / step) * step;
		for (int i = 0; first + i * step <= max + step * 1e-6; i++) {
			ticks.add(first + i * step + 0.0);
		}
		return ticks;
	}

	private String label(double value) {
		return labelFormat.format(value + 0.0);
	}

	private float widestLabel(List<Double> values) {
		paint.setTextSize(renderer.getLabelsTextSize());
		float widest = 0;
		for (double value : values) {
			widest = Math.max(widest, paint.measureText(label(value)));
		}
		return widest;
	}

	private static boolean hasPoints(d seriesRenderer) {
		return seriesRenderer instanceof XYSeriesRenderer && ((XYSeriesRenderer) seriesRenderer).getPointStyle() != null;
	}

	private static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
