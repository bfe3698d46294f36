/*
 * Stores and retrieves MovePoint records in one SQLite table reached through the shared Dbhelper
 * instance, turning each point's scalar fields into columns and its coordinate list into a
 * Java-serialized blob. Writers serialize the coordinates with ObjectOutputStream and put the rest
 * into ContentValues or bound SQL arguments. Readers turn cursors back into points either in full,
 * with the blob deserialized, or as summaries built from a narrower projection. Rows are found by
 * _id, by exerciseTime, by recordId with sender, or by sender plus pointStatus. Status updates are
 * how callers move a point through in-progress, paused, not-uploaded and uploaded, and fromRecord
 * builds uploaded points from server-side Record beans.
 */
package com.lorrirel.gym.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorrirel.gym.beans.Record;
import com.lorrirel.gym.beans.point.Coordinate;
import com.lorrirel.gym.beans.point.Dbhelper;
import com.lorrirel.gym.beans.point.MovePoint;
import com.lorrirel.gym.beans.point.MoveStatus;
import com.cyrevia.app.text.DateUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONSerializer;

/**
 * Data-access helper with no caching: every method asks Dbhelper for a database handle again, so
 * instances can be created freely wherever a Context is at hand.
 */
public class MovePointDao {
	/**
	 * Every method reads and writes this table, except getFirstPoint, which reads classtable2, and
	 * clearTable and deleteRow, which take the table name as an argument.
	 */
	private static final String TABLE_NAME = "classtable3";
	private static final String COLUMN_RECORD_ID = "recordId";
	private static final String COLUMN_SEND_UID = "sendUId";
	private static final String COLUMN_DISTANCE = "distance";
	private static final String COLUMN_TIME = "time";
	private static final String COLUMN_ID = "_id";
	/**
	 * Column holding the serialized List<Coordinate>; only the full-row projections select it, the
	 * summary queries never do.
	 */
	private static final String COLUMN_DATA = "classtabledata";
	private static final String COLUMN_ACCURACY = "accuracy";
	private static final String COLUMN_SPEED = "speed";
	private static final String COLUMN_BEARING = "bearing";
	private static final String COLUMN_PROVIDER = "provider";
	/**
	 * Holds one of the MoveStatus constants; the sender queries filter on it to tell active,
	 * paused, not-uploaded and uploaded rows apart.
	 */
	private static final String COLUMN_POINT_STATUS = "pointStatus";
	private static final String COLUMN_HEAT = "heat";
	private static final String COLUMN_MOVE_TYPE = "moveType";
	private static final String COLUMN_PACE = "pace";
	private static final String COLUMN_HIGHEST = "highest";
	private static final String COLUMN_PAUSE_START_TIME = "pauseStartTime";
	private static final String COLUMN_PAUSE_TIME = "pauseTime";
	private static final String COLUMN_EXERCISE_TIME = "exerciseTime";
	/**
	 * Only used to reach the Dbhelper singleton; it is kept for the life of this object.
	 */
	Context	context;

	public MovePointDao(Context context) {
		this.context = context;
	}

	/**
	 * Inserts a new row for the point, with every field converted to text first; any exception in
	 * serialization or SQL is printed and swallowed, so the caller gets no signal that nothing was
	 * written.
	 */
	public void insertPoint(MovePoint point) {
		byte[] bCoordinates = null;
		String time = null;
		String accuracy = null;
		String speed = null;
		String bearing = null;
		String provider = null;
		String distance = null;
		String pointStatus = null;
		String heat = null;
		String moveType = null;
		String pace = null;
		String sendUId = null;
		String recordId = null;
		String exerciseTime = null;
		String highest = null;
		String pauseStartTime = null;
		String pauseTime = null;
		
		// The coordinate list is written with Java serialization, so every Coordinate must be
		// Serializable, and readPoint and readPointList must read the blob back with the same
		// mechanism.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			List<Coordinate> coordinates = point.getCoordinates(); 
			ObjectOutputStream oos = new ObjectOutputStream(out);
			oos.writeObject(coordinates);
			oos.flush();
			bCoordinates = out.toByteArray();
			// String.valueOf means a getter that returns a null object is stored as the
			// four-letter text null, not as SQL NULL, and numbers are stored in their Java text
			// form, such as 12.5 or 1500.
			time = String.valueOf(point.getTime());
			accuracy = String.valueOf(point.getAccuracy());
			speed = String.valueOf(point.getSpeed());
			bearing = String.valueOf(point.getBearing());
			provider = String.valueOf(point.getProvider());
			distance = String.valueOf(point.getDistance());
			pointStatus = String.valueOf(point.getPointStatus());
			heat = String.valueOf(point.getHeat());
			moveType = String.valueOf(point.getMoveType());
			pace = String.valueOf(point.getPace());
			sendUId = String.valueOf(point.getSendUId());
			recordId = String.valueOf(point.getRecordId());
			exerciseTime = String.valueOf(point.getExerciseTime());
			highest = String.valueOf(point.getHighest());
			pauseStartTime = String.valueOf(point.getPauseStartTime());
			pauseTime = String.valueOf(point.getPauseTime());
			
			oos.close();
			out.close();

			SQLiteDatabase db = Dbhelper.getInstens(context)
					.getWritableDatabase();
			// The column list and the argument array line up one to one, 17 columns for 17
			// placeholders; adding a column means changing the list, a question mark and the array
			// together.
			db.execSQL("insert into " + TABLE_NAME + " (" + COLUMN_DATA + ","
					+ COLUMN_TIME + "," + COLUMN_ACCURACY + "," + COLUMN_SPEED
					+ "," + COLUMN_BEARING + "," + COLUMN_PROVIDER + ","
					+ COLUMN_DISTANCE + "," + COLUMN_POINT_STATUS + ","
					+ COLUMN_HEAT + "," + COLUMN_MOVE_TYPE + "," + COLUMN_PACE
					+ "," + COLUMN_SEND_UID + "," + COLUMN_RECORD_ID + ","
					+ COLUMN_EXERCISE_TIME + "," + COLUMN_HIGHEST + ","
					+ COLUMN_PAUSE_START_TIME + "," + COLUMN_PAUSE_TIME 
					+ ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] { bCoordinates, time, accuracy, speed,
							bearing, provider, distance, pointStatus, heat,
							moveType, pace, sendUId, recordId, exerciseTime,
							highest, pauseStartTime, pauseTime});
			// This handle is closed right after the insert; no other method here closes the handle
			// it gets.
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Upserts keyed on exerciseTime. With no matching row it inserts the whole point with the
	 * status the point already carries. With a match it changes only recordId and sets pointStatus
	 * to uploaded on every row with that exerciseTime, and the rest of the stored point stays as
	 * it was.
	 */
	public void markUploaded(Long exerciseTime, MovePoint point) {
		SQLiteDatabase db = Dbhelper.getInstens(context).getReadableDatabase();
		MovePoint tmpPoint = getPointByExerciseTime(exerciseTime);
		if(tmpPoint == null) {
			insertPoint(point);
		} else {
			ContentValues values = new ContentValues();
			values.put(COLUMN_RECORD_ID, 		point.getRecordId());
			values.put(COLUMN_POINT_STATUS, 	MoveStatus.uploaded);
			
			// exerciseTime is pasted into the WHERE clause as text, so a null Long becomes the
			// text "exerciseTime = null", which matches no row.
			db.update(TABLE_NAME, values, COLUMN_EXERCISE_TIME + " = " + exerciseTime, null);
		}
	}

