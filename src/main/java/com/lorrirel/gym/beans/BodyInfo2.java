package com.lorrirel.gym.beans;

/**
 * 身体信息 as Gson reads it from bodyInfoList.do: the same bean as BodyInfo, whose field names are the JSON keys.
 */
public class BodyInfo2 extends BodyInfo {

	private static final long serialVersionUID = 1L;
}
