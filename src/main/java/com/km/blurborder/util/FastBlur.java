package com.km.blurborder.util;

import android.graphics.Bitmap;

/**
 * Box blur: each pass averages every pixel with its neighbours within the radius, first along the rows,
 * then along the columns; two passes come close to a gaussian.
 */
public class FastBlur {

	/**
	 * @return a new bitmap, the source blurred with the given radius (1 or more)
	 */
	public static Bitmap fastblur(Bitmap sentBitmap, int radius) {
		int w = sentBitmap.getWidth();
		int h = sentBitmap.getHeight();
		int[] pixels = new int[w * h];
		sentBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		int[] buffer = new int[w * h];
		for (int pass = 0; pass < 2; pass++) {
			blur(pixels, buffer, w, h, 1, w, radius);
			blur(buffer, pixels, h, w, w, 1, radius);
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * Averages each of the lines of in (line l starts at l * lineStep, its pixels step apart) over the
	 * window of pixels within radius, edges repeated, into out.
	 */
	private static void blur(int[] in, int[] out, int length, int lines, int step, int lineStep, int radius) {
		int window = radius * 2 + 1;
		for (int line = 0; line < lines; line++) {
			int start = line * lineStep;
			int a = 0, r = 0, g = 0, b = 0;
			for (int i = -radius; i <= radius; i++) {
				int p = in[start + clamp(i, length) * step];
				a += p >>> 24;
				r += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			for (int i = 0; i < length; i++) {
				out[start + i * step] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | b / window;
				int leaving = in[start + clamp(i - radius, length) * step];
				int entering = in[start + clamp(i + radius + 1, length) * step];
				a += (entering >>> 24) - (leaving >>> 24);
				r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
				g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
				b += (entering & 0xff) - (leaving & 0xff);
			}
		}
	}

	private static int clamp(int i, int length) {
		return Math.max(0, Math.min(length - 1, i));
	}
}
