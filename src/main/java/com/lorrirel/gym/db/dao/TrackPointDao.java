/*
 * Persists location track points in a local SQLite table and rebuilds TrackPoint objects from the
 * stored rows. Every column is read back as text and parsed into the numeric type the TrackPoint
 * constructor expects. The Repository tag argument is matched against the point-status column, so
 * deleteByTag, findPage and countByTag all select points by status. insert and findAll open the
 * shared database handle and call closeKeepReference afterward; the other methods use the handle
 * as they find it.
 */
package com.lorrirel.gym.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.lorrirel.gym.beans.TrackPoint;
import com.lorrirel.gym.db.Repository;
import com.lorrirel.gym.db.table.TrackColumns;

import java.util.ArrayList;
import java.util.List;

public class TrackPointDao extends DatabaseDao implements Repository<TrackPoint> {

	public TrackPointDao(Context context) {
		super(context);
	}

    @Override
    public long insert(TrackPoint point) {
    	openDatabase();
    	
        ContentValues values = new ContentValues();
        values.put(TrackColumns.ID, point.getId());
        values.put(TrackColumns.ACCURACY, point.getAccuracy());
        values.put(TrackColumns.ALTITUDE, point.getAltitude());
        values.put(TrackColumns.BEARING, point.getBearing());
        values.put(TrackColumns.DISTANCE, point.getDistance());
        values.put(TrackColumns.LATITUDE, point.getLatitude());
        values.put(TrackColumns.LONGITUDE, point.getLongitude());
        values.put(TrackColumns.POINT_STATUS, point.getPointStatus());
        values.put(TrackColumns.PROVIDER, point.getProvider());
        values.put(TrackColumns.SPEED, point.getSpeed());
        values.put(TrackColumns.TIME, point.getTime());
        // Save time is the wall clock at insert, in milliseconds, and is what findAll orders by;
        // the point's own time field is stored separately.
        values.put(TrackColumns.SAVE_TIME, System.currentTimeMillis());
        
        // The method returns the row id from this first replace, or -1 if it failed.
        long result = database.replace(TABLE_TRACKPOINT, "", values);
        database.replace(TABLE_TRACKPOINT, null, values);
        closeKeepReference();
        return result;
    }

    @Override
    public List<TrackPoint> findAll() {
    	openDatabase();
    	ArrayList<TrackPoint> result = new ArrayList<TrackPoint>();
        Cursor cursor = null;
        try {
            // Newest saved points come first, through the literal column name savetime in orderBy.
            cursor = database.query(
            		TABLE_TRACKPOINT, 
            		TrackColumns.ALL_COLUMNS, 
                    null, null, null, null, "savetime DESC");
            
           while(cursor.moveToNext()) {  
        	   
        	    // getString renders stored numbers as text: a stored distance of 12.5 comes back
        	    // as "12.5", and Double.valueOf below restores 12.5.
        	    String id =  cursor.getString(cursor.getColumnIndex(TrackColumns.ID));
				String   longitude = cursor.getString(cursor.getColumnIndex(TrackColumns.LONGITUDE));
				String  latitude = cursor.getString(cursor.getColumnIndex(TrackColumns.LATITUDE));
				String   altitude = cursor.getString(cursor.getColumnIndex(TrackColumns.ALTITUDE));
				String  accuracy = cursor.getString(cursor.getColumnIndex(TrackColumns.ACCURACY));
				String  speed = cursor.getString(cursor.getColumnIndex(TrackColumns.SPEED));
				String  bearing = cursor.getString(cursor.getColumnIndex(TrackColumns.BEARING));
				String  provider = cursor.getString(cursor.getColumnIndex(TrackColumns.PROVIDER));
	             String   distance = cursor.getString(cursor.getColumnIndex(TrackColumns.DISTANCE));
	             String    pointstatus = cursor.getString(cursor.getColumnIndex(TrackColumns.POINT_STATUS));
	             String    time = cursor.getString(cursor.getColumnIndex(TrackColumns.TIME));
	
				 // Constructor order is id, time, longitude, latitude, altitude, accuracy, speed,
				 // bearing, provider, distance, status. A NULL column reaches the parsers as null
				 // and throws an unchecked exception, not SQLException, so it escapes the catch
				 // and ends the method once finally has closed the cursor.
				 result.add(new TrackPoint( id, Long.valueOf(time),Double.valueOf(longitude),Double.valueOf(latitude),
     						   Double.valueOf( altitude),Float.valueOf(accuracy),Float.valueOf(speed),Float.valueOf(bearing),provider,Double.valueOf(distance),Integer.valueOf(pointstatus)));
			
				
		  }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } 
        closeKeepReference();
        return result;
    }

