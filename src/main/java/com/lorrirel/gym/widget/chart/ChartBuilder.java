/*
 * Concrete ChartItem that holds a name, description, dataset and renderer. createDataset and
 * createRenderer must both be called before getChart or getIntent, because those pass the stored
 * fields to a_2 and the fields stay null until then. Any failure while building is rethrown as a
 * plain Exception carrying a fixed message, and the original exception is not attached.
 */
package com.lorrirel.gym.widget.chart;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.achartengine.a.m_2;
import org.achartengine.a_2;
import org.achartengine.b.g;
import org.achartengine.b_2;
import org.achartengine.c.e;
import org.achartengine.chart.PointStyle;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartBuilder extends ChartBuilder2{

    String name,desc;
    g dataset;
    e renderer;
    
    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    /**
     * Being private forces callers through the constructor that sets name and desc.
     */
    private ChartBuilder(){}
    
    public ChartBuilder(String name,String desc){
        this.name=name;
        this.desc=desc;
    }
    
    /**
     * Stores the built dataset in the field that getChart and getIntent read, and also returns it.
     */
    public g createDataset(String[] titles, List<double[]> xValues, List<double[]> yValues)throws Exception{
        try{
            dataset=buildDataset(titles, xValues, yValues);
        }catch(Exception ex){
            throw new Exception("please check titles or xValues or yValues is current");
        }
        return dataset;
    }
    
    public e createRenderer(int[] colors, m_2[]styles)throws Exception{
        try{
            renderer = buildRenderer(colors, styles);
        }catch(Exception ex){
            throw new Exception("please check colors or styles is current");
        }
        return renderer;
    }
    
    /**
     * createRenderer as the body-health screen calls it: the renderer is made as an
     * XYMultipleSeriesRenderer, filled the same way and stored for getChart.
     */
    public XYMultipleSeriesRenderer buildRenderer(int[] colors, PointStyle[] styles){
        XYMultipleSeriesRenderer r = new XYMultipleSeriesRenderer();
        fillRenderer(r, colors, styles);
        renderer = r;
        return r;
    }
    
    @Override
    public b_2 getChart(Context context) {
        return a_2.a(context, dataset, renderer);
    }

    @Override
    public Intent getIntent(Context context) {
        return a_2.d(context, dataset, renderer);
    }

}
