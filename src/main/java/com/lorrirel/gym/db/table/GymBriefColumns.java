/*
 * Column names for the gym summary table, with ALL_COLUMNS listing each one in declaration order
 * as a full-row projection. These use snake_case, such as total_reward, while GymColumns spells
 * the same fields in camelCase.
 */
package com.lorrirel.gym.db.table;

public class GymBriefColumns {
	public static String  ID ="id";
	public static String  GID ="gid";
	public static String  NAME ="name";
	public static String  SHOW_IMAGE ="show_image";
	public static String  ADDRESS ="address";
	public static String  LONGITUDE ="longitude";
	public static String  LATITUDE ="latitude";
	public static String  STAR ="star";
	public static String  SCORE ="score";
	public static String  TOTAL_REWARD ="total_reward";
	public static String  STATUS ="status";
	public static String  SAVE_TIME ="savetime";
	public static String  TAG ="tag";
	
	public static String[] ALL_COLUMNS = { ID, GID, NAME, SHOW_IMAGE, ADDRESS, LONGITUDE, 
		LATITUDE, STAR, SCORE, TOTAL_REWARD, STATUS, SAVE_TIME,TAG};
}
