/*
 * Four int status codes, 1 to 4; the fields are static but not final.
 */
package com.lorrirel.gym.beans.point;

public class MoveStatus {
	/**
	 * 计划中
	 */
	public static int inProgress = 1;
	/**
	 * 完成已上传
	 */
	public static int uploaded = 2;

	/**
	 * 完成未上传至服务器
	 */
	public static int notUploaded = 3;

	public static int pause = 4;
}
