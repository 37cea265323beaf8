/*
 * Shows a picked bitmap centred in the view, lets the user trace a dashed outline on it by touch,
 * and blurs everything outside that outline. setPickedBitmap copies the image and places
 * mDestRect; touches inside mDestRect build mPath, and a lift or a touch outside closes it, stores
 * its bounds in bitmap coordinates and calls the listener. update() restores the sharp copy from
 * AppUtils.mSelectedBitmap and runs BlurTask, which blurs the whole bitmap and pastes back the
 * sharp crop with faded edges, clipped to the path.
 */
package com.km.blurborder.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.km.blurborder.bean.Constants;
import com.km.blurborder.util.AppUtils;
import com.km.blurborder.util.FastBlur;
import com.km.blurborder.util.PreferenceUtil;

public class BlurView extends View {
	/**
	 * When true, touches are ignored and the outline is not drawn.
	 */
	private boolean mMarkerDone = false;

	private Context mContext;
	/**
	 * Blur level from the seek bar; BlurTask passes it plus one, so the default 5 gives 6.
	 */
	private int mProgressValue = 5;
	private boolean mMagnification = false;

	/**
	 * Edge fade level; BlurTask clamps it so that 0 becomes 1, and 20 or more, or a negative
	 * value, becomes 19.
	 */
	private int mEdgeValue;

	private MyPathClosedListener pathClosedListener = null;

	// MagnifyView object
	private MagnifyView mMagnifyView;

	// Paint & path object
	
	private Paint drawPaint;
	private Path mPath;
	
	/**
	 * Null until setPickedBitmap runs, yet onTouchEvent reads it, so a bitmap must be picked
	 * before the view receives touches.
	 */
	private Rect mDestRect;
	/**
	 * Bounds of the closed path in bitmap coordinates, used by BlurTask as both the crop area and
	 * the paste target.
	 */
	private RectF mEffectAreaRect;

	// Bitmap to display
	private Bitmap mBitmapToDisplay;

	public BlurView(Context context) {
		super(context);
		mContext = context;
		setFocusable(true);
		setFocusableInTouchMode(true);
		setupPaint();
	}

