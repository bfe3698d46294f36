/*
 * Looks up provinces, cities and districts in a SQLite database that GymDatabaseHelper prepares
 * from a raw resource. It gives them either as SpinnerItem lists for pickers or as single id or
 * name lookups. Every method builds its own helper, calls createDatabase and getDatabase, runs one
 * parameterised query and walks the cursor row by row. Where the query succeeds, it closes the
 * helper and database before returning. The static helper and database fields hold only the
 * connection of the latest call.
 */
package com.lorrirel.gym.json.result;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.SpinnerItem;
import com.lorrirel.gym.db.GymDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区的db查询接口
 */
public class RegionDb {
	/**
	 * Reassigned by every method; holds the helper of the most recent call.
	 */
	private static GymDatabaseHelper helper = null;
	private static SQLiteDatabase database = null;//读取数据库
	//数据库
	private static String DB_NAME = "gym_db.db";//数据库名称
	private static String DB_PACKAGE = "com.lorrirel.gym";
	/**
	 * Passed to the helper together with DB_NAME and DB_PACKAGE to set up the database.
	 */
	private static int DB_RES_ID = R.raw.gym_db;

	
	 /**
     * 读取省份
     * @param context
     * @return
     */
    public static List<SpinnerItem> loadProvinces(Context context){
		//初始化数据库
		helper = new GymDatabaseHelper(context, DB_NAME,DB_PACKAGE,DB_RES_ID);
		helper.createDatabase();
		database = helper.getDatabase();
		
		List<SpinnerItem> items = new ArrayList<SpinnerItem>();
		try {
			Cursor result = database.rawQuery("select * from gym_province", null);
			// moveToFirst plus a loop bounded by getCount visits each row once; with no rows the
			// body never runs and an empty list is returned.
			result.moveToFirst();  
			for (int i = 0; i < result.getCount(); i++) {
				String ProvinceID = result.getString(result.getColumnIndex("ProvinceID"));
				String ProvinceName = result.getString(result.getColumnIndex("ProvinceName"));
				SpinnerItem item = new SpinnerItem();
				item.setName(ProvinceName);
				item.setId(ProvinceID);
				
				items.add(item);
				result.moveToNext();					
			}
			result.close();
		} catch (Exception e) {
			e.printStackTrace();
			// A query failure gives null here, whereas the city and district loaders return
			// whatever they had collected.
			return null;
		}
		//关闭数据库
		helper.closeDatabase();
		database.close();
		
		return items;
    }
    
