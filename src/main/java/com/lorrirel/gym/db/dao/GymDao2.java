/*
 * Stores gym summaries in a local SQLite table and reads them back as Gym beans through the
 * Repository operations. Each row takes the gym's id as its id, GID and tag, and is stamped with
 * the time it was written. insert and findAll call openDatabase first and closeKeepReference
 * afterward. The delete, page, exists and count methods query the inherited database handle
 * directly, so they depend on it already being open when they run.
 */
package com.lorrirel.gym.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.lorrirel.gym.beans.Gym;
import com.lorrirel.gym.db.Repository;
import com.lorrirel.gym.db.table.GymBriefColumns;

import java.util.ArrayList;
import java.util.List;

public class GymDao2 extends DatabaseDao implements Repository<Gym> {

    public GymDao2(Context context){
        super(context);
    }
    
    @Override
    public long insert(Gym gym) {
    	openDatabase();
        ContentValues values = new ContentValues();
        // ID, GID and TAG all take the gym id, so findPage, countByTag or deleteByTag called with
        // a gym id match the rows written for that gym.
        values.put(GymBriefColumns.ID, gym.getId());
        values.put(GymBriefColumns.GID, gym.getId());
        values.put(GymBriefColumns.NAME, gym.getName());
        values.put(GymBriefColumns.SHOW_IMAGE, gym.getShow_image());
        values.put(GymBriefColumns.ADDRESS, gym.getAddress());
        values.put(GymBriefColumns.LONGITUDE, gym.getLongitude());
        values.put(GymBriefColumns.LATITUDE, gym.getLatitude());
        values.put(GymBriefColumns.STAR, gym.getStar());
        values.put(GymBriefColumns.SCORE, gym.getScore());
        values.put(GymBriefColumns.TOTAL_REWARD, gym.getTotal_reward());
        values.put(GymBriefColumns.STATUS, gym.getStatus());
        // Save time in epoch milliseconds; findAll sorts on it newest first, so a gym inserted
        // again appears at the top.
        values.put(GymBriefColumns.SAVE_TIME, System.currentTimeMillis());
        values.put(GymBriefColumns.TAG, gym.getId());
        // replace runs INSERT OR REPLACE, deleting any row that conflicts on a unique column
        // before inserting; the result is the new row id, or -1 on failure.
        long result = database.replace(TABLE_LIST, "", values);
        closeKeepReference();
        return result;
    }
    
    @Override
    public List<Gym> findAll() {
    	openDatabase();
        List<Gym> result = new ArrayList<Gym>();
        Cursor cursor = null;
        try {
            // orderBy names the save-time column by the literal "savetime" rather than through
            // GymBriefColumns, so the two must agree.
            cursor = database.query(
            		TABLE_LIST, 
            		GymBriefColumns.ALL_COLUMNS, 
                    null, null, null, null, "savetime DESC");
            while (cursor.moveToNext()) {
            	Gym gym = new Gym();
            	// Only display fields are copied back; GID, TAG and SAVE_TIME are written by
            	// insert but not set on the bean.
            	gym.setId(cursor.getString(cursor.getColumnIndex(GymBriefColumns.ID)));
            	gym.setName(cursor.getString(cursor.getColumnIndex(GymBriefColumns.NAME)));
            	gym.setShow_image(cursor.getString(cursor.getColumnIndex(GymBriefColumns.SHOW_IMAGE)));
            	gym.setLongitude(cursor.getString(cursor.getColumnIndex(GymBriefColumns.LONGITUDE)));
            	gym.setLatitude(cursor.getString(cursor.getColumnIndex(GymBriefColumns.LATITUDE)));
            	gym.setAddress(cursor.getString(cursor.getColumnIndex(GymBriefColumns.ADDRESS)));
            	gym.setStar(cursor.getString(cursor.getColumnIndex(GymBriefColumns.STAR)));
            	gym.setScore(cursor.getString(cursor.getColumnIndex(GymBriefColumns.SCORE)));
            	gym.setTotal_reward(cursor.getString(cursor.getColumnIndex(GymBriefColumns.TOTAL_REWARD)));
            	gym.setStatus(cursor.getString(cursor.getColumnIndex(GymBriefColumns.STATUS)));
            	result.add(gym);
            }
        } catch (SQLException e) {
            // An SQLException ends the scan and the gyms read so far are returned; the finally
            // block still closes the cursor.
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
        // Runs on the handle without opening it and returns the number of rows removed;
        // String.valueOf turns a null tag into the text "null".
        return database.delete(TABLE_LIST, GymBriefColumns.TAG
                + "= ?", new String[] { String.valueOf(tag) }); 
    }

    @Override
    public List<Gym> findPage(String tag, int offset, int rows) {
        List<Gym> result = new ArrayList<Gym>();
        Cursor cursor = null;
        try {
            // The limit is offset then count: offset 20 and rows 10 give "20,10", skipping 20
            // matching rows and returning up to 10; with no orderBy, page contents follow SQLite's
            // row order.
            cursor = database.query(
            		TABLE_LIST, 
            		GymBriefColumns.ALL_COLUMNS, 
                    GymBriefColumns.TAG + "= ?", new String[] { tag }, null, null, null, offset + "," + rows);

            while (cursor.moveToNext()) {
            	Gym gym = new Gym();
            	gym.setId(cursor.getString(cursor.getColumnIndex(GymBriefColumns.ID)));
            	gym.setName(cursor.getString(cursor.getColumnIndex(GymBriefColumns.NAME)));
            	gym.setShow_image(cursor.getString(cursor.getColumnIndex(GymBriefColumns.SHOW_IMAGE)));
            	gym.setLongitude(cursor.getString(cursor.getColumnIndex(GymBriefColumns.LONGITUDE)));
            	gym.setLatitude(cursor.getString(cursor.getColumnIndex(GymBriefColumns.LATITUDE)));
            	gym.setAddress(cursor.getString(cursor.getColumnIndex(GymBriefColumns.ADDRESS)));
            	gym.setStar(cursor.getString(cursor.getColumnIndex(GymBriefColumns.STAR)));
            	gym.setScore(cursor.getString(cursor.getColumnIndex(GymBriefColumns.SCORE)));
            	gym.setTotal_reward(cursor.getString(cursor.getColumnIndex(GymBriefColumns.TOTAL_REWARD)));
            	gym.setStatus(cursor.getString(cursor.getColumnIndex(GymBriefColumns.STATUS)));
            	result.add(gym);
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
        // Selects only the id column and returns true when at least one row has that id.
        Cursor cursor = database.query(
        		TABLE_LIST, new String[] {GymBriefColumns.ID},
                GymBriefColumns.ID + "= ?", new String[] { String.valueOf(id) }, null, null, null);
        boolean result = cursor.moveToNext();
        cursor.close();
        return result;
    }

    @Override
    public int countByTag(String tag) {
    	// Counts by loading every column of each matching row and reading getCount.
    	Cursor cursor = database.query(
    			TABLE_LIST, 
        		GymBriefColumns.ALL_COLUMNS, 
                GymBriefColumns.TAG + "= ?", new String[] { tag }, null, null, null);
    	int count = cursor.getCount();
    	cursor.close();
    	return count;
    }
}
