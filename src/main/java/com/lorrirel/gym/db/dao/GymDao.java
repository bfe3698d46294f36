/*
 * Stores Gym objects in the gym_info table of the shared gym database and reads them back as
 * lists, pages, counts and existence checks. It uses the static database handle inherited from
 * GymDbConstants, so GymDbConstants.openDatabase() must have run after constructing an instance
 * and before any call here. Each gym's id is written as its ID, GID and TAG, which ties the
 * tag-based delete, count and page queries to a single gym.
 */
package com.lorrirel.gym.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.lorrirel.gym.beans.Gym;
import com.lorrirel.gym.db.Repository;
import com.lorrirel.gym.db.table.GymColumns;

import java.util.ArrayList;
import java.util.List;

public class GymDao extends GymDbConstants implements Repository<Gym> {

	public GymDao(Context context) {
		super(context);
	}

	@Override
	public long insert(Gym gym) {
		ContentValues values = new ContentValues();
		values.put(GymColumns.ID, gym.getId());
		values.put(GymColumns.GID, gym.getId());
		values.put(GymColumns.NAME, gym.getName());
		values.put(GymColumns.STUDENT_COUNT, gym.getStudentCount());
		values.put(GymColumns.TOTAL_REWARD, gym.getTotal_reward());
		values.put(GymColumns.COURSE_INFO, gym.getCourse_info());
		values.put(GymColumns.STATE, gym.getState());
		// The three coach columns are written as "0" here, whatever the Gym holds.
		values.put(GymColumns.ALL_COACH, "0");
		values.put(GymColumns.CONTACTER_TEL, gym.getContacter_tel());
		values.put(GymColumns.MALE_COACH, "0");
		values.put(GymColumns.FEMALE_COACH, "0");
		values.put(GymColumns.BUSINESS_HOURS, gym.getBusiness_hours());
		values.put(GymColumns.GYM_INFO, gym.getGym_info());
		values.put(GymColumns.TEL1, gym.getTel1());
		values.put(GymColumns.TEL2, gym.getTel2());
		values.put(GymColumns.TEL3, gym.getTel3());
		values.put(GymColumns.ADDRESS, gym.getAddress());
		values.put(GymColumns.LONGITUDE, gym.getLongitude());
		values.put(GymColumns.LATITUDE, gym.getLatitude());
		values.put(GymColumns.SCORE, gym.getScore());
		// Save time in epoch milliseconds, set at each insert or replace.
		values.put(GymColumns.SAVE_TIME, System.currentTimeMillis());
		values.put(GymColumns.COACH_COUNT,gym.getCoachCount());
		// The tag is the gym's own id, so deleteByTag(id) and countByTag(id) act on exactly that
		// gym's row.
		values.put(GymColumns.TAG, gym.getId());
		
		// replace inserts the row, or on a uniqueness conflict deletes the old row and inserts
		// this one. It returns the new row id, or -1 on error. The empty string is the null-column
		// hack argument, which has no effect here because values is never empty.
		return database.replace(TABLE_INFO, "", values);
	}

