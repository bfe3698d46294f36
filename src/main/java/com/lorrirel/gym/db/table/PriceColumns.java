/*
 * Column names for price entries, each tied to a gym by gym_id. No ALL_COLUMNS array is defined.
 */
package com.lorrirel.gym.db.table;

public class PriceColumns {
	public static String  ID ="id";
	public static String  CID ="cid";
	public static String  GYM_ID="gym_id";
	public static String  NAME ="name";
	public static String  PRICE ="price";
	public static String  SAVE_TIME ="savetime";
}
