/*
 * Shows a three-level area menu of provinces, cities and districts from RegionDb. Each level
 * starts with an extra "all" row whose id is "0": nationwide for provinces, the whole province for
 * cities and the whole city for districts. The last known location's city name is shown in a
 * header row that has its own click listener. Clicks on each list go to a separate listener object
 * given this activity. The back key returns content under "content", but only once content is
 * non-blank.
 */
package com.lorrirel.gym.ui.global;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.global.AreaAdapter;
import com.lorrirel.gym.beans.SpinnerItem;
import com.lorrirel.gym.json.result.RegionDb;
import com.lorrirel.gym.ui.base.GaoDeBaseLocation;
import com.lorrirel.gym.utils.location.LocationHelper;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.StatedButton;
import com.cyrevia.app.widget.StatedLinearLayout;

import java.util.List;

public class AreaListMenuActivity extends GaoDeBaseLocation{
	Context context;
	private TextView              titleView;
	private TextView              locationView;
	private StatedLinearLayout    locationLayout;
	private StatedButton          backButton;
	private ListView              provinceList, cityList;
	ListView                      districtList;
	
	AreaAdapter                   provinceAdapter, cityAdapter, districtAdapter;
	private List<SpinnerItem>     provinces,cities,districts;
	/**
	 * The three sentinel items share id "0", so an id alone does not tell which level's "all" row
	 * was picked.
	 */
	private SpinnerItem           nationItem,provinceAllItem, cityAllItem;
	
	String           selectedProvince =  null;
	String           selectedCity     =  null;
	String           selectedDistrict =  null;	

	String           provinceText;
	String           cityText;
	String           areaText;
	String           content;
	
	AMapLocation   location = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area_listview);
		context = this;
				
		nationItem     = new SpinnerItem("0","全国");
		provinceAllItem= new SpinnerItem("0","全省市");
		cityAllItem    = new SpinnerItem("0","全市县(区)");	
		
		// The location is fetched before initViews, which reads its city for the location label.
		location = LocationHelper.getInstance(context).getLastLocation();
		initViews();
		// Only the province list's width is set here; the city and district lists keep the
		// visibility the layout gives them until showCityLayout or showDistrictLayout run.
		showProvincesFull();
		loadProvinces();
		setListeners();
	}
	
	private void showProvincesFull() 
	{
		LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,1);
		provinceList.setLayoutParams(param);
	}
		
	/**
	 * Width 0 and weight 1 on both lists split the row into halves.
	 */
	final void showCityLayout() 
	{
		LayoutParams param1 = new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT,1);
		provinceList.setLayoutParams(param1);
		LayoutParams param2 = new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT,1);
		cityList.setLayoutParams(param2);
		cityList.setVisibility(View.VISIBLE);
	}
	
	/**
	 * With all three lists at width 0 and weight 1, each takes a third of the row.
	 */
	final void showDistrictLayout() 
	{
		LayoutParams param1 = new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT,1);
		provinceList.setLayoutParams(param1);
		LayoutParams param2 = new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT,1);
		cityList.setLayoutParams(param2);
		LayoutParams param3 = new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT,1);
		districtList.setLayoutParams(param3);
		districtList.setVisibility(View.VISIBLE);
	}	

	final void loadCities(String provinceid)
	{
		cities = RegionDb.loadCities(provinceid, context);
		// The "all" row goes in at index 0, so the adapter's starting index 0 points at it and
		// real cities start at position 1.
		cities.add(0, provinceAllItem);
		cityAdapter = new AreaAdapter(context, cities, 0);
		cityAdapter.notifyDataSetChanged();
		cityList.setAdapter(cityAdapter);	
	}

	final void loadDistricts(String cityId)
	{
		districts = RegionDb.loadDistricts(cityId, context);
		// As with cities, index 0 becomes the whole-city row and real districts are shifted by
		// one.
		districts.add(0, cityAllItem);
		districtAdapter = new AreaAdapter(context, districts, 0);
		districtAdapter.notifyDataSetChanged();
		districtList.setAdapter(districtAdapter);
	}	
	
	private void setListeners()
	{		
		provinceList.setOnItemClickListener(new AreaMenuFirstLevelClickListener(this));
		cityList.setOnItemClickListener(new AreaMenuSecondLevelClickListener(this));
		districtList.setOnItemClickListener(new AreaMenuThirdLevelClickListener(this));
	}
	
	private void loadProvinces()
	{
		provinces = RegionDb.loadProvinces(context);
		// Index 0 becomes the nationwide row, so every province sits one position later than in
		// RegionDb's order; RegionDb's first province appears at position 1.
		provinces.add(0, nationItem);
		provinceAdapter = new AreaAdapter(context, provinces, 0);
		provinceList.setAdapter(provinceAdapter);		
	}
	
	private void initViews()
	{	
		locationView   =(TextView)             findViewById(R.id.tv_location);
		locationLayout =(StatedLinearLayout)   findViewById(R.id.sll_location_layout);
	    // Reads the location that onCreate fetched just before calling initViews.
	    locationView.setText(location.getCity());
	    
		backButton = (StatedButton) this.findViewById(R.id.sbtn_navback);		
		titleView  = (TextView)     this.findViewById(R.id.tv_title);
		titleView.setText(String.format(String.format(getResources().getString(R.string.title), "地区选择")));
		
		provinceList = (ListView)   this.findViewById(R.id.list_province);
		cityList     = (ListView)   this.findViewById(R.id.list_city);
		districtList = (ListView)   this.findViewById(R.id.list_district);	
		
		backButton.setOnClickListener(new AreaListMenuCloseListener(this));
		locationLayout.setOnClickListener(new AreaListMenuLocateClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Intent intent = new Intent();
		// A null or blank content shows a toast and returns false without calling super, so the
		// superclass never sees the key, the back key included. The check comes before the key
		// code test, so it covers every key.
		if (content == null || StringUtils2.isBlank(content.trim())) 
		{
			Toast.makeText(this, "对不起，编辑内容不能为空！", Toast.LENGTH_LONG).show();
			return false;
		}	
		// Once content is set, the back key returns it with RESULT_OK and finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{			
			intent.putExtra("content", content);
			this.setResult(RESULT_OK, intent);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