    @Override
    public int deleteByTag(String tag) {
        // Deletes every point whose status matches tag and returns the count removed;
        // deleteByTag("1") clears points stored with status 1.
        return  database.delete(TABLE_TRACKPOINT, TrackColumns.POINT_STATUS + "= ?",
        		new String[] { String.valueOf(tag) });
    }

    @Override
    public List<TrackPoint> findPage(String tag, int offset, int rows) {
        List<TrackPoint> result = new ArrayList<TrackPoint>();
        Cursor cursor = null;
        try {
            // The limit "offset,rows" skips offset points of that status and returns at most rows
            // of them; with no orderBy, page contents follow SQLite's row order.
            cursor = database.query(
            		TABLE_TRACKPOINT, 
            		TrackColumns.ALL_COLUMNS, 
                    TrackColumns.POINT_STATUS + "= ?", new String[] { tag }, null, null, null, offset + "," + rows);

            while (cursor.moveToNext()) {
               
        	   
        	    String id =  cursor.getString(cursor.getColumnIndex(TrackColumns.ID));
				String   longitude = cursor.getString(cursor.getColumnIndex(TrackColumns.LONGITUDE));
				String  latitude = cursor.getString(cursor.getColumnIndex(TrackColumns.LATITUDE));
				String   altitude = cursor.getString(cursor.getColumnIndex(TrackColumns.ALTITUDE));
				String  accuracy = cursor.getString(cursor.getColumnIndex(TrackColumns.ACCURACY));
				String  speed = cursor.getString(cursor.getColumnIndex(TrackColumns.SPEED));
				String  bearing = cursor.getString(cursor.getColumnIndex(TrackColumns.BEARING));
				String  provider = cursor.getString(cursor.getColumnIndex(TrackColumns.PROVIDER));
	             String   distance = cursor.getString(cursor.getColumnIndex(TrackColumns.DISTANCE));
	             String    pointstatus = cursor.getString(cursor.getColumnIndex(TrackColumns.POINT_STATUS));
	             String    time = cursor.getString(cursor.getColumnIndex(TrackColumns.TIME));
	
				 // Same parsing as findAll, so a NULL numeric column likewise throws past the
				 // SQLException catch.
				 result.add(new TrackPoint(id,Long.valueOf(time),Double.valueOf(longitude),Double.valueOf(latitude),
						 Double.valueOf( altitude),Float.valueOf(accuracy),Float.valueOf(speed),Float.valueOf(bearing),provider,Double.valueOf(distance),Integer.valueOf(pointstatus)));
        	   
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public boolean exists(String id) {
    	// True when at least one point has this id; String.valueOf sends a null id as the text
    	// "null".
    	Cursor cursor = database.query(
    			TABLE_TRACKPOINT, new String[] {TrackColumns.ID},
                TrackColumns.ID + "= ?", new String[] { String.valueOf(id) }, null, null, null);
        boolean result = cursor.moveToNext();
        cursor.close();
        return result;
    }

    @Override
    public int countByTag(String tag) {
    	// Counts points with the given status by loading all their columns and reading getCount.
    	Cursor cursor = database.query(
    			TABLE_TRACKPOINT, 
    			TrackColumns.ALL_COLUMNS, 
                TrackColumns.POINT_STATUS + "= ?", new String[] { tag }, null, null, null);
    	int count = cursor.getCount();
    	cursor.close();
    	return count;
    }
}
