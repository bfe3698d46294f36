/*
 * Loads province, city and district lists for pickers from a bundled SQLite database, turning each
 * row's id and name into a SpinnerItem. Each static method builds a fresh helper, opens the
 * database, runs one query and closes it again before returning. The handles are kept in static
 * fields that every call overwrites.
 */
package com.lorrirel.gym.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.SpinnerItem;

import java.util.ArrayList;
import java.util.List;

public class RegionDao {

	private static String dbName = "gym_db.db";
	private static String packageName = "com.lorrirel.gym";
	private static int rawResId = R.raw.gym_db;
	
	private static GymDatabaseHelper dbHelper;
	private static SQLiteDatabase database;
	
	/**
	 * 加载省级
	 */
	public static List<SpinnerItem> loadProvinces(Context context) {
		dbHelper = new GymDatabaseHelper(context, dbName, packageName, rawResId);
		dbHelper.open();
		database = dbHelper.getDatabase();
		
		List<SpinnerItem> list = new ArrayList<SpinnerItem>();
		
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from gym_province", null);
			// moveToFirst plus a loop bounded by getCount visits each row once. With no rows the
			// loop does not run and an empty list is returned.
			cursor.moveToFirst();
			for(int i = 0; i < cursor.getCount(); i++) {
				
				// Column positions are looked up by name, so the select * query does not depend on
				// column order.
				String id = cursor.getString(cursor.getColumnIndex("ProvinceID"));
				String name = cursor.getString(cursor.getColumnIndex("ProvinceName"));
				
				SpinnerItem item = new SpinnerItem();
				item.setName(name);
				item.setId(id);
				
				list.add(item);
				cursor.moveToNext();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			dbHelper.close();
			database.close();
			// On any failure the province loader returns null, whereas the city and district
			// loaders return whatever rows were read before the failure.
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		dbHelper.close();
		database.close();
		
		return list;
	}
	
	/**
	 * 加载市
	 */
	public static List<SpinnerItem> loadCities(String provinceId, Context context) {
		dbHelper = new GymDatabaseHelper(context, dbName, packageName, rawResId);
		dbHelper.open();
		database = dbHelper.getDatabase();
		
		List<SpinnerItem> list = new ArrayList<SpinnerItem>();
		
		try {
			String sql = "select * from gym_city where ProvinceID=?";
			// The id is bound as an argument. String.valueOf turns a null provinceId into the text
			// "null", which is then compared as a ProvinceID value.
			Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(provinceId) });
			cursor.moveToFirst();
			for(int i = 0; i < cursor.getCount(); i++) {
				
				String id = cursor.getString(cursor.getColumnIndex("CityID"));
				String name = cursor.getString(cursor.getColumnIndex("CityName"));
				
				SpinnerItem item = new SpinnerItem();
				item.setName(name);
				item.setId(id);
				
				list.add(item);
				cursor.moveToNext();
			}
			cursor.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		dbHelper.close();
		database.close();
		
		return list;
	}
	

	/**
	 * 加载区域
	 */
	public static List<SpinnerItem> loadDistricts(String cityId, Context context) {
		dbHelper = new GymDatabaseHelper(context, dbName, packageName, rawResId);
		dbHelper.open();
		database = dbHelper.getDatabase();
		
		List<SpinnerItem> list = new ArrayList<SpinnerItem>();
		
		try {
			String sql = "select * from gym_district where CityID=?";
			// Same pattern as loadCities, keyed by CityID; the id comes from a SpinnerItem
			// returned by loadCities.
			Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(cityId) });
			cursor.moveToFirst();
			for(int i = 0; i < cursor.getCount(); i++) {
				
				String id = cursor.getString(cursor.getColumnIndex("DistrictID"));
				String name = cursor.getString(cursor.getColumnIndex("DistrictName"));
				
				SpinnerItem item = new SpinnerItem();
				item.setName(name);
				item.setId(id);
				
				list.add(item);
				cursor.moveToNext();
			}
			cursor.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		dbHelper.close();
		database.close();
		
		return list;
		
	}
}
