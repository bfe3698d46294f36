/*
 * Shows a user's weight and exercise-heat charts for a chosen year and range, fetched from the
 * server or, when offline, from a per-user cache. The year and range pickers set year and month.
 * loadDateRange turns these into whole-day start and end millis plus dayCount, and requestData
 * sends them with the uid through FormRequestTask, which reports back to onKeyValue. onKeyValue
 * checks the response, stores it in the cache, saves the selection and clears both chart layouts.
 * It then rebuilds the charts: loadWeightChart for weight, then inline code for heat. Each maps
 * dated records onto day offsets 0 to dayCount-1 before handing arrays to a draw method.
 */
package com.lorrirel.gym.ui.disc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.Body;
import com.lorrirel.gym.beans.BodyHeat;
import com.lorrirel.gym.beans.BodyInfo;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.db.table.cache.CacheManager;
import com.lorrirel.gym.db.table.cache.GymCache;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.GymDataParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.widget.LoadingDialog;
import com.lorrirel.gym.widget.chart.ChartBuilder;
import com.cyrevia.app.config.Messages;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.task.FormRequestTask;
import com.cyrevia.app.text.DateComparer;
import com.cyrevia.app.text.NetworkUtils2;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.StatedButton;
import com.cyrevia.app.widget.StatedLinearLayout;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class BodyHealthAnalysisActivity extends SystemGeneralBaseActivity implements
		OnClickListener,OnKeyValueListener {
	private StatedButton navBackButton;
	private StatedButton searchButton;
	TextView yearsText;
	TextView dateText;
	String[] yearOptions;
	/**
	 * Indexed by month: entries 0 to 11 are calendar months, and 12 and up are the range choices
	 * that loadDateRange handles, so the array needs an entry for each index it may be given.
	 */
	String[] monthOptions;
	private CacheManager cacheManager;
	LinearLayout bodyInfoChartLayout;
	LinearLayout bodyHeatChartLayout;
	ChartBuilder weightChart;
	ChartBuilder exerciseChart;
	GraphicalView weightChartView;
	GraphicalView exerciseChartView;
	private TextView titleView;
	private Context context;

	private LoadingDialog loadingDialog;
	private StatedLinearLayout yearsLayout;
	private StatedLinearLayout dateLayout;
	private String analysisTitle = "健康分析";
	private String heatAndBodyInfoUrl = "http://fitness.example/sport/androidBodyInfo/heatAndBodyInfo.do";
	private User user = new User();
	private Body body = new Body();
	List<BodyInfo> bodyInfos = new ArrayList<BodyInfo>();
	List<BodyHeat> bodyHeats = new ArrayList<BodyHeat>();
	DateComparer dateUtils = new DateComparer();
	/**
	 * Millis at the start of the first and last day of the selected range; loadDateRange sets
	 * them, and both chart builders read them again to list the days.
	 */
	private long startTime  = 0;
	private long endTime  = 0;
	int year = 2014;
	/**
	 * Stays -1 only until onCreate sets it; -1 would fall into the default branch of
	 * loadDateRange.
	 */
	int month = -1;
	/**
	 * Number of days in the selected range; it sizes the x and value arrays of both charts, and 15
	 * holds only until loadDateRange computes the real count.
	 */
	private int dayCount = 15;
	/**
	 * Day offset to value for the current build; these maps are never cleared, so each build
	 * overwrites offsets 0 up to the number of days in its range.
	 */
	Map<Integer,Double> heatByIndex = new HashMap<Integer,Double>();
	Map<Integer,Double> weightByIndex = new HashMap<Integer,Double>();
	List<Date> weightDates = new ArrayList<Date>();
	List<Date> heatDates = new ArrayList<Date>();
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * Cache row for this user's health data, or null when none has been stored yet.
	 */
	private GymCache cache = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		cacheManager = CacheManager.getInstance(context);
		user = application.getUserPrefs();
		setContentView(R.layout.activity_body_chart);
		
		loadingDialog = CacheUtils.createTipDialog(this, getString(R.string.data_loading));
		// Read before any request so the offline path in requestData has stored JSON to replay.
		cache = cacheManager.getGymCache(GymCache.TYPE_USER_HEADBODYINFO,user.getUid());
		String checkHealthCondit = application.getCheckHealthCondit();

		initViews();
		yearOptions = getResources().getStringArray(R.array.health_years);
		monthOptions = getResources().getStringArray(R.array.health_months);
		year = Calendar.getInstance().get(Calendar.YEAR);
		// The condition is saved as "year,month" by saveCheckHealthCondit after a successful load;
		// for example "2015,3" gives year 2015 and index 3, which loadDateRange turns into month 4
		// of 2015.
		conditionParts = StringUtils2.split(checkHealthCondit, ",");
		if(conditionParts.length == 2){
			year = Integer.valueOf(conditionParts[0]);
			month = Integer.valueOf(conditionParts[1]);
			yearsText.setText(year+"");
			dateText.setText(monthOptions[month]+"");
		}else{
			yearsText.setText(year+"");
			// Without a saved condition, the current year with range index 14 is used.
			month = 14;
			dateText.setText(monthOptions[month]);
		}
		try {
			// Computes the range and fires the request at once, so charts appear without pressing
			// search.
			loadDateRange(year,month);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds a one-series weight chart with circle points from xV and yV and adds it to
	 * bodyInfoChartLayout. yMax arrives as the rounded top weight and is raised by 0.5, for
	 * example 72 becomes 72.5; the lower bound is handed on as yMin - 0.5, for example 65 gives
	 * 64.5.
	 */
	private void drawWeightChart(String[] chartTitle, List<double[]> xV,
			List<double[]> yV, double xMax, double yMax, double xMin, double yMin) {
		
		yMax = yMax + 0.5;
		int[] colors = new int[] {getResources().getColor(R.color.dodgerblue)};
		PointStyle[] styles = new PointStyle[] {PointStyle.CIRCLE};
		weightChart = new ChartBuilder("体重","显示一段时间体重变化情况");
		try {
			weightChart.createDataset(chartTitle, xV, yV);
			XYMultipleSeriesRenderer renderer = weightChart.buildRenderer(colors, styles);
			int[] margins = new int[] { 10, 50, 15, 15 };
			weightChart.configureRenderer(renderer, "", "单位(天)", "单位(kg)", 0, xMax, 0, yMax,
					Color.LTGRAY, Color.LTGRAY);
			renderer.f(true);
			renderer.r(24);
			renderer.t(10);
			renderer.a(Align.RIGHT);
			renderer.b(Align.RIGHT);
			renderer.k(2f);
			renderer.u(getResources().getColor(R.color.white));
			renderer.d(Color.BLACK);
			renderer.z(Color.BLACK);
			renderer.a(0, Color.BLACK);
			renderer.d(yMax);
			renderer.c(yMin-0.5);
			renderer.a(margins);
			renderer.a(new double[] { 0, xMax*2, 0, yMax });
			renderer.b(new double[] { 0, xMax*2, 0, yMax });
			renderer.o(true);
			renderer.e(30);
			final int seriesCount = renderer.c();
			for (int i = 0; i < seriesCount; i++) {
				XYSeriesRenderer simpleSeriesRenderer = (XYSeriesRenderer) renderer
						.a(i);
				simpleSeriesRenderer.d(true);

			}
			weightChartView = weightChart.getChart(this);
			weightChartView.setBackgroundColor(getResources().getColor(R.color.white));
			// Taps on the chart go to a ChartPointToastListener built with this activity.
			weightChartView.setOnClickListener(new ChartPointToastListener(this));

		} catch (Exception e) {
			e.printStackTrace();}
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// onKeyValue empties this layout before drawing, so each load leaves a single chart in it.
		bodyInfoChartLayout.addView(weightChartView, params);
	
	}
	
	/**
	 * Same construction as the weight chart, for exercise heat in bodyHeatChartLayout. Here yMax
	 * gets 1 added and the lower bound is yMin - 2; for example a minimum heat of 45 gives 43.
	 */
	private void drawExerciseChart(String[] chartTitle, List<double[]> xV,
			List<double[]> yV, double xMax, double yMax, double xMin, double yMin) {
		
		yMax = yMax + 1;
		int[] colors = new int[] {getResources().getColor(R.color.dodgerblue)};
		PointStyle[] styles = new PointStyle[] {PointStyle.CIRCLE};
		exerciseChart = new ChartBuilder("运动量","显示一段时间运动量变化情况");
		try {
			exerciseChart.createDataset(chartTitle, xV, yV);
			XYMultipleSeriesRenderer renderer = exerciseChart.buildRenderer(colors, styles);
			int[] margins = new int[] { 10, 50, 15, 15 };
			exerciseChart.configureRenderer(renderer, "", "单位(天)", "单位(大卡)", 0, xMax, 0, yMax,
					Color.LTGRAY, Color.LTGRAY);
			renderer.f(true);
			renderer.r(24);
			renderer.t(10);
			renderer.a(Align.RIGHT);
			renderer.b(Align.RIGHT);
			renderer.k(2f);
			renderer.u(getResources().getColor(R.color.white));
			renderer.d(Color.BLACK);
			renderer.z(Color.BLACK);
			renderer.a(0, Color.BLACK);
			renderer.a(margins);
			renderer.d(yMax);
			renderer.c(yMin-2);
			renderer.a(new double[] { 0, xMax, 0, yMax });
			renderer.b(new double[] { 0, xMax, 0, yMax });
			renderer.o(true);
			renderer.e(30);
			final int seriesCount = renderer.c();
			for (int i = 0; i < seriesCount; i++) {
				XYSeriesRenderer simpleSeriesRenderer = (XYSeriesRenderer) renderer
						.a(i);
				simpleSeriesRenderer.d(true);
			}
			exerciseChartView = exerciseChart.getChart(this);
			exerciseChartView.setBackgroundColor(getResources().getColor(R.color.white));
			exerciseChartView.setOnClickListener(new HeatPointToastListener(this));
		} catch (Exception e) {
			e.printStackTrace();}
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bodyHeatChartLayout.addView(exerciseChartView, params);
		System.out.println("最大值2:"+xMax);
	}
	

	/**
	 * Looks up the views and registers this activity as the click listener for back, year, range
	 * and search, which onClick then tells apart by id. The title is R.string.title filled with
	 * analysisTitle.
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(String.format(String.format(getResources()
				.getString(R.string.title), analysisTitle)));
		bodyInfoChartLayout = (LinearLayout) findViewById(R.id.ll_bodyinfo_chart);
		bodyHeatChartLayout = (LinearLayout) findViewById(R.id.ll_bodyheat_chart);
		yearsLayout = (StatedLinearLayout) findViewById(R.id.srl_years);
		dateLayout = (StatedLinearLayout) findViewById(R.id.srl_date);
		searchButton = (StatedButton) findViewById(R.id.sbtn_search);
		yearsText = (TextView) findViewById(R.id.tv_years);
		dateText = (TextView) findViewById(R.id.tv_date);
		navBackButton = (StatedButton) findViewById(R.id.sbtn_navback);
		navBackButton.setOnClickListener(this);
		yearsLayout.setOnClickListener(this);
		dateLayout.setOnClickListener(this);
		searchButton.setOnClickListener(this);
	}

	/**
	 * Both times are millis written as decimal strings. With no network, the cached JSON is
	 * replayed through onKeyValue instead of a request.
	 */
	private void requestData(String startTime,String endTime) {
		if(checkNetwork()){

			// Shown only once, even if a previous request is still running; onKeyValue dismisses
			// it.
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
			NameValuePair nvp = new BasicNameValuePair("uid", user.getUid());
			NameValuePair nvpStart = new BasicNameValuePair("startTime", startTime);
			NameValuePair nvpEnd = new BasicNameValuePair("endTime", endTime);
			List<NameValuePair> pl = new ArrayList<NameValuePair>();
			pl.add(nvp);
			pl.add(nvpStart);
			pl.add(nvpEnd);
			// This activity is the callback, and "get" is the request type that onKeyValue checks
			// before parsing.
			new FormRequestTask(this, heatAndBodyInfoUrl, null, "get", pl,
					false,context,"JSESSIONID",application).execute();
		}else{
			// The cached JSON goes through the same parse-and-store path as a live reply, so a
			// successful parse rewrites the cache row with a new time.
			onKeyValue(getCacheJson(cache), "get");
			cache = cacheManager.getGymCache(GymCache.TYPE_USER_HEADBODYINFO, user.getUid());
			alertNotNet();
		}
	}


	@Override
	protected void onDestroy() {
		if(loadingDialog != null )loadingDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Handles both live replies and cached JSON. A "no" ret stops with a timeout toast, a success
	 * with code 14 sends the user to log in again, and otherwise a "get" reply is parsed, cached
	 * and charted.
	 */
	@Override
	public void onKeyValue(String responseJson, String requestType) {
		if(loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		JsonResponse jr = new JsonResponse(responseJson);
		if ("no".equalsIgnoreCase(jr.getRet())) {
			Toast.makeText(this, "网络链接超时！", Toast.LENGTH_LONG).show();
			return;
		}
		if (jr.isSuccess()&& jr.getValue("code").equals(String.valueOf(14))) {
			reLogin(context, application);
			return;
		}
		
		if (responseJson != null) {
			// The toast appears on the offline replay, but processing goes on with the data it
			// has.
			if (!NetworkUtils2.isNetworkConnected(this)) {
				Toast.makeText(this, Messages.connectTimeout, Toast.LENGTH_SHORT)
						.show();
			}
			if (requestType.equals("get")) {
				GymDataParser parser = new GymDataParser(responseJson);
				if ("no".equalsIgnoreCase(parser.getRet())) {
					Toast.makeText(this, "服务器返回失败！", Toast.LENGTH_LONG).show();
					return;
				}

				try {
					body = parser.parseBody();
					if (body != null ) {
						cache = cacheManager.getGymCache(GymCache.TYPE_USER_HEADBODYINFO,user.getUid());
						// The selection is saved only after the body parses, so onCreate restores
						// the last range that produced data.
						application.saveCheckHealthCondit(year,month);
						Long cacheId = null;
						if(cache != null) cacheId = cache.getId();
						// An existing row is updated in place by its id with the new JSON and
						// time; otherwise a new row is inserted.
						if (cacheId != null ) {
							cache = new GymCache();
							cache.setContentId(user.getUid());
							cache.setId(cacheId);
							cache.setJsonStr(responseJson);
							cache.setTime(System.currentTimeMillis());
							cache.setType(GymCache.TYPE_USER_HEADBODYINFO);
							cacheManager.updateDataById(cache);
						}else{
							cache = new GymCache();
							cache.setContentId(user.getUid());
							cache.setJsonStr(responseJson);
							cache.setTime(System.currentTimeMillis());
							cache.setType(GymCache.TYPE_USER_HEADBODYINFO);
							cacheManager.saveGymCache(cache);
						}

						bodyInfos = body.getInfos();
						bodyHeats = body.getHeats();
						bodyInfoChartLayout.removeAllViews();
						bodyHeatChartLayout.removeAllViews();

						// The weight chart is built first; a ParseException inside it skips the
						// whole heat chart.
						loadWeightChart();
						String[] titles = new String[] {"运动量变化图"};
						// X values are day offsets, for example dayCount 31 gives 0 to 30, and the
						// one array is shared by each title.
						double[] xC = new double[dayCount];
						for (int i = 0; i < xC.length; i++) {
							xC[i] = i;
						}
						List<double[]> xAll = new ArrayList<double[]>();
						for (int i = 0; i < titles.length; i++) {
							xAll.add(xC);
						}
						
						List<Double> heats = new ArrayList<Double>();
						Double maxHeat= 0.0;
						Double minHeat = 0.0;
						Calendar calendar=Calendar.getInstance();
						String start = dateUtils.formatDate(startTime, null);
						String end =dateUtils.formatDate(endTime, null);
						SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
						Date startDateTime= sf.parse(start) ;
						Date endDateTime= sf.parse(end) ;
						heatDates = dateUtils.getDatesBetween(startDateTime, endDateTime);
						Map<String,Double> heatByDate = new HashMap<String,Double>();
						for (int i = 0; i < bodyHeats.size(); i++) {
							String arobic = bodyHeats.get(i).getHeat();

							// A heat given as the text "null" counts as 0.0 and still enters heats
							// and the date map.
							if(bodyHeats.get(i).getHeat().equals("null") || bodyHeats.get(i).getHeat().equals(null)){
								heatByDate.put(bodyHeats.get(i).getDate(), 0.0);
								heats.add(0.0);
								continue;
							}
							heatByDate.put(bodyHeats.get(i).getDate(), Double.valueOf(arobic));
							heats.add(Double.valueOf(arobic));
							// minHeat ends as the smallest positive heat, or stays 0 when no heat
							// is positive.
							if(Double.valueOf(arobic) > maxHeat) maxHeat = Double.valueOf(arobic);
                            if(Double.valueOf(arobic) > 0)
							if(minHeat==0){
								minHeat = Double.valueOf(arobic);
							}else{
								minHeat = Double.valueOf(arobic) < minHeat ? Double.valueOf(arobic) : minHeat;
							}
						}
						Double firstHeat = 0.0;
						for (int j = 0; j < bodyHeats.size(); j++) {
							if(bodyHeats.get(j).getHeat().equals("null")|| bodyHeats.get(j).getHeat().equals(null)){
								continue;
							}else {
								if(Double.valueOf(bodyHeats.get(j).getHeat()) >0) {
									firstHeat= Double.valueOf(bodyHeats.get(j).getHeat());
									break;
								}
							}
							
						}
						// A day with no record, or with a value that is not positive, plots as 0,
						// unlike weight, which carries forward.
						for (int k = 0; k < heatDates.size(); k++) {
							if (heatByDate.get(sf.format(heatDates.get(k)))==null) {
								heatByIndex.put(k, 0.0);
							}else{
								if (heatByDate.get(sf.format(heatDates.get(k)))>0) {
									Double heat = heatByDate.get(sf.format(heatDates.get(k)));
									heatByIndex.put(k, heat);
								}else {
									heatByIndex.put(k, 0.0);
								}
								 
							}
						}
						// Slots past the last listed day stay 0; the loop relies on
						// getDatesBetween returning no more dates than dayCount.
						double[] heatsV = new double[dayCount];
						for (int i = 0; i <heatDates.size(); i++) {
							heatsV[i] =  heatByIndex.get(i);
						}
					
						List<double[]> heatsAll = new ArrayList<double[]>();
						heatsAll.add(heatsV);
						Double heatMax = 0.0;
						// Collections.max over the heats list, with 0.0 for an empty list.
						heatMax = heats.size() > 0 ? Collections.max(heats):0.0;
						// DecimalFormat("0") rounds half-even before parsing, so a top heat of
						// 312.6 becomes 313 and 318 is passed, and drawExerciseChart raises that
						// to 319.
						drawExerciseChart(titles, xAll, heatsAll, dayCount, Integer.parseInt(new DecimalFormat("0").format(heatMax))+5, 0,Integer.parseInt(new DecimalFormat("0").format(minHeat)));
					} else {
						// Reached when the body parses to null.
						ToastUtils.showToast(context,"数据为空或获取数据失败！");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
			}
		}
	}
	/**
	 * Turns bodyInfos into one weight value per day of the range and draws it. Weights given as
	 * the text "null" or not positive never replace the carried value.
	 */
	private void loadWeightChart() throws ParseException {
		String[] titles = new String[] {"体重变化图"};
		double[] xC = new double[dayCount];
		for (int i = 0; i < xC.length; i++) {
			xC[i] = i;
		}
		List<double[]> xAll = new ArrayList<double[]>();
		for (int i = 0; i < titles.length; i++) {
			xAll.add(xC);
		}
		
		Double maxWeight= 0.0;
		Double minWeight= 0.0;
		Calendar calendar=Calendar.getInstance();
		String start = dateUtils.formatDate(startTime, null);
		String end = dateUtils.formatDate(endTime, null);
		 Date startDateTime= dateFormat.parse(start) ;
		 Date endDateTime= dateFormat.parse(end) ;
		weightDates = dateUtils.getDatesBetween(startDateTime, endDateTime);
		Map<String,Double> weightByDate = new HashMap<String,Double>();
		for (int i = 0; i < bodyInfos.size(); i++) {
			String weightString = bodyInfos.get(i).getWeight();
			if(weightString.equals("null")||weightString.equals(null)){
				weightByDate.put(bodyInfos.get(i).getDate(), 0.0);
				continue;
			}
			weightByDate.put(bodyInfos.get(i).getDate(), Double.valueOf(weightString));
			if(Double.valueOf(weightString) > maxWeight) maxWeight = Double.valueOf(weightString);
            if(Double.valueOf(weightString)>0)
			if(minWeight==0){
				minWeight = Double.valueOf(weightString);
			}else{
				minWeight = Double.valueOf(weightString) < minWeight ? Double.valueOf(weightString) : minWeight;
			}
		}
		Double lastWeight = 0.0;
		// Seeds the carried weight with the first positive weight in list order, so days before
		// any record show that weight instead of 0. For example, records on offsets 2 (70.0) and 5
		// (71.2) over 7 days give 70.0 for offsets 0 to 4 and 71.2 for offsets 5 and 6.
		for (int j = 0; j < bodyInfos.size(); j++) {
			if(bodyInfos.get(j).getWeight().equals("null")||bodyInfos.get(j).getWeight().equals(null)){
				continue;
			}else{
				if(Double.valueOf(bodyInfos.get(j).getWeight())>0){
					lastWeight =Double.valueOf(bodyInfos.get(j).getWeight());
					 break;
				}
			}
		}
		// days without a recorded weight keep the last known weight
		for (int k = 0; k < weightDates.size(); k++) {
			if (weightByDate.get(dateFormat.format(weightDates.get(k)))==null) {
			weightByIndex.put(k, lastWeight);
			}else{
				// A zero entry, including one from a "null" weight, also keeps the carried value.
				if (weightByDate.get(dateFormat.format(weightDates.get(k)))>0) {
					lastWeight = weightByDate.get(dateFormat.format(weightDates.get(k)));
					weightByIndex.put(k, lastWeight);
				}else {
					weightByIndex.put(k, lastWeight);
				}
			}
		}
		
		double[] weightsV = new double[dayCount];
		for (int i = 0; i <weightDates.size(); i++) {
			weightsV[i] =  weightByIndex.get(i);
		}

		List<double[]> weightsAll = new ArrayList<double[]>();
		weightsAll.add(weightsV);
		// Only rounding is applied here, for example 72.4 becomes 72; the 0.5 padding is added in
		// drawWeightChart.
		drawWeightChart(titles, xAll, weightsAll, dayCount, Integer.parseInt(new DecimalFormat("0").format(maxWeight)), 0,Integer.parseInt(new DecimalFormat("0").format(minWeight)));
	}
	/**
	 * Holds the split saved condition that onCreate reads.
	 */
	String [] conditionParts = null;
	/**
	 * Created with the object, before onCreate, and passed to the year and range dialogs built in
	 * onClick.
	 */
	DialogInterface.OnClickListener yearClickListener = new SelectedTextDialogListener(this);
	DialogInterface.OnClickListener dateClickListener = new SelectedIndexDialogListener(this);
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sbtn_navback:
			finish();
			break;
		case R.id.srl_years:
			AlertDialog dl = new AlertDialog.Builder(context)
					.setTitle("选择年份").setItems(yearOptions, yearClickListener)
					.create();
			dl.show();
			break;

		case R.id.srl_date:
			AlertDialog dl2 = new AlertDialog.Builder(context)
					.setTitle("选择日期").setItems(monthOptions, dateClickListener)
					.create();
			dl2.show();
			break;
		case R.id.sbtn_search:
			try {
				loadDateRange(year,month);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * Maps a year and a range index to startTime, endTime and dayCount, then requests the data.
	 * Indexes 0 to 11 are single months, 12 to 19 are the year and period helpers of DateComparer,
	 * and any other index uses the current year.
	 */
	private void loadDateRange(int year2, int month2) throws ParseException {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		// Reset first so nothing from an earlier range remains if a branch throws.
		startTime=0;
		endTime=0;
		dayCount=15;
		switch (month2) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
			// month2 is 0-based while the helpers take 1-based months, so index 0 asks for month
			// 1.
			String start = dateUtils.getMonthStart(year2, month2+1);
			String end = dateUtils.getMonthEnd(year2, month2+1);
			startTime= sf.parse(start).getTime() ;
			endTime= sf.parse(end).getTime() ;
			break;
		case 12:
			startTime= dateUtils.getYearBegin(year2).getTime();
			endTime= dateUtils.getYearFinish(year2).getTime();
			break;
		// Indexes 13 to 16 pass period numbers 1 to 4 to the period helpers.
		case 13:
			startTime= dateUtils.getPeriodStart(year2, 1).getTime();
			endTime= dateUtils.getPeriodEnd(year2, 1).getTime();
			break;
		case 14:
			startTime= dateUtils.getPeriodStart(year2, 2).getTime();
			endTime= dateUtils.getPeriodEnd(year2, 2).getTime();
			break;
		case 15:
			startTime= dateUtils.getPeriodStart(year2, 3).getTime();
			endTime= dateUtils.getPeriodEnd(year2, 3).getTime();
			break;
		case 16:
			startTime= dateUtils.getPeriodStart(year2, 4).getTime();
			endTime=dateUtils.getPeriodEnd(year2, 4).getTime();
			break;
		// From the start of the year to the end given by getRangeEnd for 5.
		case 17:
			Date rangeEnd = dateUtils.getRangeEnd(year2, 5);
			startTime= dateUtils.getYearStart(year2).getTime();
			endTime =rangeEnd.getTime();
			break;
		// From the start given by getRangeStart for 6 to the end of the year.
		case 18:
			Date rangeStart = dateUtils.getRangeStart(year2, 6);
			startTime= rangeStart.getTime();
			endTime=dateUtils.getYearEnd(year2).getTime();
			break;

		case 19:
			startTime= dateUtils.getYearStart(year2).getTime();
			endTime=dateUtils.getYearEnd(year2).getTime();
			break;
		// Catches -1 and any index above 19; year2 is ignored here.
		default:
			// 当前年
			int currentYear = Calendar.getInstance().get(Calendar.YEAR);
			startTime= dateUtils.getYearBegin(currentYear).getTime();
			endTime=dateUtils.getYearFinish(currentYear).getTime();
			break;
		}
		// Formatting and parsing again as yyyy-MM-dd trims any time of day, so a late-evening end
		// becomes that day's midnight; the formatted text must match the pattern, or a
		// ParseException ends the method before the request.
		String startTimeStr = dateUtils.formatDate(startTime, null);
		String endTimeStr = dateUtils.formatDate(endTime, null);
		startTime=sf.parse(startTimeStr).getTime();
		endTime=sf.parse(endTimeStr).getTime();
		// The day count sizes both charts' arrays, so it must be set before the reply is charted.
		dayCount = dateUtils.getDayCount(startTime, endTime);
		requestData(String.valueOf(startTime),String.valueOf(endTime));
	}
}
