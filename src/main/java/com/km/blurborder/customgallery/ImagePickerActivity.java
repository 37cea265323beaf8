/*
 * Builds a grid of every image the MediaStore lists, newest first, with each cell named after its
 * file. A tap opens the editor on the tapped image's path, and the picker then closes itself. When
 * nothing is found, it shows a warning instead of setting up the grid. The adapter then stays
 * null, which is why onDestroy checks it before freeing the thumbnails.
 */
package com.km.blurborder.customgallery;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.km.blurborder.BlurActivity;
import com.km.blurborder.R;
import com.km.blurborder.adapter.GridViewAdapter;
import com.km.blurborder.bean.Constants;
import com.km.blurborder.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * The custom gallery: a grid of the device's photos; a tap opens the editor with that photo.
 */
public class ImagePickerActivity extends Activity implements GalleryImageSelectedListener {

	private final ArrayList<ImageItem> imageItems = new ArrayList<ImageItem>();
	private GridViewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layoutgrid);

		// Only the DATA column, the file path, is requested, so column 0 below is that path;
		// sorting by DATE_ADDED DESC puts the newest image first.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves the list empty, which leads to the warning below.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				// The title is the last path segment: /sdcard/DCIM/a.jpg gets the title a.jpg.
				imageItems.add(new ImageItem(new File(path).getName(), path));
			}
			cursor.close();
		}

		GridView gridView = (GridView) findViewById(R.id.gridView);
		if (imageItems.isEmpty()) {
			findViewById(R.id.textWarn).setVisibility(View.VISIBLE);
			return;
		}
		adapter = new GridViewAdapter(this, R.layout.row_grid, imageItems);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The adapter holds a copy of this list in the same order, so a grid position also
				// indexes this list.
				onImageSelected(imageItems.get(position).getImagePath());
			}
		});
	}

	@Override
	public void onImageSelected(String path) {
		Intent intent = new Intent(this, BlurActivity.class);
		intent.putExtra(Constants.EXTRA_IMAGE_PATH, path);
		startActivity(intent);
		// Finishing takes the picker off the back stack; the editor's back key starts a new picker
		// rather than returning here.
		finish();
	}

	@Override
	protected void onDestroy() {
		if (adapter != null) {
			adapter.cleanMemory();
		}
		super.onDestroy();
	}
}
