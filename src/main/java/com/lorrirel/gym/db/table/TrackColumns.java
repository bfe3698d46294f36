/*
 * Column names for recorded track points, the same names as LocationColumns. ALL_COLUMNS gives
 * every constant in declaration order as a full-row projection.
 */
package com.lorrirel.gym.db.table;

public class TrackColumns {
    public static String ID = "id";
    public static String LONGITUDE = "longitude";
    public static String LATITUDE = "latitude";
    public static String ALTITUDE = "altitude";
    public static String ACCURACY = "accuracy";
    public static String SPEED = "speed";
    public static String BEARING = "bearing";
    public static String PROVIDER = "provider";
    public static String DISTANCE = "distance";
    public static String POINT_STATUS = "pointStatus";
    public static String TIME = "time";
    public static String SAVE_TIME = "savetime";

    public static String[] ALL_COLUMNS = {ID,LONGITUDE,LATITUDE,ALTITUDE,ACCURACY,SPEED,BEARING,PROVIDER,DISTANCE,POINT_STATUS,TIME,SAVE_TIME
    };
}
