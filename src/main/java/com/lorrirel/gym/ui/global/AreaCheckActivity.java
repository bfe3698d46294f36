/*
 * Lets the user pick a province, then a city, then a district from three side-by-side lists filled
 * from RegionDb, each backed by an AreaCheckAdapter that is told which row starts marked. onCreate
 * reads optional province, city and district ids from the launching intent. When a province id is
 * present, it builds the lists down to the deepest level given and marks the matching rows;
 * otherwise it shows the province list alone at full width. Clicks on each list go to a separate
 * listener object given this activity, and the back key returns selectedAreaId under the extra
 * "content".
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

import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.global.AreaCheckAdapter;
import com.lorrirel.gym.beans.SpinnerItem;
import com.lorrirel.gym.json.result.RegionDb;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.StatedButton;

import java.util.List;

public class AreaCheckActivity extends SystemGeneralBaseActivity{
	private Context context;
	private StatedButton backButton;	
	private TextView titleView;
	private ListView provinceList, cityList;
	/**
	 * Fields without an access modifier are package-private, so the listener classes in this
	 * package that receive this activity can reach them.
	 */
	ListView districtList;
	
	AreaCheckAdapter provinceAdapter, cityAdapter, districtAdapter;
	private List<SpinnerItem> provinces,cities,districts;
	/**
	 * Intent extra keys a caller uses to preselect rows; each value is compared with SpinnerItem
	 * ids, not with names.
	 */
	public final static String PROVINCE_KEY = "province";
	public final static String CITY_KEY     = "city";
	public final static String DISTRICT_KEY = "district";	

	/**
	 * Names and ids of the preselected rows; they stay null when the intent carries no matching
	 * id.
	 */
	String  provinceName     = null;
	String  cityName         = null;
	String  districtName     = null;
	String selectedProvinceId;
	String selectedCityId;
	String selectedDistrictId;
	String selectedAreaId;
	private String  intentProvince;
	private String  intentCity;
	private String  intentDistrict;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area_check);
		context = this;
		// initViews must run before the intent is read, because every branch below uses the list
		// views it looks up.
		initViews();
		intentProvince = getIntent().getStringExtra(PROVINCE_KEY);
		intentCity     = getIntent().getStringExtra(CITY_KEY);
		intentDistrict = getIntent().getStringExtra(DISTRICT_KEY);
			
		// A non-null result here selects the preselection path; otherwise only the province list
		// is loaded and shown.
		if(StringUtils2.toNonEmptyString(intentProvince) != null)
		{
			provinces = RegionDb.loadProvinces(context);
			// Linear search for the intent id. If no province matches, order stays 0, so the first
			// row is marked while selectedProvinceId and provinceName stay null. For example, an
			// id equal to the third item's id gives order 2.
			int order = 0;
			for(int i = 0;i<provinces.size();i++)
			{
				if(intentProvince.equals(provinces.get(i).getId()))
				{
					order = i;
					selectedProvinceId = provinces.get(i).getId();
					provinceName  = provinces.get(i).getName();
					break;
				}
			}
			provinceAdapter = new AreaCheckAdapter(context, provinces, order, provinceList);
			provinceList.setAdapter(provinceAdapter);	
			// Listeners are attached on this path and on the other one, so each list gets its
			// click handler whatever the intent held.
			setListeners();			
			
			if(StringUtils2.toNonEmptyString(intentCity) != null)
			{
				// Cities are loaded for the intent's province id itself, not for the matched item,
				// and the same first-row fallback applies as for provinces.
				cities = RegionDb.loadCities(intentProvince, context);
				int cityorder = 0;
				for(int i = 0;i<cities.size();i++)
				{
					if(intentCity.equals(cities.get(i).getId()))
					{
						cityorder = i;
						selectedCityId = cities.get(i).getId();
						cityName       = cities.get(i).getName();
						break;
					}
				}
				cityAdapter = new AreaCheckAdapter(context, cities, cityorder, cityList);
				cityAdapter.notifyDataSetChanged();
				cityList.setAdapter(cityAdapter);	
				
				cityList.setVisibility(View.VISIBLE);
			}
			else
			{
				// Without a city id, the district list is hidden too.
				cityList.setVisibility(View.GONE);
				districtList.setVisibility(View.GONE);
			}
				
			// This check runs on its own after the city branch, so the district visibility it sets
			// is the one that stands; districts are loaded for intentCity.
			if(StringUtils2.toNonEmptyString(intentDistrict) != null)
			{
				districts = RegionDb.loadDistricts(intentCity, context);					
				int distorder = 0;
				for(int i = 0;i<districts.size();i++)
				{
					if(intentDistrict.equals(districts.get(i).getId()))
					{
						distorder = i;
						selectedDistrictId = districts.get(i).getId();
						districtName       = districts.get(i).getName();
						break;
					}
				}
				districtAdapter = new AreaCheckAdapter(context, districts, distorder, districtList);
				districtAdapter.notifyDataSetChanged();
				districtList.setAdapter(districtAdapter);
				districtList.setVisibility(View.VISIBLE);
			}
			else
			{
				districtList.setVisibility(View.GONE);
			}
		}
		else
		{
			loadProvinces();
			showProvincesOnly();
			setListeners();
		}
	}
	
	/**
	 * MATCH_PARENT width with weight 1 lets the province list fill the row while the other two
	 * lists are gone.
	 */
	private void showProvincesOnly() 
	{
		LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,1);
		provinceList.setLayoutParams(param);
		cityList.setVisibility(View.GONE);
		districtList.setVisibility(View.GONE);
	}

	/**
	 * Width 0 with weight 1 on each list splits the row by weight: with provinces and cities
	 * visible, each gets half.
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
	 * The same scheme with three lists, so each list of weight 1 gets a third of the width.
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

	/**
	 * Replaces the city adapter with a fresh one whose marked row is index 0, so any city marked
	 * before is no longer shown as chosen.
	 */
	final void loadCities(String provinceid)
	{
		cities = RegionDb.loadCities(provinceid, context);
		cityAdapter = new AreaCheckAdapter(context, cities, 0, cityList);
		cityAdapter.notifyDataSetChanged();
		cityList.setAdapter(cityAdapter);	
	}

	/**
	 * Same as loadCities, for the districts of the given city id.
	 */
	final void loadDistricts(String cityId)
	{
		districts = RegionDb.loadDistricts(cityId, context);					
		districtAdapter = new AreaCheckAdapter(context, districts, 0, districtList);
		districtAdapter.notifyDataSetChanged();
		districtList.setAdapter(districtAdapter);
	}	
	
	private void setListeners()
	{			
		provinceList.setOnItemClickListener(new AreaItemClickListener(this));
		cityList.setOnItemClickListener(new AreaCheckItemClickListener(this));
		districtList.setOnItemClickListener(new AreaCheckSelectListener(this));
	}
	
	private void loadProvinces()
	{
		provinces = RegionDb.loadProvinces(context);		
		provinceAdapter = new AreaCheckAdapter(context, provinces, 0, provinceList);
		provinceList.setAdapter(provinceAdapter);		
	}
	
	private void initViews()
	{
		backButton = (StatedButton) this.findViewById(R.id.sbtn_navback);		
		titleView  = (TextView)     this.findViewById(R.id.tv_title);
		// The title resource is used as a format string, with the region-selection label as its
		// argument.
		titleView.setText(String.format(String.format(getResources().getString(R.string.title), "地区选择")));
		provinceList = (ListView)   this.findViewById(R.id.list_province);
		cityList     = (ListView)   this.findViewById(R.id.list_city);
		districtList = (ListView)   this.findViewById(R.id.list_district);	
		
		backButton.setOnClickListener(new AreaCheckCancelClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Intent intent = new Intent();
		
		// This check comes before the key code is tested, so it applies to every key. With no area
		// chosen, it shows a toast and passes the key to super.onKeyDown without setting a result.
		if(StringUtils2.toNonEmptyString(selectedAreaId) == null)
		{
			Toast.makeText(this, "对不起，您还没选择！", Toast.LENGTH_LONG).show();
			return super.onKeyDown(keyCode, event);
		}	
		// Only the back key returns the area id with RESULT_OK and finishes; super.onKeyDown still
		// runs afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{			
			intent.putExtra("content", selectedAreaId);
			this.setResult(RESULT_OK, intent);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
