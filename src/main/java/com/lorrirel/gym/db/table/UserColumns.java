/*
 * Column names for the chat contact table used by ChatUserDao. LOGIN_ID holds ChatUser's myId,
 * which that DAO filters and deletes by.
 */
package com.lorrirel.gym.db.table;

public class UserColumns {
    public static String UID = "uid";
    public static String NAME = "name";
    public static String IMG = "img";
    public static String ACCOUNT = "account";
    public static String PINYIN = "pinyin";

    public static String LOGIN_ID = "loginId";

    /**
     * ChatUserDao passes this array as its projection and reads each column by name. Reordering it
     * is harmless, but dropping a column breaks those lookups.
     */
    public static String[] ALL_COLUMNS = {UID, NAME, IMG, ACCOUNT, LOGIN_ID, PINYIN};

}