	@Override
	public List<Gym> findAll() {
		List<Gym> list = new ArrayList<Gym>();
		Cursor cursor = null;
		try {
			cursor = database.query(TABLE_INFO, GymColumns.ALL_COLUMNS, null,
					null, null, null, "savetime DESC");
			while (cursor.moveToNext()) {
				
				Gym gym = new Gym();
				gym.setId(cursor.getString(cursor.getColumnIndex(GymColumns.ID)));
				gym.setTotal_reward(cursor.getString(cursor.getColumnIndex(GymColumns.TOTAL_REWARD)));
				gym.setCourse_info(cursor.getString(cursor.getColumnIndex(GymColumns.COURSE_INFO)));
				gym.setScore(cursor.getString(cursor.getColumnIndex(GymColumns.SCORE)));
				gym.setState(cursor.getString(cursor.getColumnIndex(GymColumns.STATE)));
				gym.setContacter_tel(cursor.getString(cursor.getColumnIndex(GymColumns.CONTACTER_TEL)));
				gym.setAddress(cursor.getString(cursor.getColumnIndex(GymColumns.ADDRESS)));
				gym.setBusiness_hours(cursor.getString(cursor.getColumnIndex(GymColumns.BUSINESS_HOURS)));
				gym.setGym_info(cursor.getString(cursor.getColumnIndex(GymColumns.GYM_INFO)));
				gym.setName(cursor.getString(cursor.getColumnIndex(GymColumns.NAME)));
				gym.setTel1(cursor.getString(cursor.getColumnIndex(GymColumns.TEL1)));
				gym.setTel2(cursor.getString(cursor.getColumnIndex(GymColumns.TEL2)));
				gym.setTel3(cursor.getString(cursor.getColumnIndex(GymColumns.TEL3)));
				gym.setStudentCount(cursor.getString(cursor.getColumnIndex(GymColumns.STUDENT_COUNT)));
				// Only these columns are copied back; GID, coordinates, save time and the coach
				// flags are not read into the Gym.
				gym.setCoachCount(cursor.getString(cursor.getColumnIndex(GymColumns.COACH_COUNT)));
								
				list.add(gym);
			}
		} catch (SQLException sex) {
			// A query error is printed, and the rows read so far are still returned.
			sex.printStackTrace();
		} finally {
			// The cursor stays null if query itself threw, hence the null check.
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return list;
	}

	@Override
	public int deleteByTag(String tag) {
		// Returns the number of rows deleted. A null tag becomes the text "null" through
		// String.valueOf.
		return database.delete(TABLE_INFO, GymColumns.TAG + "=?",
				new String[] { String.valueOf(tag) });
	}

	@Override
	public List<Gym> findPage(String tag, int start, int size) {
		List<Gym> list = new ArrayList<Gym>();
		Cursor cursor = null;
		try {
			cursor = database.query(TABLE_INFO, GymColumns.ALL_COLUMNS, GymColumns.TAG + "= ?",
					new String[] { tag }, null, null, null, start + "," + size);
			while (cursor.moveToNext()) {
				
				Gym gym = new Gym();
				gym.setId(cursor.getString(cursor.getColumnIndex(GymColumns.ID)));
				gym.setTotal_reward(cursor.getString(cursor.getColumnIndex(GymColumns.TOTAL_REWARD)));
				gym.setCourse_info(cursor.getString(cursor.getColumnIndex(GymColumns.COURSE_INFO)));
				gym.setScore(cursor.getString(cursor.getColumnIndex(GymColumns.SCORE)));
				gym.setState(cursor.getString(cursor.getColumnIndex(GymColumns.STATE)));
				gym.setContacter_tel(cursor.getString(cursor.getColumnIndex(GymColumns.CONTACTER_TEL)));
				gym.setAddress(cursor.getString(cursor.getColumnIndex(GymColumns.ADDRESS)));
				gym.setBusiness_hours(cursor.getString(cursor.getColumnIndex(GymColumns.BUSINESS_HOURS)));
				gym.setGym_info(cursor.getString(cursor.getColumnIndex(GymColumns.GYM_INFO)));
				gym.setName(cursor.getString(cursor.getColumnIndex(GymColumns.NAME)));
				gym.setTel1(cursor.getString(cursor.getColumnIndex(GymColumns.TEL1)));
				gym.setTel2(cursor.getString(cursor.getColumnIndex(GymColumns.TEL2)));
				gym.setTel3(cursor.getString(cursor.getColumnIndex(GymColumns.TEL3)));
				gym.setStudentCount(cursor.getString(cursor.getColumnIndex(GymColumns.STUDENT_COUNT)));
				gym.setCoachCount(cursor.getString(cursor.getColumnIndex(GymColumns.COACH_COUNT)));
				
				list.add(gym);
			}
		} catch (SQLException sex) {
			sex.printStackTrace();
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return list;
	}

	@Override
	public boolean exists(String id) {
		Cursor cursor = database.query(TABLE_INFO, new String[] { GymColumns.ID },
				GymColumns.ID + "=?", new String[] { String.valueOf(id) }, null, null, null);
		try {
			// Returns true as soon as one row with this ID exists.
			return cursor.moveToNext();
		} finally {
			cursor.close();
		}
	}

	@Override
	public int countByTag(String tag) {
		Cursor cursor = database.query(TABLE_INFO, GymColumns.ALL_COLUMNS, GymColumns.TAG
				+ "= ?", new String[] { tag }, null, null, null);
		try {
			// Counts matching rows by loading them into a cursor; the result is 0 when the tag has
			// no rows.
			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}
}
