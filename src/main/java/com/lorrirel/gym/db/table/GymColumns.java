/*
 * Column names for the detailed gym table; each value is the literal SQL column name. ALL_COLUMNS
 * holds every constant for full-row projections, but COACH_COUNT sits before TAG rather than in
 * declaration order.
 */
package com.lorrirel.gym.db.table;

public class GymColumns {
	public static String  ID ="id";
	public static String  GID ="gid";
	public static String  STUDENT_COUNT ="studentCount";
	public static String  TOTAL_REWARD ="totalReward";
	public static String  COURSE_INFO ="courseInfo";
	public static String  SCORE ="score";
	public static String  STATE="state";
	public static String  ALL_COACH="allCoach";
	public static String  CONTACTER_TEL ="contacterTel";
	public static String  MALE_COACH ="maleCoach";
	public static String  FEMALE_COACH ="femaleCoach";
	public static String  ADDRESS ="address";
	public static String  BUSINESS_HOURS ="businessHours";
	public static String  GYM_INFO ="gymInfo";
	public static String  NAME ="name";
	public static String  LONGITUDE ="longitude";
	public static String  LATITUDE ="latitude";
	public static String  TEL1 ="tel1";
	public static String  TEL2 ="tel2";
	public static String  TEL3="tel3";
	public static String  SAVE_TIME ="savetime";
	public static String  TAG ="tag";
	public static String  COACH_COUNT ="coachCount";
	
	/**
	 * When this array is the projection, cursor columns come back in this order. Reading columns
	 * by name through getColumnIndex avoids depending on it.
	 */
	public static String[] ALL_COLUMNS = { ID, GID, STUDENT_COUNT, TOTAL_REWARD, COURSE_INFO, SCORE,STATE, ALL_COACH, CONTACTER_TEL, MALE_COACH, 
		FEMALE_COACH, ADDRESS, BUSINESS_HOURS, GYM_INFO, NAME, LONGITUDE, LATITUDE,TEL1,TEL2, TEL3, SAVE_TIME,COACH_COUNT,TAG};
}
