/*
 * Contract for a chart entry: a name and description, plus an Intent and a b_2 built from the same
 * data. NAME and DESC are string keys.
 */
package com.lorrirel.gym.widget.chart;

import android.content.Context;
import android.content.Intent;

import org.achartengine.b_2;

public interface ChartItem {

  public static final String NAME = "name";
  public static final String DESC = "desc";

  public String getName();
  public String getDesc();
  public Intent getIntent(Context context);
  public b_2 getChart(Context context);
  
}
