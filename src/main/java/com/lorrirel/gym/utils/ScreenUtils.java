/*
 * Reads screen size, dpi and density from the context's resource DisplayMetrics, and converts
 * between pixels, dp and sp.
 */
package com.lorrirel.gym.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/***
 * 屏幕管理类
 */
public class ScreenUtils{
	public  static DisplayMetrics getDisplayMetrics(Context context){
		return context.getResources().getDisplayMetrics();
	}
	public static int getScreenWidth(Context context){
		return getDisplayMetrics(context).widthPixels;
	}
	public static int getScreenHeight(Context context){
		return getDisplayMetrics(context).heightPixels;
	}
	public static float getYDpi(Context context){
		return getDisplayMetrics(context).ydpi;
	}
	public static float getXDpi(Context context){
		return getDisplayMetrics(context).xdpi;
	}
	@SuppressWarnings("deprecation")
	public static float pixelsToDp(int pixels,Context context) {
		// Float arithmetic keeps the fraction. For example, 300 px at 480 dpi
		// gives 300*160/480 = 100, and 301 px gives about 100.33.
		return (pixels * (float) DisplayMetrics.DENSITY_DEFAULT) / getDisplayMetrics(context).densityDpi;
	}
	@SuppressWarnings("deprecation")
	public static float dpToPixels(int dp,Context context) {
		// Example: 10 dp at 240 dpi gives 2400/160 = 15; any fraction is kept.
		return dp * (float) getDisplayMetrics(context).densityDpi  / DisplayMetrics.DENSITY_DEFAULT;
	}
	public static int spToPixels(float spValue,Context context){
		DisplayMetrics metrics= context.getResources().getDisplayMetrics();
		// Adding 0.5 before the cast rounds positive results to the nearest pixel.
		return (int) (spValue * metrics.scaledDensity + 0.5f);
	}
}
