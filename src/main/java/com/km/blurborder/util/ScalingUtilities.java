package com.km.blurborder.util;

import android.graphics.Bitmap;

/**
 * Scales bitmaps into a box.
 */
public class ScalingUtilities {

	public enum ScalingLogic {
		/** The whole bitmap fits inside the box, its aspect ratio kept. */
		FIT
	}

	public static Bitmap createScaledBitmap(Bitmap unscaledBitmap, int dstWidth, int dstHeight,
			ScalingLogic scalingLogic) {
		float scale = Math.min((float) dstWidth / unscaledBitmap.getWidth(),
				(float) dstHeight / unscaledBitmap.getHeight());
		return Bitmap.createScaledBitmap(unscaledBitmap, Math.max(1, Math.round(unscaledBitmap.getWidth() * scale)),
				Math.max(1, Math.round(unscaledBitmap.getHeight() * scale)), true);
	}
}
