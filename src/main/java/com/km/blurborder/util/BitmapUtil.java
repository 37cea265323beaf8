package com.km.blurborder.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * Decodes image files at about the size they are shown at.
 */
public class BitmapUtil {

	/**
	 * Decodes the file at path, sampled down by a power of two while it stays at least width x height
	 * when sampled is true, else at full size.
	 *
	 * @param uri not read: the app hands in the file path, and null here
	 * @return the bitmap, or null when the file is missing or unreadable
	 */
	public static Bitmap getBitmapFromUri(Context context, int width, int height, boolean sampled, Uri uri,
			String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		while (sampled && options.outWidth / (sampleSize * 2) >= width
				&& options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
