/*
 * Holds fixed Chinese text fragments for building transit route descriptions: distance units,
 * walking, boarding and alighting words, place labels, and previous/next step labels. All are
 * compile-time constants read through the class name.
 */
package com.lorrirel.gym.utils;

public class TransitStrings {

	/**
	 * 转移路线
	 */
	public static final String transitString01 = "公里" ;// 公里相路线上的长度
	/**
	 * The other unit for route lengths, used alongside transitString01.
	 */
	public static final String transitString02 = "米" ;// 米相路线上的长度
	public static final String transitString03 = "步行" ;
	public static final String transitString04 = "去往" ;
	public static final String transitString05 = "车站" ;
	public static final String transitString06 = "目的地" ;
	public static final String transitString07 = "出发地" ;
	public static final String transitString08 = "大约" ;
	public static final String transitString09 = "方向" ;
	public static final String transitString10 = "上车" ;
	public static final String transitString11 = "下车" ;
	public static final String transitString12 = "站" ;
	public static final String transitString13 = "交叉路口" ;
	public static final String transitString14 = "类别" ;
	public static final String transitString15 = "地址" ;
	public static final String transitString16 = "上一步" ;
	public static final String transitString17 = "下一步" ;
	public static final String transitString18 = "公交" ;
	public static final String transitString19 = "乘车" ;
	public static final String transitString20 = "到达" ;
	
}
