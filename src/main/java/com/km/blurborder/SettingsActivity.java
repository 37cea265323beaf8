/*
 * Shows and edits two stored preferences, a magnifier on/off toggle and a line color, reading both
 * through PreferenceUtil in onCreate and writing each back as soon as the user changes it. The
 * color is chosen in a color picker dialog, saved, and then read back for display.
 */
package com.km.blurborder;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.dexati.adclient.AdMobManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.km.blurborder.util.PreferenceUtil;
import com.km.blurborder.view.CircleView;

import yuku.ambilwarna.AmbilWarnaDialog;

public class SettingsActivity extends Activity {

	private ImageView mMagnify;
	private CircleView mColor;
	// true when the next click on the toggle turns magnifying on
	boolean mIsMagnifyEnable;
	private int mSelectedColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		mColor = (CircleView) findViewById(R.id.imageView_color);
		mMagnify = (ImageView) findViewById(R.id.image_magnifying);
		// A stored "on" shows toggle_on and arms the next click to turn it off, so stored true
		// gives mIsMagnifyEnable false.
		if (PreferenceUtil.getMagnifyStatus(getBaseContext())) {
			mMagnify.setImageResource(R.drawable.toggle_on);
			mIsMagnifyEnable = false;
		} else {
			mMagnify.setImageResource(R.drawable.toggle_off);
			mIsMagnifyEnable = true;
		}

		// default line color
		mSelectedColor = PreferenceUtil.getLineColor(this);
		mColor.setColor(mSelectedColor);

		//Set screen name.
		Tracker t = ((ApplicationController) getApplication()).getTracker();
		t.setScreenName("SettingsActivity");
		t.send(new HitBuilders.AppViewBuilder().build());

		//ads
		if (AdMobManager.isReady(getApplication()))
			AdMobManager.show();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back consumes the key and closes the screen only when an ad is ready; otherwise default
		// back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {//Back key pressed

			if (AdMobManager.isReady(getApplication())){
				AdMobManager.show();
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void openColorPickerDialog(int color) {
		// Only OK applies the picked color; cancel leaves the stored color unchanged.
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, color, false, new AmbilWarnaDialog.OnAmbilWarnaListener() {

			@Override
			public void onOk(AmbilWarnaDialog dialog, int newcolor) {
				changeColor(newcolor);
			}

			@Override
			public void onCancel(AmbilWarnaDialog dialog) {}
		});
		dialog.show();
	}

	public void changeColor(int color) {

		PreferenceUtil.setLineColor(this, color);
		// The swatch shows the value read back from preferences rather than the argument, so it
		// matches what was stored.
		mColor.setColor(PreferenceUtil.getLineColor(this));

	}

	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.image_magnifying:
			// Writes the armed state, then flips the flag so the following click does the reverse.
			if (mIsMagnifyEnable) {
				mMagnify.setImageResource(R.drawable.toggle_on);
				PreferenceUtil.setMagnifyStatus(getBaseContext(), true);
			} else {
				mMagnify.setImageResource(R.drawable.toggle_off);
				PreferenceUtil.setMagnifyStatus(getBaseContext(), false);
			}
			mIsMagnifyEnable = !mIsMagnifyEnable;
			break;

		case R.id.imageView_color:

			// Opens the picker at the stored color, not at mSelectedColor, which is read only once
			// in onCreate.
			openColorPickerDialog(PreferenceUtil.getLineColor(getBaseContext()));

			break;

		}
	}
}
