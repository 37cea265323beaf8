/*
 * Lists the saved images from a fixed folder on external storage in a grid, newest first, each
 * labelled with its modification time. The list is rebuilt from disk on every onResume, so images
 * saved while this screen was away appear on return. The grid adapter is created once and
 * refreshed after that. Tapping an item opens ImageDisplayScreen with that file's absolute path,
 * and the adapter is told to free memory in onDestroy.
 */
package com.km.blurborder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dexati.adclient.AdMobManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.km.blurborder.adapter.GridViewAdapter;
import com.km.blurborder.bean.Constants;
import com.km.blurborder.bean.ImageItem;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

/**
 * Show all saved images.
 *
 */
public class ViewCreationScreen extends Activity {

	/**
	 * Replaced with a new list on each getData call; the click listener reads this field at click
	 * time, so a position maps onto the current list.
	 */
	private ArrayList<ImageItem> imageItems = new ArrayList<ImageItem>();
	private GridViewAdapter customGridAdapter;
	private GridView gridView;

	private static final String TAG = "KM";

	@SuppressLint("SimpleDateFormat")
	private static final SimpleDateFormat sdf = new SimpleDateFormat("MMM dd hh:mm aaa");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layoutgrid);

		Tracker t = ((ApplicationController) getApplication()).getTracker();
		t.setScreenName("ViewCreationScreen");
		t.send(new HitBuilders.AppViewBuilder().build());

		//ads
		if (AdMobManager.isReady(getApplication()))
			AdMobManager.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {//Back key pressed

			// Back consumes the key and closes the screen only when an ad is ready; otherwise
			// default back handling runs.
			if (AdMobManager.isReady(getApplication())){
				AdMobManager.show();
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void getData()
	{
		// Starting from an empty list means that a missing folder, an unreadable folder or no
		// matching files all leave the grid empty.
		imageItems = new ArrayList<ImageItem>();
		//get all images from external storage
		String filePath = Environment.getExternalStorageDirectory() + getString(R.string.image_path);
		File folder = new File(filePath);
		if (folder.exists()) {
			File[] files = folder.listFiles(new FilenameFilter()
			{  
				public boolean accept(File dir, String name)
				{
					// The name is lowercased before the check, so matching ignores the case of the
					// file name; Constants.FILE_EXTENSION itself is compared as it is.
					return name.toLowerCase().endsWith(Constants.FILE_EXTENSION);
				}
			});
			// listFiles returns null when the folder cannot be read
			if (files == null) {
				return;
			}
			//sort images in decending order of modified time
			Arrays.sort(files, new Comparator<File>(){
				// The parameters are swapped from the usual order, which reverses the sort. For
				// files modified at 200 and 100, compare(file200, file100) evaluates 100 compareTo
				// 200, which is below zero, so the newer file comes first.
				public int compare(File f2, File f1)
				{
					return Long.valueOf(f1.lastModified()).compareTo(f2.lastModified());
				} 
			});
			for (int i=0; i < files.length; i++)
			{
				long modified=files[i].lastModified();
				String datestr = sdf.format(new Date(modified));
				imageItems.add(new ImageItem(datestr,files[i].getAbsolutePath()));
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		getData();
		gridView = (GridView) findViewById(R.id.gridView);
		TextView warn = (TextView) findViewById(R.id.textWarn);

		// With no items, the grid is hidden and the warning text is shown instead.
		if (imageItems.size()> 0) {
			warn.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			// The first resume with images builds the adapter and click listener; later ones hand
			// the fresh list to updateItems.
			if (customGridAdapter == null) {

				Log.e(TAG,"new adapter:" + imageItems.size()+ " items");
				customGridAdapter = new GridViewAdapter(this, R.layout.row_grid, imageItems);
				gridView.setAdapter(customGridAdapter);
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
						//On clicking of individual items show image on full screen
						Intent intent = new Intent(ViewCreationScreen.this,ImageDisplayScreen.class);
						intent.putExtra("imgPath", imageItems.get(position).getImagePath());
						startActivity(intent);
					}
				});

			} else {
				Log.e(TAG,"update adapter:" + imageItems.size()+ " items");
				customGridAdapter.updateItems(imageItems);
			}
		} else {
			gridView.setVisibility(View.GONE);
			warn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		// The adapter exists only if some resume found images, hence the null check.
		if (customGridAdapter != null) {
			customGridAdapter.cleanMemory();
		}
		super.onDestroy();
	}
}