	/**
	 * 填充了所有信息
	 */
	public	void saveById(Long _id, MovePoint point) {
		// The choice between insert and update looks at point.get_id(), while the update targets
		// the row named by the _id argument; callers normally pass the point's own id in both
		// places.
		SQLiteDatabase db = Dbhelper.getInstens(context).getReadableDatabase();
		if(point.get_id() == null ) {
			insertPoint(point);
		} else {
			 ByteArrayOutputStream out = new ByteArrayOutputStream();
			List<Coordinate> coordinates = point.getCoordinates();
			byte[] tmpcoordinates;
			try {
				ObjectOutputStream oos = new ObjectOutputStream(out);
				oos.writeObject(coordinates);
				oos.flush();
				tmpcoordinates = out.toByteArray();
			} catch (Exception e) {
				// When serialization fails the update still goes ahead and writes null into the
				// coordinate column, which clears the stored track.
				tmpcoordinates = null;
	            e.printStackTrace();
	        }
			
			ContentValues values = new ContentValues();
			values.put(COLUMN_DATA, 			tmpcoordinates);
			values.put(COLUMN_TIME, 			point.getTime());
			values.put(COLUMN_ACCURACY, 		point.getAccuracy());
			values.put(COLUMN_SPEED, 			point.getSpeed());
			values.put(COLUMN_BEARING, 			point.getBearing());
			values.put(COLUMN_PROVIDER, 		point.getProvider());
			values.put(COLUMN_DISTANCE, 		point.getDistance());
			values.put(COLUMN_POINT_STATUS, 	point.getPointStatus());
			values.put(COLUMN_HEAT, 			point.getHeat());
			values.put(COLUMN_MOVE_TYPE, 		point.getMoveType());
			values.put(COLUMN_PACE, 			point.getPace());
			values.put(COLUMN_SEND_UID, 		point.getSendUId());
			values.put(COLUMN_RECORD_ID, 		point.getRecordId());
			values.put(COLUMN_EXERCISE_TIME, 	point.getExerciseTime());
			values.put(COLUMN_HIGHEST, 			point.getHighest());
			values.put(COLUMN_PAUSE_START_TIME, point.getPauseStartTime());
			values.put(COLUMN_PAUSE_TIME, 		point.getPauseTime());
			
			// Every column except _id is overwritten, so the point passed in must be complete;
			// fields left unset on it replace the stored values.
			db.update(TABLE_NAME, values, COLUMN_ID + " = " + _id, null);
		}
	}
	
	/**
	 * Like saveById, but the presence test and the update both use exerciseTime. If several rows
	 * share that exerciseTime, all of them get this point's values.
	 */
	public	void saveByExerciseTime(Long exerciseTime, MovePoint point) {
		SQLiteDatabase db = Dbhelper.getInstens(context).getReadableDatabase();
		MovePoint tmpPoint = getPointByExerciseTime(exerciseTime);
		if(tmpPoint == null){
			insertPoint(point);
		} else { 
			 ByteArrayOutputStream out = new ByteArrayOutputStream();
			List<Coordinate> coordinates = point.getCoordinates();
			byte[] tmpcoordinates;
			try {
				ObjectOutputStream oos = new ObjectOutputStream(out);
				oos.writeObject(coordinates);
				oos.flush();
				tmpcoordinates = out.toByteArray();
			} catch (Exception e) {
				tmpcoordinates = null;
	            e.printStackTrace();
	        }
			
			ContentValues values = new ContentValues();
			values.put(COLUMN_DATA, 			tmpcoordinates);
			values.put(COLUMN_TIME, 			point.getTime());
			values.put(COLUMN_ACCURACY, 		point.getAccuracy());
			values.put(COLUMN_SPEED, 			point.getSpeed());
			values.put(COLUMN_BEARING, 			point.getBearing());
			values.put(COLUMN_PROVIDER, 		point.getProvider());
			values.put(COLUMN_DISTANCE, 		point.getDistance());
			values.put(COLUMN_POINT_STATUS, 	point.getPointStatus());
			values.put(COLUMN_HEAT, 			point.getHeat());
			values.put(COLUMN_MOVE_TYPE, 		point.getMoveType());
			values.put(COLUMN_PACE, 			point.getPace());
			values.put(COLUMN_SEND_UID, 		point.getSendUId());
			values.put(COLUMN_RECORD_ID, 		point.getRecordId());
			values.put(COLUMN_EXERCISE_TIME, 	point.getExerciseTime());
			values.put(COLUMN_HIGHEST, 			point.getHighest());
			values.put(COLUMN_PAUSE_START_TIME, point.getPauseStartTime());
			values.put(COLUMN_PAUSE_TIME, 		point.getPauseTime());
			
			// The row's own exerciseTime is rewritten from the point too, so a point whose
			// exerciseTime differs from the argument moves the row to the new key.
			db.update(TABLE_NAME, values, COLUMN_EXERCISE_TIME + " = " + exerciseTime, null);
		}
	}
	
	/**
	 * 通过exerciseTime更新一条数据
	 */
	public void updatePoint(MovePoint mp) {
		SQLiteDatabase db = Dbhelper.getInstens(context).getReadableDatabase();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
		List<Coordinate> coordinates = mp.getCoordinates();
		byte[] tmpcoordinates;
		try {
			ObjectOutputStream oos = new ObjectOutputStream(out);
			oos.writeObject(coordinates);
			oos.flush();
			tmpcoordinates = out.toByteArray();
		} catch (Exception e) {
			tmpcoordinates = null;
            e.printStackTrace();
        }
		
		ContentValues values = new ContentValues();
		values.put(COLUMN_DATA, 			tmpcoordinates);
		values.put(COLUMN_TIME, 			mp.getTime());
		values.put(COLUMN_ACCURACY, 		mp.getAccuracy());
		values.put(COLUMN_SPEED, 			mp.getSpeed());
		values.put(COLUMN_BEARING, 			mp.getBearing());
		values.put(COLUMN_PROVIDER, 		mp.getProvider());
		values.put(COLUMN_DISTANCE, 		mp.getDistance());
		values.put(COLUMN_POINT_STATUS, 	mp.getPointStatus());
		values.put(COLUMN_HEAT, 			mp.getHeat());
		values.put(COLUMN_MOVE_TYPE, 		mp.getMoveType());
		values.put(COLUMN_PACE, 			mp.getPace());
		values.put(COLUMN_SEND_UID, 		mp.getSendUId());
		values.put(COLUMN_RECORD_ID, 		mp.getRecordId());
		values.put(COLUMN_EXERCISE_TIME, 	mp.getExerciseTime());
		values.put(COLUMN_HIGHEST, 			mp.getHighest());
		values.put(COLUMN_PAUSE_START_TIME, mp.getPauseStartTime());
		values.put(COLUMN_PAUSE_TIME, 		mp.getPauseTime());
		
		db.update(TABLE_NAME, values, COLUMN_EXERCISE_TIME + " = " + mp.getExerciseTime(), null);
	}
	
