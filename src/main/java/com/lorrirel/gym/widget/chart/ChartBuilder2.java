/*
 * Abstract base for chart items that builds g datasets and e or c.b renderers from parallel
 * arrays. Subclasses such as ChartBuilder call the build methods and pass the results on to a
 * chart factory. Every helper walks titles or colors by index and reads the matching entry of the
 * other arrays or lists, so these must be at least as long as the driving array.
 */
package com.lorrirel.gym.widget.chart;

import java.util.Date;
import java.util.List;

import org.achartengine.a.m_2;
import org.achartengine.b.g;
import org.achartengine.b.h;
import org.achartengine.c.d;
import org.achartengine.c.e;
import org.achartengine.c.f;

public abstract class ChartBuilder2 implements ChartItem{
    
    public ChartBuilder2(){}
    
    protected g buildDataset(String[]titles,List<double[]>xValues,List<double[]> yValues){
        g dataset2=new g();
        fillDataset(dataset2, titles, xValues, yValues, 0);
        return dataset2;
    }
    
    /**
     * For each title i, makes an h from xValues.get(i) and yValues.get(i) and adds it to the
     * dataset. The y array must be at least as long as the x array, or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    public void fillDataset(g dataset,String[] titles, List<double[]> xValues, List<double[]> yValues, int scale){
        int length=titles.length;
        for (int i = 0; i < length; i++) {
          // The same scale value is passed to every series in this call.
          h series =
              new h(titles[i], scale);
          double[]xV=xValues.get(i);
          double[]yV=yValues.get(i);
          // The x array alone sets how many points each series gets; extra y values are ignored.
          int seriesLength = xV.length;
          for (int k = 0; k < seriesLength; k++) {
            series.a(xV[k], yV[k]);
          }
          dataset.a(series);
        }
    }

    protected e buildRenderer(int[] colors,m_2[]styles){
        e renderer=new e();
        fillRenderer(renderer, colors, styles);
        return renderer;
    }

    /**
     * Sets fixed sizes and a four-value int array on the renderer, then adds one f per color.
     * styles must have at least as many entries as colors.
     */
    protected void fillRenderer(e renderer,int[] colors, m_2[] styles){
        renderer.g(16.0F);
        renderer.a(20.0F);
        renderer.b(15.0F);
        renderer.c(15.0F);
        renderer.k(5.0F);
        renderer.a(new int[] { 20, 30, 15, 20 });
        int length=colors.length;
        for(int i=0;i<length;i++){
          f r = new f();
          r.a(colors[i]);
          r.a(styles[i]);
          renderer.a(r);
        }
    }

    /**
     * Applies titles, axis ranges and label counts in one call; it has to run on a renderer that
     * already exists, such as one from buildRenderer.
     */
    public void configureRenderer(e renderer,String chartTitle,String xTitle,String yTitle,double xMin,double xMax,double yMin,double yMax,int xLabelNum,int yLabelNum){
        renderer.a(chartTitle);
        renderer.b(xTitle);
        renderer.c(yTitle);
        renderer.a(xMin);
        renderer.b(xMax);
        renderer.c(yMin);
        renderer.d(yMax);
        renderer.c(xLabelNum);
        renderer.d(yLabelNum);
    }
    
    /**
     * Same walk as fillDataset, but the x values are Dates and each series is an
     * org.achartengine.b.f.
     */
    protected g buildTimeDataset(String[]titles,List<Date[]>xValues,List<double[]> yValues){
        g dataset2=new g();
        int length=titles.length;
        for (int i = 0; i < length; i++) {
          org.achartengine.b.f series = new org.achartengine.b.f(titles[i]);
          Date[]xV=xValues.get(i);
          double[]yV=yValues.get(i);
          int seriesLength = xV.length;
          for (int k = 0; k < seriesLength; k++) {
            series.a(xV[k], yV[k]);
          }
          dataset2.a(series);
        }
        return dataset2;
    }
    
    protected org.achartengine.b.a_2 buildCategoryDataset(String title, double[] values) {
        org.achartengine.b.a_2 series = new org.achartengine.b.a_2(title);
        int k = 0;
        for (double value : values) {
          // k is pre-incremented, so the labels read "Project 1", "Project 2" and so on.
          series.a("Project " + ++k, value);
        }
        return series;
      }
    
    protected org.achartengine.b.b buildMultipleCategoryDataset(String title, List<String[]> titles, List<double[]> values) {
        org.achartengine.b.b series = new org.achartengine.b.b(title);
        int k = 0;
        for (double[] value : values) {
          // Keys count up from a fixed base, one per value array, so the first gets "2007" and the
          // second "2008". titles must have an entry for each value array.
          series.a("" + (2007 + k), titles.get(k), value);
          k++;
        }
        return series;
      }
    
    protected org.achartengine.c.b buildBarRenderer(int[] colors){
        org.achartengine.c.b renderer=new org.achartengine.c.b();
        renderer.b(15.0F);
        renderer.c(15.0F);
        renderer.a(new int[] { 20, 30, 15, 0 });
        for (int color : colors) {
          d r = new d();
          r.a(color);
          renderer.a(r);
        }
        return renderer;
    }

    protected g buildSeriesDataset(String[] titles, List<double[]> values) {
        g dataset = new g();
        int length = titles.length;
        for (int i = 0; i < length; i++) {
          org.achartengine.b.a_2 series = new org.achartengine.b.a_2(titles[i]);
          double[] v = values.get(i);
          int seriesLength = v.length;
          for (int k = 0; k < seriesLength; k++) {
            series.a(v[k]);
          }
          // Adds the result of series.d() rather than the a_2 series itself.
          dataset.a(series.d());
        }
        return dataset;
    }
    
    /**
     * Like buildRenderer but with fewer fixed settings, and each f gets only a color, with no
     * style.
     */
    protected e buildLineRenderer(int[] colors){
        e renderer=new e();
        renderer.g(16.0F);
        renderer.a(20.0F);
        renderer.b(15.0F);
        renderer.c(15.0F);
        int length=colors.length;
        for(int i=0;i<length;i++){
            f r = new f();
            r.a(colors[i]);
            renderer.a(r);
          }
        return renderer;
    }
}
