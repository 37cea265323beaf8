/*
 * Loads one picture into a BlurView, lets the user outline a region on it, and then shows two seek
 * bars that feed blur and edge values to the view before the result is saved. Loading runs on a
 * background task. It either decodes from the intent's path or reuses the shared
 * AppUtils.mSelectedBitmap, scales the picture to the screen and hands it to the view. BlurView
 * calls onPathClosed when an outline is attempted; only a closed outline shows the save and back
 * controls and attaches the seek bar listeners. The scaled bitmap stays in
 * AppUtils.mSelectedBitmap, and a restarted instance of this activity reloads it from there.
 */
package com.km.blurborder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.dexati.adclient.AdMobManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.km.blurborder.bean.Constants;
import com.km.blurborder.customgallery.ImagePickerActivity;
import com.km.blurborder.util.AppUtils;
import com.km.blurborder.util.BitmapUtil;
import com.km.blurborder.util.SaveTask;
import com.km.blurborder.util.ScalingUtilities;
import com.km.blurborder.view.BlurView;

public class BlurActivity extends Activity implements BlurView.MyPathClosedListener{

	private ImageView saveBtn, backBtn;
	private SeekBar blurSeekBar, edgeSeekBar;
	/**
	 * step, min and max map seek bar progress to a value as value = min + step * progress; with
	 * min 0 and step 1 the value equals the progress, so progress 40 gives 40.
	 */
	int step = 1;
	int max = Constants.SeekBarMaxValue;
	int min = 0;
	String path;
	LinearLayout instructions;
	BlurView blurView;
	/**
	 * Screen size in pixels, filled in onCreate before loadBitmap runs, so decoding and scaling
	 * target the display size.
	 */
	private int width, height;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blur);
		
		
		blurView = (BlurView) findViewById(R.id.image);
		blurView.setMyPathClosedListener(this);

		instructions = (LinearLayout) findViewById(R.id.layoutInstructionFreeForm);

		saveBtn = (ImageView) findViewById(R.id.marker_save);
		backBtn = (ImageView) findViewById(R.id.marker_Back);

		blurSeekBar = (SeekBar) findViewById(R.id.seekbar);
		edgeSeekBar = (SeekBar) findViewById(R.id.seekbar2);

		// Set the Minimum, Maximum and Step
		blurSeekBar.setMax((max - min) / step);
		// Both bars cover (max - min) / step positions, which is max here, and start at the
		// midpoint max / 2.
		edgeSeekBar.setMax((max - min) / step);

		blurSeekBar.setProgress(max / 2);
		edgeSeekBar.setProgress(max / 2);
		
		//setting height width
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		
		Intent intent = getIntent();
		
		// An image path in the intent wins; without one, the bitmap left in
		// AppUtils.mSelectedBitmap is reused; with neither, the activity shows an error and
		// closes.
		if ( intent != null && intent.getStringExtra(Constants.EXTRA_IMAGE_PATH) != null) {
			path = intent.getStringExtra(Constants.EXTRA_IMAGE_PATH);
			loadBitmap(path);
		}else if (AppUtils.mSelectedBitmap != null) {
			loadBitmap(null);
		}else{
			Toast.makeText(BlurActivity.this, "Error : In reading image", Toast.LENGTH_LONG).show();
			finish();
		}
		
		// Google analytics 
		Tracker t = ((ApplicationController) getApplication()).getTracker();
		t.setScreenName("BlurActivity");
        t.send(new HitBuilders.AppViewBuilder().build());
        
        //ads
        if (!BuildConfig.DEBUG && AdMobManager.isReady(getApplication()))
			AdMobManager.show();

	}

	/**
	 * Shows the bottom controls and wires both seek bars; it is only called from onPathClosed, so
	 * the bars do nothing before an outline is closed. Dragging only stores the value in the view,
	 * and the heavier update runs once when the finger lifts.
	 */
	private void init() {

		findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);

		blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				blurView.update();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				int value = min + (step * progress);

				blurView.setBlurProgressValue(value);

			}
		});

		edgeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				blurView.update();

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				int value = min + (step * progress);

				blurView.setEdgeProgressValue(value);

			}
		});

	}

	
	/**
	 * Runs the decode and scale off the main thread behind a spinner, then gives the bitmap to the
	 * view or closes the screen on failure; a null path skips decoding.
	 */
	private void loadBitmap(String path){

		new AsyncTask<String, Integer, Bitmap>() {

			ProgressDialog progressDialog;

			@Override
			protected void onPreExecute() {

				progressDialog = new ProgressDialog(BlurActivity.this);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage("Loading...");
				// Not cancelable, so the spinner stays until onPostExecute dismisses it.
				progressDialog.setCancelable(false);
				progressDialog.show();

			}

			@Override
			protected Bitmap doInBackground(String... strings) {

				try {

					// A null path means the bitmap is already in AppUtils.mSelectedBitmap, so only
					// the scaling step runs.
					if (strings[0] != null) {
					AppUtils.mSelectedBitmap = BitmapUtil.getBitmapFromUri(BlurActivity.this, width,
							height, true, null, strings[0]);
					}
					
					// Scaled with FIT logic against the screen size and written back to the shared
					// field, so a later reload starts from this scaled copy.
					AppUtils.mSelectedBitmap = ScalingUtilities.createScaledBitmap(AppUtils.mSelectedBitmap, width,
							height, ScalingUtilities.ScalingLogic.FIT);
					
					return AppUtils.mSelectedBitmap;

				} catch (Exception e) {
					// Any failure falls through to return null, which onPostExecute turns into an
					// error toast and finish.
					e.printStackTrace();
				}

				return null;
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {

				progressDialog.dismiss();

				if (bitmap != null) {

					blurView.setPickedBitmap(bitmap);

				}else{
					Toast.makeText(BlurActivity.this, "Error : In reading image", Toast.LENGTH_LONG).show();
					finish();
				}
			}
		}.execute(path);

	}


	/**
	 * Starts a fresh instance with no image path, so it reloads the scaled bitmap from
	 * AppUtils.mSelectedBitmap and the user draws a new outline on the same picture.
	 */
	public void OnClickMarkerBack(View v) {
		
		Intent intent = new Intent(this, BlurActivity.class);
		startActivity(intent);
		finish();

	}
	@Override
	public void onBackPressed() {
		// The save button becomes visible only after an outline closes, so back then resets to a
		// new outline; before that it returns to the image picker.
		if(saveBtn.getVisibility() == View.VISIBLE){
			Intent intent = new Intent(this, BlurActivity.class);
			startActivity(intent);
			finish();
		}else{
			Intent intent = new Intent(this, ImagePickerActivity.class);
			startActivity(intent);
			finish();	
		}
		super.onBackPressed();
	}

	public void OnClickMarkerSave(View v){
		
		// With no bitmap in the view, the click does nothing.
		if (blurView.getBitmap() != null){
			new SaveTask(this, blurView.getBitmap()).execute();
		}


	}


	@Override
	public void onPathClosed() {
		// The view reports every close attempt; one that is not closed only repeats the
		// instruction.
		if (blurView.isPathClosed()) {

			instructions.setVisibility(View.GONE);
			saveBtn.setVisibility(View.VISIBLE);
			backBtn.setVisibility(View.VISIBLE);

			blurView.setMarker(true);

			init();

			// Pushes the current bar positions into the view, because the listeners attached by
			// init fire only on later changes.
			blurView.setBlurProgressValue(blurSeekBar.getProgress());
			blurView.setEdgeProgressValue(edgeSeekBar.getProgress());

			blurView.update();
			blurView.invalidate();

		} else {

			Toast.makeText(this, R.string.instr_freeForm, Toast.LENGTH_SHORT).show();
		}

	}
	
	/**
	 * hide instruction
	 * @param v
	 */
	public void onClickCloseInstruction(View v) {

		instructions.setVisibility(View.GONE);
	}
	
	
}