	public BlurView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setMarker(false);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setupPaint();
	}

	/**
	 * Here we are setting drawing properties
	 */
	private void setupPaint() {
		drawPaint = new Paint();
		mPath = new Path();

		drawPaint.setColor(PreferenceUtil.getLineColor(mContext));
		drawPaint.setAntiAlias(true);
		drawPaint.setStrokeWidth(5f);
		drawPaint.setPathEffect(new DashPathEffect(new float[] { 20, 35 }, 0));
		drawPaint.setStyle(Paint.Style.STROKE);
		drawPaint.setStrokeJoin(Paint.Join.ROUND);
		drawPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public Bitmap getBitmap() {
		return mBitmapToDisplay;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if(mBitmapToDisplay != null) {
			canvas.drawBitmap(mBitmapToDisplay, null, mDestRect, null);
		}

		// Draw path
		if(mPath != null && (!mMarkerDone)) {
			canvas.drawPath(mPath, drawPaint);
		}
		// Magnifier window
		if(mMagnifyView != null && mBitmapToDisplay != null && mMagnification) {
			mMagnifyView.customMagnifyView(canvas, 5, drawPaint, mBitmapToDisplay, getWidth(), getHeight(), 1f, null);
		}
	}

	public void setPickedBitmap(Bitmap bmp) {
		mBitmapToDisplay = bmp.copy(Bitmap.Config.ARGB_8888, true);
		init();
	}

	/**
	 * Initializing variable
	 */
	private void init() {
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		if(PreferenceUtil.getMagnifyStatus(mContext)) {
			mMagnifyView = new MagnifyView(mContext);
		}
		// Initialize destination rect
		mDestRect = new Rect(getWidth() / 2 - (mBitmapToDisplay.getWidth() / 2), getHeight() / 2 - (mBitmapToDisplay.getHeight() / 2),
				getWidth() / 2 + (mBitmapToDisplay.getWidth() / 2), getHeight() / 2 + (mBitmapToDisplay.getHeight() / 2));

		// mDestRect above centres the bitmap using the current view size, so init must run after
		// layout; a 1080x1920 view and an 800x600 bitmap give 140,660 to 940,1260, drawn unscaled.
		invalidate();
	}

	/**
	 * Updating blur bitmap
	 */
	public void update() {
		if(mBitmapToDisplay != null) {
			// Each update starts again from the sharp original, so new seek bar values do not
			// stack blur on blur.
			reset();
			new BlurTask().execute();
		}
	}

	public void reset() {
		mBitmapToDisplay = AppUtils.mSelectedBitmap.copy(Bitmap.Config.ARGB_8888, true);
	}

	/* (non-Javadoc)
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int touchAction = event.getAction();

		int currentX = (int) event.getX();
		int currentY = (int) event.getY();

		// Only touches inside the image extend the outline; any event outside it, a move included,
		// ends the stroke through onTouchUp.
		if(!mMarkerDone && mDestRect.contains(currentX, currentY)) {

			switch (touchAction) {
				case MotionEvent.ACTION_DOWN:
					onTouchDown(currentX, currentY);
					break;
				case MotionEvent.ACTION_UP:
					onTouchUp();
					break;
				case MotionEvent.ACTION_MOVE:
					onTouchMove(currentX, currentY);
					break;
			}

			// mMagnification is only set true when mMagnifyView exists.
			if(mMagnification)
				mMagnifyView.getExactTouchPoint(event.getX(), event.getY(), getWidth(), getHeight(), 0, 0, 1f, mDestRect.left, mDestRect.top);
		} else if(!mMarkerDone)
			onTouchUp();

		invalidate();
		return true;
	}

	/**
	 * Starts a new path at the touch point and turns the magnifier on if available
	 * @param currentX
	 * @param currentY
	 */
	private void onTouchDown(int currentX, int currentY) {
		mPath.reset();
		if(mMagnifyView != null)
			setMagnifier(true);
		else
			setMagnifier(false);

		mPath.moveTo(currentX, currentY);
		if(mMagnifyView != null)
			mMagnifyView.resetMagnifyPath();
	}

	/**
	 * Extends the path to the touch point
	 * @param currentX
	 * @param currentY
	 */
	private void onTouchMove(int currentX, int currentY) {
		// initialize path at first touch
		if(mPath.isEmpty()) {
			// Covers a stroke whose down event landed outside the image: the first point inside
			// starts the path.
			onTouchDown(currentX, currentY);
		} else {
			mPath.lineTo(currentX, currentY);
		}
	}

	/**
	 * Closes the path, computes the effect area and notifies the listener
	 */
	private void onTouchUp() {
		setMagnifier(false);
		mPath.close();
		setEffectAreaRect();
		// The listener must be set beforehand, because it is called on every stroke end without a
		// null check.
		pathClosedListener.onPathClosed();
	}

	public boolean isPathClosed() {
		// Path.isEmpty counts only lines and curves, so a path holding just a moveTo still reads
		// as empty here and in onTouchMove.
		if(!mPath.isEmpty())
			return true;
		else
			return false;
	}

	/**
	 * this methods set rectangular dimension in which you have blur the photo
	 */
	private void setEffectAreaRect() {
		mEffectAreaRect = new RectF();
		mPath.computeBounds(mEffectAreaRect, true);
		// Shifting by the rect origin turns screen points into bitmap pixels; with mDestRect at
		// 140,660, a touch at 300,700 maps to 160,40.
		mEffectAreaRect.offset(-mDestRect.left, -mDestRect.top);
	}

	/**
	 * Sets whether marking is done; when done, touches are ignored and the path is not drawn
	 * 
	 * @param markExtract
	 */
	public void setMarker(boolean markExtract) {
		mMarkerDone = markExtract;
	}

	/**
	 * Set blurness according to status of SeekBar
	 * 
	 * @param blurprogressvalue
	 */
	public void setBlurProgressValue(int blurprogressvalue) {
		mProgressValue = blurprogressvalue;
	}

	/**
	 * Set transparent edges according to Seekbar Status
	 * 
	 * @param edgesProgressValue
	 */
	public void setEdgeProgressValue(int edgesProgressValue) {
		mEdgeValue = edgesProgressValue;
	}

		public void setMagnifier(boolean activate) {
			mMagnification = activate;
		}

	public void setMyPathClosedListener(MyPathClosedListener listener) {
		this.pathClosedListener = listener;
	}

	/**
	 * An interface is used so that one class can update another class value
	 *
	 */
	public interface MyPathClosedListener {
		public void onPathClosed();
	}

	private class BlurTask extends AsyncTask<Void, Void, Bitmap> {

		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(getContext());
			progressDialog.setMessage("Working..");
			progressDialog.setCancelable(false);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap resultBitmap = Bitmap.createBitmap(mBitmapToDisplay.getWidth(), mBitmapToDisplay.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas resultCanvas = new Canvas(resultBitmap);
			try {
				// The sharp region is cropped before the blur below so it can be pasted back
				// unblurred; if the rectangle leaves the bitmap, has zero size or was never set,
				// createBitmap throws and a 1x1 crop from the corner is used.
				AppUtils.mBmpImage = Bitmap.createBitmap(mBitmapToDisplay, (int) mEffectAreaRect.left, (int) mEffectAreaRect.top, (int) mEffectAreaRect.width(),
						(int) mEffectAreaRect.height());
			} catch (Exception e) {
				AppUtils.mBmpImage = Bitmap.createBitmap(mBitmapToDisplay, 0, 0, 1, 1);
			}

			mBitmapToDisplay = FastBlur.fastblur(mBitmapToDisplay, mProgressValue+1);
			resultCanvas.drawBitmap(mBitmapToDisplay, 0, 0, null);
			if(mEdgeValue == 0) {
				AppUtils.mBmpImage = AppUtils.getGraduallyTransparentEdges(AppUtils.mBmpImage, 1);
			} else if(mEdgeValue > 0 && mEdgeValue < Constants.SeekBarMaxValue) {
				AppUtils.mBmpImage = AppUtils.getGraduallyTransparentEdges(AppUtils.mBmpImage, mEdgeValue);
			} else {
				AppUtils.mBmpImage = AppUtils.getGraduallyTransparentEdges(AppUtils.mBmpImage, Constants.SeekBarMaxValue-1);
			}


			resultCanvas.save();
			// The copied path is shifted by the same offset as mEffectAreaRect, so the clip and
			// the pasted crop line up; save and restore keep the clip from affecting later
			// drawing.
			Path path = new Path(mPath);
			path.offset(-mDestRect.left, -mDestRect.top);
			resultCanvas.clipPath(path);
			resultCanvas.drawBitmap(AppUtils.mBmpImage, null, mEffectAreaRect, null);
			resultCanvas.restore();

			return resultBitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if(progressDialog != null) {
				progressDialog.dismiss();
			}
			// Swapping in the result on the UI thread and invalidating makes onDraw show the
			// blurred image.
			mBitmapToDisplay = result;
			BlurView.this.invalidate();
		}
	}
}
