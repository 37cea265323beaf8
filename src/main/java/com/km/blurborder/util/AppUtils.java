package com.km.blurborder.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.km.blurborder.bean.Constants;

/**
 * 
 * This class gives access to all global variable,and methods
 */
public class AppUtils {
	
	public static Bitmap mBmpImage;
	public static Bitmap mSelectedBitmap;

	/**
	 * Returns a copy of the bitmap whose edges fade gradually to transparent.
	 * The source bitmap is recycled.
	 *
	 * @param bitmap source bitmap
	 * @param transparentValue fade value, a higher value gives a wider fade
	 * @return the bitmap with transparent edges
	 */
	public static Bitmap getGraduallyTransparentEdges(Bitmap bitmap, int transparentValue) {

		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas c = new Canvas(result);

		Paint paint = new Paint();
		paint.setAlpha(255);
		c.drawBitmap(bitmap, 0, 0, paint);

		// The source is drawn into the new bitmap first and only then recycled, so callers must
		// not use the bitmap they passed in.
		bitmap.recycle();

		int startAlpha = 0;

		int pixel = 0;
		int maxAlpha = 255;

		// Step added to the alpha once it passes stepThreshold; BlurView passes 1 to 19, giving steps of
		// 19 down to 1. With 5 the alpha runs 0 to 16, then 31, 46 up to 241, fading 32 pixels;
		// with 19 it fades 256 pixels.
		int alphaStep = Constants.SeekBarMaxValue - transparentValue;

		int stepThreshold = 15;

		int widthResult = result.getWidth();

		int heightResult = result.getHeight();

		// Four passes fade the top, bottom, left and right edges in turn; each later pass reads
		// the alpha left by the earlier ones.
		for (int j = 0; j < widthResult; j++) {

			for (int i = 0; i < heightResult; i++) {

				// Once alpha passes 255 the rest of this line keeps its own alpha.
				if (startAlpha > maxAlpha)
					break;

				pixel = result.getPixel(j, i);

				int pixelAlpha = Color.alpha(pixel);

				// skip the pixel that is fully transparent

				if (pixelAlpha != 0) {

					// Alpha is only ever lowered, so pixels already more transparent, such as
					// corners faded by an earlier pass, keep theirs.
					if (pixelAlpha > startAlpha || pixelAlpha == maxAlpha) {

						result.setPixel(j, i, Color.argb(startAlpha, Color.red(pixel), Color.green(pixel), Color.blue(pixel)));
					}

					if (startAlpha > stepThreshold) {

						startAlpha = startAlpha + alphaStep;

					} else {

						startAlpha++;
					}
				}
			}

			startAlpha = 0;
		}

		startAlpha = 0;

		for (int j = 0; j < widthResult; j++) {

			for (int i = heightResult - 1; i >= 0; i--) {

				if (startAlpha > maxAlpha)
					break;

				pixel = result.getPixel(j, i);

				int pixelAlpha = Color.alpha(pixel);

				// skip the pixel that is fully transparent

				if (pixelAlpha != 0) {

					if (pixelAlpha > startAlpha || pixelAlpha == maxAlpha) {

						result.setPixel(j, i, Color.argb(startAlpha, Color.red(pixel), Color.green(pixel), Color.blue(pixel)));
					}

					if (startAlpha > stepThreshold) {

						startAlpha = startAlpha + alphaStep;

					} else {

						startAlpha++;
					}
				}
			}

			startAlpha = 0;
		}

		startAlpha = 0;

		for (int i = 0; i < heightResult; i++) {

			for (int j = 0; j < widthResult; j++) {

				if (startAlpha > maxAlpha)
					break;

				pixel = result.getPixel(j, i);

				int pixelAlpha = Color.alpha(pixel);

				// skip the pixel that is fully transparent

				if (pixelAlpha != 0) {

					if (pixelAlpha > startAlpha || pixelAlpha == maxAlpha) {

						result.setPixel(j, i, Color.argb(startAlpha, Color.red(pixel), Color.green(pixel), Color.blue(pixel)));
					}

					if (startAlpha > stepThreshold) {

						startAlpha = startAlpha + alphaStep;

					} else {

						startAlpha++;
					}
				}
			}

			startAlpha = 0;
		}

		startAlpha = 0;

		for (int i = 0; i < heightResult; i++) {

			for (int j = widthResult - 1; j >= 0; j--) {

				if (startAlpha > maxAlpha)
					break;

				pixel = result.getPixel(j, i);

				int pixelAlpha = Color.alpha(pixel);

				// skip the pixel that is fully transparent

				if (pixelAlpha != 0) {

					if (pixelAlpha > startAlpha || pixelAlpha == maxAlpha) {

						result.setPixel(j, i, Color.argb(startAlpha, Color.red(pixel), Color.green(pixel), Color.blue(pixel)));
					}

					if (startAlpha > stepThreshold) {

						startAlpha = startAlpha + alphaStep;

					} else {

						startAlpha++;
					}
				}

			}

			startAlpha = 0;
		}

		return result;
	}
}
