package com.km.blurborder.bean;

import android.graphics.Color;

public class Constants {

	public static boolean IS_MAGNIFY_ENABLED = true;    //This stores Default value for Enabling&Disabling Magnifying view
	public static final String APP_FOLDER = "BlurPhotoLikeDSLR"; //It stores Application folder name
	public static final String FILE_EXTENSION = ".png"; //It stores Default file extension
	public static final String EXTRA_IMAGE_PATH = "path";  //It Stores key Extra Image path
	public static int LINE_COLOR = Color.WHITE;          //It stores Default Line Color used for Canvas to draw a path
	public static int DEFAULT_DRAW_COLOR=Color.WHITE;   // Default draw color
	/**
	 * Also bounds the edge fade: AppUtils subtracts the fade value from this to get its alpha
	 * step, and BlurView keeps fade values below it.
	 */
	public static int SeekBarMaxValue=20; // It is used to Specify Maximum seekbar Value 

}