	/**
	 * Alias of getPointByExerciseTime, with the same null-on-miss result.
	 */
	public MovePoint findByExerciseTime(Long exerciseTime) {
		return getPointByExerciseTime(exerciseTime);
	}

	/**
	 * Reads all stored columns of the rows with this exerciseTime and returns the first in cursor
	 * order. There is no ORDER BY, so with duplicates which row comes back is up to SQLite.
	 */
	public MovePoint getPointByExerciseTime(Long exerciseTime) {
		MovePoint theMP = null;
		SQLiteDatabase db = Dbhelper.getInstens(context).getReadableDatabase();
		Cursor cursor = db.query(TABLE_NAME, new String[] { COLUMN_ID,
				COLUMN_DATA, COLUMN_TIME, COLUMN_ACCURACY, COLUMN_SPEED,
				COLUMN_BEARING, COLUMN_PROVIDER, COLUMN_DISTANCE,
				COLUMN_POINT_STATUS, COLUMN_HEAT, COLUMN_MOVE_TYPE,
				COLUMN_PACE, COLUMN_SEND_UID, COLUMN_RECORD_ID, COLUMN_EXERCISE_TIME, 
				COLUMN_HIGHEST, COLUMN_PAUSE_START_TIME, COLUMN_PAUSE_TIME}, COLUMN_EXERCISE_TIME +"=" + exerciseTime, null,
				null, null, null);
		// The count check comes before readPointList because that method returns null for an empty
		// cursor, and calling get(0) on that null would throw.
		if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		} else {
			theMP =  readPointList(cursor).get(0);
		}
		cursor.close();
		return theMP;
	}
	
	/**
	 * Reads classtable2, not this DAO's table, and treats each row's classtabledata blob as a
	 * whole serialized MovePoint, not as a coordinate list. It returns the first row that
	 * deserializes, skips rows that throw, and returns null when none does.
	 */
	public MovePoint getFirstPoint() {
		MovePoint firstPoint = null;
		SQLiteDatabase db = Dbhelper.getInstens(context)
				.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from classtable2", null);
		if (cursor!=null)
			while (cursor.moveToNext()){
				byte[] bCoordinates = cursor.getBlob(cursor.getColumnIndex(COLUMN_DATA));

				ByteArrayInputStream in = new ByteArrayInputStream(bCoordinates);
				try { 				
					ObjectInputStream ois = new ObjectInputStream(in); 
					firstPoint = (MovePoint)ois.readObject(); 
					ois.close(); 
					in.close(); 
					
					// The cursor is closed before the early return, because the close after the
					// loop is only reached when no row succeeds.
					cursor.close();
					return firstPoint;
				} catch (Exception e) { 
		            e.printStackTrace();

				}
				
			}
				
		if (cursor != null)
			cursor.close();
		return firstPoint;
	}

	/**
	 * Inserts a full row with SQLiteDatabase.insert and returns the new row id. The result is -1
	 * both when the coordinates fail to serialize and when the insert itself fails.
	 */
	public long insertRow(MovePoint movePoint) {
		List<Coordinate> coordinates = null;
		byte[] tmpcoordinates;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			coordinates = movePoint.getCoordinates();// read all the
														// coordinates at first
			ObjectOutputStream oos = new ObjectOutputStream(out);
			oos.writeObject(coordinates);
			oos.flush();
			tmpcoordinates = out.toByteArray();
			oos.close();
			out.close();
		} catch (Exception e) {
			tmpcoordinates = null;
            e.printStackTrace();
            return -1;
	    }
		ContentValues values = new ContentValues();
		SQLiteDatabase dbHelper = Dbhelper.getInstens(context)
				.getReadableDatabase();
		// implementation of insertRow
		values.put(COLUMN_ID, 				movePoint.get_id());
		values.put(COLUMN_DATA, 			tmpcoordinates);
		values.put(COLUMN_TIME, 			movePoint.getTime());
		values.put(COLUMN_ACCURACY, 		movePoint.getAccuracy());
		values.put(COLUMN_SPEED, 			movePoint.getSpeed());
		values.put(COLUMN_BEARING, 			movePoint.getBearing());
		values.put(COLUMN_PROVIDER, 		movePoint.getProvider());
		values.put(COLUMN_DISTANCE, 		movePoint.getDistance());
		values.put(COLUMN_POINT_STATUS, 	movePoint.getPointStatus());
		values.put(COLUMN_HEAT, 			movePoint.getHeat());
		values.put(COLUMN_MOVE_TYPE, 		movePoint.getMoveType());
		values.put(COLUMN_PACE, 			movePoint.getPace());
		values.put(COLUMN_SEND_UID, 		movePoint.getSendUId());
		values.put(COLUMN_RECORD_ID, 		movePoint.getRecordId());
		values.put(COLUMN_EXERCISE_TIME, 	movePoint.getExerciseTime());
		values.put(COLUMN_HIGHEST, 			movePoint.getHighest());
		values.put(COLUMN_PAUSE_START_TIME, movePoint.getPauseStartTime());
		values.put(COLUMN_PAUSE_TIME, 		movePoint.getPauseTime());
		
		return dbHelper.insert(TABLE_NAME, null, values);
	}

	/**
	 * Deletes every row of whatever table is named, not only this DAO's table; it returns 1 on
	 * success and -1 if execSQL throws, never a row count.
	 */
	public long clearTable(String tableName) {
		SQLiteDatabase db = Dbhelper.getInstens(context)
				.getWritableDatabase();
		try {
			db.execSQL("delete from " + tableName);
		} catch (Exception e) {
			return -1;
		}
		return 1;

	}

	/**
	 * 根据id删除一条
	 */
	public long deleteRow(String tableName, long id) {
		return Dbhelper.getInstens(context).getReadableDatabase()
				.delete(tableName, COLUMN_ID + "=" + id, null);
	}
	
	/**
	 * 根据exerciseTime删除一条
	 */
	public long deleteByExerciseTime(long exerciseTime) {
		return Dbhelper.getInstens(context).getReadableDatabase()
				.delete(TABLE_NAME, COLUMN_EXERCISE_TIME + "=" + exerciseTime, null);
	}
	
	/**
	 * 根据id删除一条
	 */
	public long deleteById(String id) {
		return Dbhelper.getInstens(context).getReadableDatabase()
				.delete(TABLE_NAME, COLUMN_ID + "=?", new String[] { String.valueOf(id) });
	}
	
	/**
	 * recordIds must already be a comma-separated list of numbers, pasted in as it stands: "12,15"
	 * gives "recordId in (12,15) and pointStatus = " plus the uploaded constant. Rows in any other
	 * status survive even when their recordId matches.
	 */
	public long deleteUploadedByRecordIds(String recordIds) {
		return Dbhelper.getInstens(context).getReadableDatabase()
				.delete(TABLE_NAME, 
						COLUMN_RECORD_ID + " in (" + recordIds + ") and " + COLUMN_POINT_STATUS + " = " + MoveStatus.uploaded,
						null);
	}
	
	/**
	 * 根据id更新一条数据
	 */
	public long updateById(long id, MovePoint mp) {
		SQLiteDatabase db = Dbhelper.getInstens(context).getReadableDatabase();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
		List<Coordinate> coordinates = mp.getCoordinates();
		byte[] tmpcoordinates;
		try {
			ObjectOutputStream oos = new ObjectOutputStream(out);
			oos.writeObject(coordinates);
			oos.flush();
			tmpcoordinates = out.toByteArray();
		} catch (Exception e) {
			tmpcoordinates = null;
            e.printStackTrace();
            return -1;
        }
		
		ContentValues values = new ContentValues();
		values.put(COLUMN_ID, 				mp.get_id());
		values.put(COLUMN_DATA, 			tmpcoordinates);
		values.put(COLUMN_TIME, 			mp.getTime());
		values.put(COLUMN_ACCURACY, 		mp.getAccuracy());
		values.put(COLUMN_SPEED, 			mp.getSpeed());
		values.put(COLUMN_BEARING, 			mp.getBearing());
		values.put(COLUMN_PROVIDER, 		mp.getProvider());
		values.put(COLUMN_DISTANCE, 		mp.getDistance());
		values.put(COLUMN_POINT_STATUS, 	mp.getPointStatus());
		values.put(COLUMN_HEAT, 			mp.getHeat());
		values.put(COLUMN_MOVE_TYPE, 		mp.getMoveType());
		values.put(COLUMN_PACE, 			mp.getPace());
		values.put(COLUMN_SEND_UID, 		mp.getSendUId());
		values.put(COLUMN_RECORD_ID, 		mp.getRecordId());
		values.put(COLUMN_EXERCISE_TIME, 	mp.getExerciseTime());
		values.put(COLUMN_HIGHEST, 			mp.getHighest());
		values.put(COLUMN_PAUSE_START_TIME, mp.getPauseStartTime());
		values.put(COLUMN_PAUSE_TIME, 		mp.getPauseTime());
		
		return db.update(TABLE_NAME, values, COLUMN_ID + "=" + id, null);
	}
	
	/**
	 * Touches only status and recordId, leaving the coordinates and metrics alone; used once a
	 * record id is known for a point.
	 */
	public long updateStatusAndRecordById(Long id, Integer pointStatus, Long recordId) {
		SQLiteDatabase db = Dbhelper.getInstens(context).getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_POINT_STATUS, 	pointStatus);
		values.put(COLUMN_RECORD_ID, 		recordId);
		return db.update(TABLE_NAME, values, COLUMN_ID + "=" + id, null);
	}
	
	/**
	 * Same two-column update keyed on exerciseTime; every row sharing that exerciseTime is changed
	 * and the count is returned.
	 */
	public long updateStatusAndRecordByExerciseTime(Long exerciseTime, Integer pointStatus, Long recordId) {
		SQLiteDatabase db = Dbhelper.getInstens(context).getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_POINT_STATUS, 	pointStatus);
		values.put(COLUMN_RECORD_ID, 		recordId);
		return db.update(TABLE_NAME, values, COLUMN_EXERCISE_TIME + "=" + exerciseTime, null);
	}
	
	/**
	 * 从游标中读取数据组装成bean
	 */
	private MovePoint readPoint(Cursor cursor) {
		if (cursor.getCount() == 0 || cursor.moveToFirst() == false) {
			return null;
		}
		MovePoint mp = new MovePoint();
		List<Coordinate> coordinates = new ArrayList<Coordinate>();
		mp.setAccuracy(cursor.getFloat(cursor.getColumnIndex(COLUMN_ACCURACY)));
		mp.setBearing(cursor.getFloat(cursor.getColumnIndex(COLUMN_BEARING)));
		byte[] bCoordinates = cursor.getBlob(cursor
				.getColumnIndex(COLUMN_DATA));
		ByteArrayInputStream in = new ByteArrayInputStream(bCoordinates);
		try {
			ObjectInputStream ois = new ObjectInputStream(in);
			// If the blob fails to deserialize the exception is printed and the point keeps the
			// empty list made above, so callers see no coordinates rather than null.
			coordinates = (List<Coordinate>) ois.readObject();
			ois.close();
			in.close();
		} catch (Exception e) {
            e.printStackTrace();
		}
		mp.setDistance(cursor.getDouble(cursor.getColumnIndex(COLUMN_DISTANCE)));
		// Every column looked up here must be in the caller's projection; getColumnIndex gives -1
		// for a missing one and the cursor getter then fails, which is why the summary queries use
		// readPointSummaries instead.
		mp.set_id(cursor.getLong(cursor.getColumnIndex(COLUMN_ID)));
		mp.setCoordinates(coordinates);
		mp.setPointStatus(cursor.getInt(cursor.getColumnIndex(COLUMN_POINT_STATUS)));
		mp.setProvider(cursor.getString(cursor.getColumnIndex(COLUMN_PROVIDER)));
		mp.setSpeed(cursor.getDouble(cursor.getColumnIndex(COLUMN_SPEED)));
		mp.setTime(cursor.getLong(cursor.getColumnIndex(COLUMN_TIME)));
		mp.setHeat(cursor.getDouble(cursor.getColumnIndex(COLUMN_HEAT)));
		mp.setMoveType(cursor.getInt(cursor.getColumnIndex(COLUMN_MOVE_TYPE)));
		mp.setPace(cursor.getString(cursor.getColumnIndex(COLUMN_PACE)));
		mp.setSendUId(cursor.getLong(cursor.getColumnIndex(COLUMN_SEND_UID)));
		mp.setRecordId(cursor.getLong(cursor.getColumnIndex(COLUMN_RECORD_ID)));
		mp.setExerciseTime(cursor.getLong(cursor.getColumnIndex(COLUMN_EXERCISE_TIME)));
		mp.setHighest(cursor.getDouble(cursor.getColumnIndex(COLUMN_HIGHEST)));
		mp.setPauseStartTime(cursor.getLong(cursor.getColumnIndex(COLUMN_PAUSE_START_TIME)));
		mp.setPauseTime(cursor.getLong(cursor.getColumnIndex(COLUMN_PAUSE_TIME)));
		return mp;
	}
	
	/**
	 * 从游标中读取数据组装成bean
	 */
	private List<MovePoint> readPointList(Cursor cursor) {
		int count = cursor.getCount();
		
		if (count == 0 || cursor.moveToFirst() == false) {
			return null;
		}
		List<MovePoint> mpList = new ArrayList<MovePoint>();
		// The loop runs getCount times and calls moveToNext after each row, so it depends on the
		// cursor being at the first row, as moveToFirst above ensures.
		for(int i = 0; i < count; i ++) {
			// A fresh list for each row means a row whose blob fails to deserialize gets an empty
			// track instead of inheriting the previous row's coordinates.
			List<Coordinate> coordinates = new ArrayList<Coordinate>();
			MovePoint mp = new MovePoint();
			mp.setAccuracy(cursor.getFloat(cursor.getColumnIndex(COLUMN_ACCURACY)));
			mp.setBearing(cursor.getFloat(cursor.getColumnIndex(COLUMN_BEARING)));
			byte[] bCoordinates = cursor.getBlob(cursor
					.getColumnIndex(COLUMN_DATA));
			ByteArrayInputStream in = new ByteArrayInputStream(bCoordinates);
			try {
				ObjectInputStream ois = new ObjectInputStream(in);
				coordinates = (List<Coordinate>) ois.readObject();
				ois.close();
				in.close();
			} catch (Exception e) {
	            e.printStackTrace();
			}
			mp.setDistance(cursor.getDouble(cursor.getColumnIndex(COLUMN_DISTANCE)));
			mp.set_id(cursor.getLong(cursor.getColumnIndex(COLUMN_ID)));
			mp.setCoordinates(coordinates);
			mp.setPointStatus(cursor.getInt(cursor.getColumnIndex(COLUMN_POINT_STATUS)));
			mp.setProvider(cursor.getString(cursor.getColumnIndex(COLUMN_PROVIDER)));
			mp.setSpeed(cursor.getDouble(cursor.getColumnIndex(COLUMN_SPEED)));
			mp.setTime(cursor.getLong(cursor.getColumnIndex(COLUMN_TIME)));
			mp.setHeat(cursor.getDouble(cursor.getColumnIndex(COLUMN_HEAT)));
			mp.setMoveType(cursor.getInt(cursor.getColumnIndex(COLUMN_MOVE_TYPE)));
			mp.setPace(cursor.getString(cursor.getColumnIndex(COLUMN_PACE)));
			mp.setSendUId(cursor.getLong(cursor.getColumnIndex(COLUMN_SEND_UID)));
			mp.setRecordId(cursor.getLong(cursor.getColumnIndex(COLUMN_RECORD_ID)));
			mp.setExerciseTime(cursor.getLong(cursor.getColumnIndex(COLUMN_EXERCISE_TIME)));
			mp.setHighest(cursor.getDouble(cursor.getColumnIndex(COLUMN_HIGHEST)));
			mp.setPauseStartTime(cursor.getLong(cursor.getColumnIndex(COLUMN_PAUSE_START_TIME)));
			mp.setPauseTime(cursor.getLong(cursor.getColumnIndex(COLUMN_PAUSE_TIME)));
			mpList.add(mp);
			cursor.moveToNext();
		}
		return mpList;
	}
	
	/**
	 * Returns every row with its full data, or null when the table is empty.
	 */
	public List<MovePoint> getAllPoints() {
		SQLiteDatabase db = Dbhelper.getInstens(context).getWritableDatabase();

		Cursor cursor = db.query(TABLE_NAME, new String[] { COLUMN_ID,
				COLUMN_DATA, COLUMN_TIME, COLUMN_ACCURACY, COLUMN_SPEED,
				COLUMN_BEARING, COLUMN_PROVIDER, COLUMN_DISTANCE,
				COLUMN_POINT_STATUS, COLUMN_HEAT, COLUMN_MOVE_TYPE,
				COLUMN_PACE, COLUMN_SEND_UID, COLUMN_RECORD_ID, COLUMN_EXERCISE_TIME, 
				COLUMN_HIGHEST, COLUMN_PAUSE_START_TIME, COLUMN_PAUSE_TIME},
				null, null, null, null, null);
		List<MovePoint> points = readPointList(cursor);
		cursor.close();
		return points;
	}
	
	/**
	 * A null or empty sender gives an empty list without touching the database, but a sender with
	 * no not-uploaded rows gives null from readPointList.
	 */
	public List<MovePoint> getNotUploadedPoints(String senderId) {
		if(senderId == null || senderId.equals("")) {
			return new ArrayList<MovePoint>();
		}
		SQLiteDatabase db = Dbhelper.getInstens(context).getReadableDatabase();
		String[] selectionArgs = {senderId, String.valueOf(MoveStatus.notUploaded)};
		Cursor cursor = db.query(TABLE_NAME, 
				new String[] {COLUMN_ID, COLUMN_DATA, COLUMN_TIME, COLUMN_ACCURACY, COLUMN_SPEED,
					COLUMN_BEARING, COLUMN_PROVIDER, COLUMN_DISTANCE,
					COLUMN_POINT_STATUS, COLUMN_HEAT, COLUMN_MOVE_TYPE,
					COLUMN_PACE, COLUMN_SEND_UID, COLUMN_RECORD_ID, COLUMN_EXERCISE_TIME, 
					COLUMN_HIGHEST, COLUMN_PAUSE_START_TIME, COLUMN_PAUSE_TIME},
				COLUMN_SEND_UID + "=? and " + COLUMN_POINT_STATUS + "= ? ",
				selectionArgs,
				null, null, null);
		List<MovePoint> points = readPointList(cursor);
		cursor.close();
		return points;
	}
	
	/**
	 * 按开始时间、结束时间查询：
	 * type != null时按运动类型查询
	 * 状态==未上传、已上传
	 */
	public List<MovePoint> queryPointsPage(String sendUId, Integer type, Long startTimeLong, Long endTimeLong, int pageNo, int pageSize) {
		// pageNo is 1-based: pageNo 3 with pageSize 10 gives from 20, and the query ends in "limit
		// 20,10", rows 21 to 30.
		int from = (pageNo - 1)*pageSize;
		
		SQLiteDatabase db = Dbhelper.getInstens(context).getReadableDatabase();
		
		StringBuilder selection = new StringBuilder();
		selection
			.append(COLUMN_SEND_UID).append(" = ? and ( ")
				.append(COLUMN_POINT_STATUS).append(" = ? or ")
				.append(COLUMN_POINT_STATUS).append(" = ? ) ");
		
		// The argument list grows in the same order as the placeholders are appended to selection,
		// which keeps each ? bound to the right value.
		List<String> selectionArgsList = new ArrayList<String>();
		selectionArgsList.add(sendUId);
		selectionArgsList.add(String.valueOf(MoveStatus.notUploaded));
		selectionArgsList.add(String.valueOf(MoveStatus.uploaded));

		if(type != null) {
			selection.append(" and ").append(COLUMN_MOVE_TYPE).append(" = ? ");
			selectionArgsList.add(String.valueOf(type));
		}
		if(startTimeLong != null) {
			selection.append(" and ").append(COLUMN_EXERCISE_TIME).append(" >= ? ");
			// Formatting to a yyyy-MM-dd string and parsing it back drops the hours, minutes and
			// seconds, so the lower bound is the start of the day that startTimeLong falls in.
			Date startTime = new Date(DateUtils.parseDate(DateUtils.formatDate(startTimeLong.longValue(), "yyyy-MM-dd"), "yyyy-MM-dd"));
			selectionArgsList.add(String.valueOf(startTime.getTime()));
		}
		if(endTimeLong != null) {
			selection.append(" and ").append(COLUMN_EXERCISE_TIME).append(" <= ? ");
			Date endTime = new Date(DateUtils.parseDate(DateUtils.formatDate(endTimeLong.longValue(), "yyyy-MM-dd"), "yyyy-MM-dd"));
			// end of that day: 23:59:59
			String endTimeString = String.valueOf(endTime.getTime() + 82800000L + 3540000L + 59000L);
			selectionArgsList.add(endTimeString);
		}
		// SQLiteDatabase.query puts its orderBy text after ORDER BY, so appending "limit
		// from,size" there adds the paging clause.
		String limit = COLUMN_EXERCISE_TIME + " DESC limit " + from + "," + pageSize;
		String[] selectionArgs = (String[]) selectionArgsList.toArray(new String[selectionArgsList.size()]);
		Cursor cursor = db.query(
				TABLE_NAME, 
				new String[] {
						COLUMN_ID, COLUMN_TIME, COLUMN_ACCURACY, 
						COLUMN_SPEED, COLUMN_BEARING, COLUMN_PROVIDER, 
						COLUMN_DISTANCE, COLUMN_POINT_STATUS, COLUMN_HEAT, 
						COLUMN_MOVE_TYPE, COLUMN_SEND_UID, COLUMN_RECORD_ID, 
						COLUMN_EXERCISE_TIME},
				selection.toString(),
				selectionArgs,
				null, 
				null, 
				limit);
		// The projection leaves out the blob, pace, highest and pause columns, so only the summary
		// reader can be used on this cursor.
		List<MovePoint> points = readPointSummaries(cursor);
		cursor.close();
		return points;
	}
	
	/**
	 * Alias of listPointsPage.
	 */
	public List<MovePoint> queryRecords(String sendUId, Integer moveType, int pageNo, int pageSize) {
		return listPointsPage(sendUId, moveType, pageNo, pageSize);
	}

	/**
	 * Same paging as queryPointsPage, without date bounds; moveType is pasted into the SQL text
	 * while the sender is bound. String.valueOf turns a null sender into the text null, which no
	 * real sender id matches.
	 */
	public List<MovePoint> listPointsPage(String sendUId, Integer moveType, int pageNo,
			int pageSize) {
		int from = (pageNo - 1)*pageSize;
		SQLiteDatabase db = Dbhelper.getInstens(context).getReadableDatabase();
		String[] selectionArgs = { String.valueOf(sendUId) };
		Cursor cursor;
		// The two branches differ only by the moveType condition; a null moveType lists every
		// type.
		if (moveType == null) {
			cursor = db.query(
					TABLE_NAME, 
					new String[] {
							COLUMN_ID, COLUMN_TIME, COLUMN_ACCURACY, 
							COLUMN_SPEED, COLUMN_BEARING, COLUMN_PROVIDER, 
							COLUMN_DISTANCE, COLUMN_POINT_STATUS, COLUMN_HEAT, 
							COLUMN_MOVE_TYPE, COLUMN_SEND_UID, COLUMN_RECORD_ID, 
							COLUMN_EXERCISE_TIME},
					COLUMN_SEND_UID + "=?" + 
					" and (" + COLUMN_POINT_STATUS + " = " + MoveStatus.notUploaded + 
					" or " + COLUMN_POINT_STATUS + " = " + MoveStatus.uploaded + ")",
					selectionArgs,
					null, 
					null, 
					COLUMN_EXERCISE_TIME + " DESC limit " + from + "," + pageSize);
		} else {
			cursor = db.query(
					TABLE_NAME, 
					new String[] {
							COLUMN_ID, COLUMN_TIME, COLUMN_ACCURACY, 
							COLUMN_SPEED, COLUMN_BEARING, COLUMN_PROVIDER, 
							COLUMN_DISTANCE, COLUMN_POINT_STATUS, COLUMN_HEAT, 
							COLUMN_MOVE_TYPE, COLUMN_SEND_UID, COLUMN_RECORD_ID, 
							COLUMN_EXERCISE_TIME, },
					COLUMN_SEND_UID + "=?" + 
					" and (" + COLUMN_POINT_STATUS + " = " + MoveStatus.notUploaded + 
					" or " + COLUMN_POINT_STATUS + " = " + MoveStatus.uploaded + ")" +
					" and " + COLUMN_MOVE_TYPE + " = " + moveType,
					selectionArgs,
					null, 
					null, 
					COLUMN_EXERCISE_TIME + " DESC limit " + from + "," + pageSize);
		}
		// Returns null when the page is empty, for example when pageNo runs past the last row.
		List<MovePoint> points = readPointSummaries(cursor);
		cursor.close();
		return points;
	}
	
	/**
	 * All not-uploaded and uploaded summaries for a sender, newest exerciseTime first, with no
	 * paging; null when nothing matches.
	 */
	public List<MovePoint> listPointsBySender(String sendUId, Integer moveType) {
		SQLiteDatabase db = Dbhelper.getInstens(context).getReadableDatabase();
		String[] selectionArgs = { String.valueOf(sendUId) };
		Cursor cursor;
		if (moveType == null) {
			cursor = db.query(
					TABLE_NAME, 
					new String[] {
							COLUMN_ID, COLUMN_TIME, COLUMN_ACCURACY, 
							COLUMN_SPEED, COLUMN_BEARING, COLUMN_PROVIDER, 
							COLUMN_DISTANCE, COLUMN_POINT_STATUS, COLUMN_HEAT, 
							COLUMN_MOVE_TYPE, COLUMN_SEND_UID, COLUMN_RECORD_ID, 
							COLUMN_EXERCISE_TIME,},
					COLUMN_SEND_UID + "=?" + 
					" and (" + COLUMN_POINT_STATUS + " = " + MoveStatus.notUploaded + 
					" or " + COLUMN_POINT_STATUS + " = " + MoveStatus.uploaded + ")",
					selectionArgs,
					null, 
					null, 
					COLUMN_EXERCISE_TIME + " DESC ");
		} else {
			cursor = db.query(
					TABLE_NAME, 
					new String[] {
							COLUMN_ID, COLUMN_TIME, COLUMN_ACCURACY, 
							COLUMN_SPEED, COLUMN_BEARING, COLUMN_PROVIDER, 
							COLUMN_DISTANCE, COLUMN_POINT_STATUS, COLUMN_HEAT, 
							COLUMN_MOVE_TYPE, COLUMN_SEND_UID, COLUMN_RECORD_ID, 
							COLUMN_EXERCISE_TIME,},
					COLUMN_SEND_UID + "=?" + 
					" and (" + COLUMN_POINT_STATUS + " = " + MoveStatus.notUploaded + 
					" or " + COLUMN_POINT_STATUS + " = " + MoveStatus.uploaded + ")" +
					" and " + COLUMN_MOVE_TYPE + " = " + moveType,
					selectionArgs,
					null, 
					null, 
					COLUMN_EXERCISE_TIME + " DESC ");
		}
		List<MovePoint> points = readPointSummaries(cursor);
		cursor.close();
		return points;
	}
	
	/**
	 * Like listPointsBySender, but only rows already marked uploaded.
	 */
	public List<MovePoint> listUploadedPoints(String sendUId, Integer moveType) {
		SQLiteDatabase db = Dbhelper.getInstens(context).getReadableDatabase();
		String[] selectionArgs = { String.valueOf(sendUId) };
		Cursor cursor;
		if (moveType == null) {
			cursor = db.query(
					TABLE_NAME, 
					new String[] {
							COLUMN_ID, COLUMN_TIME, COLUMN_ACCURACY, 
							COLUMN_SPEED, COLUMN_BEARING, COLUMN_PROVIDER, 
							COLUMN_DISTANCE, COLUMN_POINT_STATUS, COLUMN_HEAT, 
							COLUMN_MOVE_TYPE, COLUMN_SEND_UID, COLUMN_RECORD_ID, 
							COLUMN_EXERCISE_TIME },
					COLUMN_SEND_UID + "=?" + 
					" and " + COLUMN_POINT_STATUS + " = " + MoveStatus.uploaded,
					selectionArgs,
					null, 
					null, 
					COLUMN_EXERCISE_TIME + " DESC ");
		} else {
			cursor = db.query(
					TABLE_NAME, 
					new String[] {
							COLUMN_ID, COLUMN_TIME, COLUMN_ACCURACY, 
							COLUMN_SPEED, COLUMN_BEARING, COLUMN_PROVIDER, 
							COLUMN_DISTANCE, COLUMN_POINT_STATUS, COLUMN_HEAT, 
							COLUMN_MOVE_TYPE, COLUMN_SEND_UID, COLUMN_RECORD_ID, 
							COLUMN_EXERCISE_TIME },
					COLUMN_SEND_UID + "=?" + 
					" and " + COLUMN_POINT_STATUS + " = " + MoveStatus.uploaded +
					" and " + COLUMN_MOVE_TYPE + " = " + moveType,
					selectionArgs,
					null, 
					null, 
					COLUMN_EXERCISE_TIME + " DESC ");
		}
		List<MovePoint> points = readPointSummaries(cursor);
		cursor.close();
		return points;
	}
	
	/**
	 * 从游标中读取数据组装成概要的bean
	 */
	private List<MovePoint> readPointSummaries(Cursor cursor) {
		int count = cursor.getCount();
		
		if (count == 0 || cursor.moveToFirst() == false) {
			return null;
		}
		List<MovePoint> mpList = new ArrayList<MovePoint>();
		for(int i = 0; i < count; i ++) {
			MovePoint mp = new MovePoint();
			mp.setAccuracy(cursor.getFloat(cursor.getColumnIndex(COLUMN_ACCURACY)));
			mp.setBearing(cursor.getFloat(cursor.getColumnIndex(COLUMN_BEARING)));
			mp.setDistance(cursor.getDouble(cursor.getColumnIndex(COLUMN_DISTANCE)));
			mp.set_id(cursor.getLong(cursor.getColumnIndex(COLUMN_ID)));
			mp.setProvider(cursor.getString(cursor.getColumnIndex(COLUMN_PROVIDER)));
			mp.setSpeed(cursor.getDouble(cursor.getColumnIndex(COLUMN_SPEED)));
			mp.setTime(cursor.getLong(cursor.getColumnIndex(COLUMN_TIME)));
			mp.setHeat(cursor.getDouble(cursor.getColumnIndex(COLUMN_HEAT)));
			mp.setMoveType(cursor.getInt(cursor.getColumnIndex(COLUMN_MOVE_TYPE)));
			mp.setSendUId(cursor.getLong(cursor.getColumnIndex(COLUMN_SEND_UID)));
			mp.setRecordId(cursor.getLong(cursor.getColumnIndex(COLUMN_RECORD_ID)));
			mp.setExerciseTime(cursor.getLong(cursor.getColumnIndex(COLUMN_EXERCISE_TIME)));
			mpList.add(mp);
			cursor.moveToNext();
		}
		return mpList;
	}
	
	/**
	 * Full point for one _id, or null when no row has it.
	 */
	public MovePoint getPointById(long id) {
		SQLiteDatabase db = Dbhelper.getInstens(context).getReadableDatabase();
		Cursor cursor = db.query(TABLE_NAME, new String[] { COLUMN_ID,
				COLUMN_DATA, COLUMN_TIME, COLUMN_ACCURACY, COLUMN_SPEED,
				COLUMN_BEARING, COLUMN_PROVIDER, COLUMN_DISTANCE,
				COLUMN_POINT_STATUS, COLUMN_HEAT, COLUMN_MOVE_TYPE,
				COLUMN_PACE, COLUMN_SEND_UID, COLUMN_RECORD_ID, COLUMN_EXERCISE_TIME, 
				COLUMN_HIGHEST, COLUMN_PAUSE_START_TIME, COLUMN_PAUSE_TIME}, COLUMN_ID + "=" + id, null,
				null, null, null);
		if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		} else {
			MovePoint point =  readPointList(cursor).get(0);
			cursor.close();
			return point;
		}
	}
	
	/**
	 * Full point matching both recordId and sender, both pasted in as numbers; if several rows
	 * match, the first in cursor order is returned.
	 */
	public MovePoint getPointByRecordAndSender(long recordId, long sendUId) {
		SQLiteDatabase db = Dbhelper.getInstens(context).getReadableDatabase();
		Cursor cursor = db.query(TABLE_NAME, new String[] { COLUMN_ID,
				COLUMN_DATA, COLUMN_TIME, COLUMN_ACCURACY, COLUMN_SPEED,
				COLUMN_BEARING, COLUMN_PROVIDER, COLUMN_DISTANCE,
				COLUMN_POINT_STATUS, COLUMN_HEAT, COLUMN_MOVE_TYPE,
				COLUMN_PACE, COLUMN_SEND_UID, COLUMN_RECORD_ID, COLUMN_EXERCISE_TIME, 
				COLUMN_HIGHEST, COLUMN_PAUSE_START_TIME, COLUMN_PAUSE_TIME}, COLUMN_RECORD_ID + "=" + recordId + " and " + COLUMN_SEND_UID + "=" + sendUId, null,
				null, null, null);
		if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		} else {
			MovePoint point =  readPointList(cursor).get(0);
			cursor.close();
			return point;
		}
	}
	
	/**
	 * Like getPointById but also requires the sender to match, so a caller cannot load another
	 * sender's row by id alone.
	 */
	public MovePoint queryMovePoint(long id, long sendUId) {
		SQLiteDatabase db = Dbhelper.getInstens(context).getReadableDatabase();
		Cursor cursor = db.query(TABLE_NAME, new String[] { COLUMN_ID,
				COLUMN_DATA, COLUMN_TIME, COLUMN_ACCURACY, COLUMN_SPEED,
				COLUMN_BEARING, COLUMN_PROVIDER, COLUMN_DISTANCE,
				COLUMN_POINT_STATUS, COLUMN_HEAT, COLUMN_MOVE_TYPE,
				COLUMN_PACE, COLUMN_SEND_UID, COLUMN_RECORD_ID, COLUMN_EXERCISE_TIME, 
				COLUMN_HIGHEST, COLUMN_PAUSE_START_TIME, COLUMN_PAUSE_TIME}, COLUMN_ID + "=" + id + " and " + COLUMN_SEND_UID + "=" + sendUId, null,
				null, null, null);
		if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		} else {
			MovePoint point =  readPointList(cursor).get(0);
			cursor.close();
			return point;
		}
	}
	
	/**
	 * Sets only the status column and returns how many rows changed, 0 when the id is absent.
	 */
	public long updateStatusById(long id, int status) {
		SQLiteDatabase db = Dbhelper.getInstens(context).getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_POINT_STATUS, status);
		return db.update(TABLE_NAME, values, COLUMN_ID + "=" + id, null);
	}

	/**
	 * Finds the sender's point that is in progress or paused. Sorting by _id DESC and reading only
	 * the first row means that if several exist, the one with the highest id is returned.
	 */
	public MovePoint getActivePoint(String senderId) {
		SQLiteDatabase db = Dbhelper.getInstens(context).getReadableDatabase();
		String[] selectionArgs = {senderId, String.valueOf(MoveStatus.inProgress), String.valueOf(MoveStatus.pause)};
		Cursor cursor = db.query(TABLE_NAME, 
				new String[] { 
					COLUMN_ID, COLUMN_DATA, COLUMN_TIME, COLUMN_ACCURACY, COLUMN_SPEED,
					COLUMN_BEARING, COLUMN_PROVIDER, COLUMN_DISTANCE,
					COLUMN_POINT_STATUS, COLUMN_HEAT, COLUMN_MOVE_TYPE,
					COLUMN_PACE, COLUMN_SEND_UID, COLUMN_RECORD_ID, COLUMN_EXERCISE_TIME, 
					COLUMN_HIGHEST, COLUMN_PAUSE_START_TIME, COLUMN_PAUSE_TIME},
				COLUMN_SEND_UID + "=? and (" + COLUMN_POINT_STATUS + "= ? or " + COLUMN_POINT_STATUS + " = ? )",
				selectionArgs,
				null, 
				null, 
				"_id DESC");
		if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		} else {
			MovePoint point = readPoint(cursor);
			cursor.close();
			return point;
		}
	}

	/**
	 * Newest row, by highest _id, with this exact status for the sender; readPointList builds
	 * every matching row but only the first is kept.
	 */
	public MovePoint getLatestPointByStatus(int status, String senderId) {
		SQLiteDatabase db = Dbhelper.getInstens(context).getReadableDatabase();
		String[] selectionArgs = {String.valueOf(status), senderId};
		Cursor cursor = db.query(TABLE_NAME, new String[] { COLUMN_ID,
				COLUMN_DATA, COLUMN_TIME, COLUMN_ACCURACY, COLUMN_SPEED,
				COLUMN_BEARING, COLUMN_PROVIDER, COLUMN_DISTANCE,
				COLUMN_POINT_STATUS, COLUMN_HEAT, COLUMN_MOVE_TYPE,
				COLUMN_PACE, COLUMN_SEND_UID, COLUMN_RECORD_ID, COLUMN_EXERCISE_TIME, 
				COLUMN_HIGHEST, COLUMN_PAUSE_START_TIME, COLUMN_PAUSE_TIME},
				COLUMN_POINT_STATUS + "=? and " + COLUMN_SEND_UID + "=?"
				, selectionArgs,
				null, 
				null, 
				"_id DESC");
		if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		} else {
			MovePoint point = readPointList(cursor).get(0);
			cursor.close();
			return point;
		}
	}

	/**
	 * Compare-and-set update: the row is rewritten only while it still belongs to sendUId and
	 * still has srcStatus, and its status becomes newStatus. It returns 1 when the switch
	 * happened, 0 when the row was absent or already in another status, and -1 when serialization
	 * failed.
	 */
	public long updatePointForSender(int newStatus, int srcStatus, MovePoint movePoint,
			String sendUId) {
		List<Coordinate> coordinates = null;
		byte[] tmpcoordinates;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			coordinates = movePoint.getCoordinates();// read all the
													// coordinates at first
			ObjectOutputStream oos = new ObjectOutputStream(out);
			oos.writeObject(coordinates);
			oos.flush();
			tmpcoordinates = out.toByteArray();
			oos.close();
			out.close();
		} catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
		ContentValues values = new ContentValues();
		SQLiteDatabase dbHelper = Dbhelper.getInstens(context)
				.getReadableDatabase();
		values.put(COLUMN_DATA, 			tmpcoordinates);
		values.put(COLUMN_TIME, 			movePoint.getTime());
		values.put(COLUMN_ACCURACY, 		movePoint.getAccuracy());
		values.put(COLUMN_SPEED, 			movePoint.getSpeed());
		values.put(COLUMN_BEARING, 			movePoint.getBearing());
		values.put(COLUMN_PROVIDER, 		movePoint.getProvider());
		values.put(COLUMN_DISTANCE, 		movePoint.getDistance());
		// The status comes from newStatus, not from movePoint, so the point's own pointStatus
		// field is ignored here.
		values.put(COLUMN_POINT_STATUS, 	newStatus);
		values.put(COLUMN_HEAT, 			movePoint.getHeat());
		values.put(COLUMN_MOVE_TYPE, 		movePoint.getMoveType());
		values.put(COLUMN_PACE, 			movePoint.getPace());
		values.put(COLUMN_SEND_UID, 		movePoint.getSendUId());
		values.put(COLUMN_RECORD_ID, 		movePoint.getRecordId());
		values.put(COLUMN_EXERCISE_TIME, 	movePoint.getExerciseTime());
		values.put(COLUMN_HIGHEST, 			movePoint.getHighest());
		values.put(COLUMN_PAUSE_START_TIME, movePoint.getPauseStartTime());
		values.put(COLUMN_PAUSE_TIME, 		movePoint.getPauseTime());

		long result = dbHelper.update(TABLE_NAME, 
				values,
				COLUMN_ID + "=" + movePoint.get_id() + " and " + 
				COLUMN_SEND_UID + "=?" + " and " +
				COLUMN_POINT_STATUS + "=" + srcStatus,
				new String[] { String.valueOf(sendUId) });
		return result;
	}
	
	/**
	 * Converts a Record, whose numeric fields are strings, into a point marked uploaded. Any field
	 * that is not a valid number makes a parse method throw, and the exception reaches the caller.
	 */
	public MovePoint fromRecord(Record record, String sendUId) {
		MovePoint result = new MovePoint();
		result.setDistance(Double.parseDouble(record.getDist()));
		result.setHeat(Double.parseDouble(record.getHeat()));
		result.setMoveType(Integer.parseInt(record.getTypeCode()));
		// The record's speed string becomes the pace, and its kmh value becomes the numeric speed.
		result.setPace(record.getSpeed());
		result.setSpeed(Double.parseDouble(record.getKmh()));
		result.setSendUId(Long.parseLong(sendUId));
		result.setRecordId(Long.parseLong(record.getRecord_id()));
		result.setTime(Long.parseLong(record.getTime()));
		// Coordinates are set only when the record carries a coordinate string; otherwise the
		// point keeps whatever a new MovePoint holds.
		if (record.getCoordinate() != null){
			result.setCoordinates(parseCoordinates(record.getCoordinate()));
		}
		result.setExerciseTime(Long.parseLong(record.getExercise_time()));
		result.setPointStatus(MoveStatus.uploaded);
		return result;
	}

	/**
	 * Parses a JSON array of arrays, each inner array giving three numbers: "[[1.5,2.5,3.0]]"
	 * yields one Coordinate(1.5, 2.5, 3.0). Items past the third are ignored, and an inner array
	 * with fewer than three items, or a non-array element, makes the call throw.
	 */
	private List<Coordinate> parseCoordinates(String coordinate) {
		List<Coordinate> coordinates = new ArrayList<Coordinate>();
		JSONArray array = (JSONArray) JSONSerializer.toJSON(coordinate);
		for (int i = 0; i < array.size(); i++) {
			// Each element goes through toJSON again so the cast to JSONArray works whether the
			// element comes back as an array or as its text form.
			JSONArray tmp = (JSONArray) JSONSerializer.toJSON(array.get(i));
			Double[] xyz = new Double[3];
			// Going through toString and Double.valueOf accepts integers and decimals alike: 3
			// becomes 3.0.
			xyz[0] = Double.valueOf(tmp.get(0).toString());
			xyz[1] = Double.valueOf(tmp.get(1).toString());
			xyz[2] = Double.valueOf(tmp.get(2).toString());
			Coordinate coordinate_ = new Coordinate(xyz[0], xyz[1], xyz[2]);
			coordinates.add(coordinate_);
		}
		return coordinates;
	}

}
