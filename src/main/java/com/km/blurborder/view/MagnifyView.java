package com.km.blurborder.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * The magnifier: a round window in a top corner of the view that shows the bitmap around the finger
 * enlarged, with the line traced so far.
 */
public class MagnifyView {

	private static final float ZOOM = 2f;

	// The traced line and the touch point, in bitmap coordinates
	private Path mMagnifyPath = new Path();
	private float mTouchX, mTouchY;
	// The window moves to the right corner while the finger is under the left one
	private boolean mWindowOnRight;

	public MagnifyView(Context context) {
	}

	/**
	 * Draws the window, margin pixels from the view's top corner.
	 *
	 * @param scale view pixels per bitmap pixel
	 * @param borderPaint draws the window's outline when not null
	 */
	public void customMagnifyView(Canvas canvas, int margin, Paint linePaint, Bitmap bitmap, int viewWidth,
			int viewHeight, float scale, Paint borderPaint) {
		float radius = Math.min(viewWidth, viewHeight) / 6f;
		float centreX = mWindowOnRight ? viewWidth - margin - radius : margin + radius;
		float centreY = margin + radius;
		Path window = new Path();
		window.addCircle(centreX, centreY, radius, Path.Direction.CW);

		canvas.save();
		canvas.clipPath(window);
		canvas.drawColor(0xFF000000);
		canvas.translate(centreX, centreY);
		canvas.scale(ZOOM * scale, ZOOM * scale);
		canvas.translate(-mTouchX, -mTouchY);
		canvas.drawBitmap(bitmap, 0, 0, null);
		canvas.drawPath(mMagnifyPath, linePaint);
		canvas.restore();
		if (borderPaint != null) {
			canvas.drawPath(window, borderPaint);
		}
	}

	/**
	 * Maps the touch at (x, y) into the bitmap, drawn from (left, top) plus the offsets at the given
	 * scale, and extends the magnifier's line to it.
	 */
	public void getExactTouchPoint(float x, float y, int viewWidth, int viewHeight, int offsetX, int offsetY,
			float scale, int left, int top) {
		mTouchX = (x - left - offsetX) / scale;
		mTouchY = (y - top - offsetY) / scale;
		mWindowOnRight = x < viewWidth / 2 && y < viewHeight / 2;
		if (mMagnifyPath.isEmpty()) {
			mMagnifyPath.moveTo(mTouchX, mTouchY);
		} else {
			mMagnifyPath.lineTo(mTouchX, mTouchY);
		}
	}

	public void resetMagnifyPath() {
		mMagnifyPath.reset();
	}
}
