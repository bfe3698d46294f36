/*
 * Reads the province, city and district lookup tables into lists of SpinnerItem, each holding a
 * row's id and name. The three loaders form a chain: a province id from loadProvinces selects rows
 * in loadCities, and a city id from there selects rows in loadDistricts. Being static, they reach
 * openDatabase, database and closeKeepReference as static members of DatabaseDao, so no RegionDao
 * instance is needed.
 */
package com.lorrirel.gym.db.dao;

import android.content.Context;
import android.database.Cursor;

import com.lorrirel.gym.beans.SpinnerItem;

import java.util.ArrayList;
import java.util.List;

public class RegionDao extends DatabaseDao{

	public RegionDao(Context context){
		super(context);
	}
    
    public static List<SpinnerItem> loadProvinces(){
    	openDatabase();
    	List<SpinnerItem> plist = new ArrayList<SpinnerItem>();
        try { 
            Cursor cursor = database.rawQuery("select * from gym_province",null);            
            cursor.moveToFirst();  
            // The cursor starts on row zero and advances once per pass for exactly getCount rows;
            // an empty table gives zero passes and an empty list.
            for(int i=0;i<cursor.getCount();i++){
            	String provinceid = cursor.getString(cursor.getColumnIndex("ProvinceID"));
            	String provincename = cursor.getString(cursor.getColumnIndex("ProvinceName")); 
            	SpinnerItem spinnerItem = new SpinnerItem();
            	spinnerItem.setName(provincename);
            	spinnerItem.setId(provinceid);
            	plist.add(spinnerItem);
            	cursor.moveToNext(); 
            }
            cursor.close();
        }catch (Exception e) { 
        	e.printStackTrace();
        	// Any failure yields null instead of a list, unlike loadCities and loadDistricts,
        	// which return whatever they gathered; callers must check for null.
        	return null;
        }
        closeKeepReference();
        return plist; 
    }

    public static List<SpinnerItem> loadCities(String provinceid){
    	openDatabase();
    	List<SpinnerItem> clist = new ArrayList<SpinnerItem>();
        try { 
            String strQuery = "select * from gym_city where ProvinceID=?";
            // String.valueOf passes a null province id as the text "null", which is then compared
            // with ProvinceID.
            Cursor cursor = database.rawQuery(strQuery,new String[] { String.valueOf(provinceid) });
            
            cursor.moveToFirst();  
            for(int i=0;i<cursor.getCount();i++){
            	String cityid = cursor.getString(cursor.getColumnIndex("CityID"));
            	String cityname = cursor.getString(cursor.getColumnIndex("CityName")); 
            	SpinnerItem spinnerItem = new SpinnerItem();
            	spinnerItem.setName(cityname);
            	spinnerItem.setId(cityid);
            	clist.add(spinnerItem);
            	cursor.moveToNext(); 
            }
            cursor.close();
        }catch (Exception e) { 
        	e.printStackTrace();
        }
        closeKeepReference();
        return clist;
    }
    
    public static List<SpinnerItem> loadDistricts(String cityid){
    	openDatabase();
    	List<SpinnerItem> dlist = new ArrayList<SpinnerItem>();
        try { 
            String strQuery = "select * from gym_district where CityID=?";
            Cursor cursor = database.rawQuery(strQuery,new String[] { String.valueOf(cityid) });
            
            cursor.moveToFirst();  
            for(int i=0;i<cursor.getCount();i++){
            	String districtid = cursor.getString(cursor.getColumnIndex("DistrictID"));
            	String districtname = cursor.getString(cursor.getColumnIndex("DistrictName")); 
            	SpinnerItem spinnerItem = new SpinnerItem();
            	spinnerItem.setName(districtname);
            	spinnerItem.setId(districtid);
            	dlist.add(spinnerItem);
            	cursor.moveToNext(); 
            }
            cursor.close();
        }catch (Exception e) { 
        	e.printStackTrace();
        }
        closeKeepReference();
        return dlist;
    }
}
