/*
 * Column names for stored gym images, each tied to a gym by gym_id. No ALL_COLUMNS array is
 * defined here.
 */
package com.lorrirel.gym.db.table;

public class GymImageColumns {
	public static String  ID ="id";
	public static String  GYM_ID ="gym_id";
	public static String  MINIMG ="minimg";
	public static String  MIDIMG ="midimg";
	public static String  BIGIMG ="bigimg";
	public static String  DESCRIPTION ="description";
	public static String  SAVE_TIME ="savetime";
}
