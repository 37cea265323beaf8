package com.km.blurborder.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.km.blurborder.R;
import com.km.blurborder.bean.Constants;

/**
 * We are storing and retrieving some information related to image like color,enabling and disabling views.....
 * with the help of SharedPreferences there for we are using this class to get and set that information
 */
public class PreferenceUtil { 

	/**
	 * Preference keys; renaming one leaves existing saved values unreachable.
	 */
	public static final String ENABLE_MAGNIFIER = "magnifier";
	public static final String LINE_COLOR = "line_color";
	/**  
	 * @param context
	 * @param magnify
	 * Set magnifying Enable or Disable 
	 */
	public static void setMagnifyStatus(Context context, boolean magnify) {
		// The file name is the app_name string, so a changed app_name value reads a separate,
		// empty file and every setting falls back to its default.
		@SuppressWarnings("static-access")
		SharedPreferences sharedPref = context.getSharedPreferences(
				context.getString(R.string.app_name), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean(ENABLE_MAGNIFIER, magnify);
		// commit writes synchronously on the calling thread; its result is ignored.
		editor.commit();
	}
	/**
	 * @param context
	 * @return
	 * Get magnifying status Enable or disable
	 */
	@SuppressWarnings("static-access")
	public static boolean getMagnifyStatus(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				context.getString(R.string.app_name), Context.MODE_PRIVATE);
		// Falls back to Constants.IS_MAGNIFY_ENABLED, a mutable static, when nothing has been
		// saved.
		return sharedPref.getBoolean(ENABLE_MAGNIFIER,
				Constants.IS_MAGNIFY_ENABLED);
	}

	/**
	 * this method is used to set line color for canvas/drawPaint
	 * @param context
	 * @param color
	 */
	@SuppressWarnings("static-access")
	public static void setLineColor(Context context, int color) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				context.getString(R.string.app_name), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt(LINE_COLOR, color);
		editor.commit();
	}
	/**
	 * this method is used to get current line color for canvas/drawPaint
	 * @param context
	 */
	@SuppressWarnings("static-access")
	public static int getLineColor(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				context.getString(R.string.app_name), Context.MODE_PRIVATE);
		return sharedPref.getInt(LINE_COLOR, Constants.LINE_COLOR);
	}

}