    /**
     * 读取市
     * @param provinceId
     * @param context
     * @return
     */
    public static List<SpinnerItem> loadCities(String provinceId, Context context){
		//初始化数据库
		helper = new GymDatabaseHelper(context, DB_NAME,DB_PACKAGE,DB_RES_ID);
		helper.createDatabase();
		database = helper.getDatabase();
		
		List<SpinnerItem> items = new ArrayList<SpinnerItem>();
		
		try {
			String sql = "select * from gym_city where ProvinceID=?";
			// provinceId is bound as a query argument rather than joined into the SQL text, so it
			// is matched as a plain value.
			Cursor result = database.rawQuery(sql, new String[]{provinceId});
			result.moveToFirst();  
			for (int i = 0; i < result.getCount(); i++) {
				String cityId = result.getString(result.getColumnIndex("CityID"));
				String cityName = result.getString(result.getColumnIndex("CityName"));

				SpinnerItem item = new SpinnerItem();
				item.setName(cityName);
				item.setId(cityId);
				
				items.add(item);
				result.moveToNext();					
			}
			result.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		//关闭数据库
		helper.closeDatabase();
		database.close();
		
		return items;
    }
    
    /**
     * 通过市的名字查找市id
     * @param cityName
     * @param context
     * @return
     */
    public static String findCityId(String cityName , Context context){
    	String cityId = null;
    	// A null name returns null without opening the database.
    	if (cityName!=null){
			helper = new GymDatabaseHelper(context, DB_NAME,DB_PACKAGE,DB_RES_ID);
			helper.createDatabase();
			database = helper.getDatabase();
			try {
				String sql = "select * from gym_city where CityName=?";
				Cursor result = database.rawQuery(sql, new String[]{cityName});
				result.moveToFirst();  
				// When several cities share the name, the loop keeps the id of the last row; for
				// example, matches with ids 10 then 20 give 20.
				for (int i = 0; i < result.getCount(); i++) {
					 cityId = result.getString(result.getColumnIndex("CityID"));
					result.moveToNext();					
				}
				result.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			//关闭数据库
			helper.closeDatabase();
			database.close();
    	}    		
    	return cityId;
    }
    
    /**
     * 通过id查询市的名字
     * @param cityId
     * @return
     */
    public static String findCityNameById(String cityId,Context context){
    	String cityName = null;
    	if (cityId!=null){
			helper = new GymDatabaseHelper(context, DB_NAME,DB_PACKAGE,DB_RES_ID);
			helper.createDatabase();
			database = helper.getDatabase();
			
			try {
				String sql = "select * from gym_city where CityID=?";
				Cursor result = database.rawQuery(sql, new String[]{cityId});
				result.moveToFirst();  
				// Starts as null so that zero matching rows give null.
				cityName = null;
				for (int i = 0; i < result.getCount(); i++) {
					 cityName = result.getString(result.getColumnIndex("CityName"));

					result.moveToNext();					
				}
				result.close();
			} catch (Exception e) {
				e.printStackTrace();
				cityName = null;
			}
			//关闭数据库
			helper.closeDatabase();
			database.close();
    	}		
    	return cityName;
    }
    
    /**
     * 通过id查询省的名字
     * @param provinceId
     * @return
     */
    public static String findProvinceNameById(String provinceId,Context context){
    	String provinceName = null;
    	if (provinceId!=null){
			helper = new GymDatabaseHelper(context, DB_NAME,DB_PACKAGE,DB_RES_ID);
			helper.createDatabase();
			database = helper.getDatabase();
			
			try {
				// Province names are looked up by id the same way; with several rows the last name
				// wins.
				String sql = "select * from gym_province where ProvinceId=?";
				Cursor result = database.rawQuery(sql, new String[]{provinceId});
				result.moveToFirst();  
				provinceName = null;
				for (int i = 0; i < result.getCount(); i++) {
					 provinceName = result.getString(result.getColumnIndex("ProvinceName"));

					result.moveToNext();					
				}
				result.close();
			} catch (Exception e) {
				e.printStackTrace();
				provinceName = null;
			}
			//关闭数据库
			helper.closeDatabase();
			database.close();
    	}		
    	return provinceName;
    }
    
    /**
     * 通过id查询区的名字
     * @param districtId
     * @return
     */
    public static String findDistrictNameById(String districtId,Context context){
    	String districtName = null;
    	if (districtId!=null){
			helper = new GymDatabaseHelper(context, DB_NAME,DB_PACKAGE,DB_RES_ID);
			helper.createDatabase();
			database = helper.getDatabase();
			
			try {
				String sql = "select * from gym_district where DistrictId=?";
				Cursor result = database.rawQuery(sql, new String[]{districtId});
				result.moveToFirst();  
				// Starts as null so that an unknown district id gives null.
				districtName = null;
				for (int i = 0; i < result.getCount(); i++) {
					 districtName = result.getString(result.getColumnIndex("DistrictName"));

					result.moveToNext();					
				}
				result.close();
			} catch (Exception e) {
				e.printStackTrace();
				districtName = null;
			}
			//关闭数据库
			helper.closeDatabase();
			database.close();
    	}		
    	return districtName;
    }
    
    /**
     * 读取区
     * @param cityId
     * @param context
     * @return
     */
    public static List<SpinnerItem> loadDistricts(String cityId, Context context){
		//初始化数据库
		helper = new GymDatabaseHelper(context, DB_NAME,DB_PACKAGE,DB_RES_ID);
		helper.createDatabase();
		database = helper.getDatabase();
		
		List<SpinnerItem> items = new ArrayList<SpinnerItem>();
		
		try {
			String sql = "select * from gym_district where CityID=?";
			// Districts are filtered by their CityID column, so the id from loadCities or
			// findCityId selects the right set.
			Cursor result = database.rawQuery(sql, new String[]{cityId});
			result.moveToFirst();  
			for (int i = 0; i < result.getCount(); i++) {
				String districtId = result.getString(result.getColumnIndex("DistrictID"));
				String districtName = result.getString(result.getColumnIndex("DistrictName"));
				
				SpinnerItem item = new SpinnerItem();
				item.setName(districtName);
				item.setId(districtId);
				
				items.add(item);
				result.moveToNext();					
			}
			result.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		//关闭数据库
		helper.closeDatabase();
		database.close();
		
		return items;
    }
}
