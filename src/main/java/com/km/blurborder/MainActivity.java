/*
 * Launcher screen: it inflates its layout, and each of its three click handlers starts one screen
 * with an explicit intent: the photo picker, the saved creations or the settings. The handlers
 * take the clicked View as their only parameter, the signature a layout's onClick attribute calls.
 */
package com.km.blurborder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.km.blurborder.customgallery.ImagePickerActivity;

/**
 * Launcher screen: leads to the gallery, My creations and Settings.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	public void onClickPick(View v) {
		startActivity(new Intent(this, ImagePickerActivity.class));
	}

	public void onClickCreations(View v) {
		startActivity(new Intent(this, ViewCreationScreen.class));
	}

	public void onClickSettings(View v) {
		startActivity(new Intent(this, SettingsActivity.class));
	}
}
