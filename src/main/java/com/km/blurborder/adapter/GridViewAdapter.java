/*
 * Feeds a grid with cells inflated from the given layout, each showing an item's title and a
 * thumbnail of its file decoded through BitmapUtil. Thumbnails are kept in a map keyed by path, so
 * scrolling back over a cell does not decode its file again. cleanMemory recycles them all and
 * empties the map; the picker screen calls it when it is destroyed.
 */
package com.km.blurborder.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.blurborder.R;
import com.km.blurborder.bean.ImageItem;
import com.km.blurborder.util.BitmapUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid cells of the given layout, each a thumbnail of the item's file and its title.
 */
public class GridViewAdapter extends ArrayAdapter<ImageItem> {

	private static final int THUMBNAIL_SIZE = 96;

	private int layoutResourceId;
	// Thumbnails by image path, each decoded once; cleanMemory recycles them
	private HashMap<String, Bitmap> thumbnails = new HashMap<String, Bitmap>();

	public GridViewAdapter(Context context, int layoutResourceId, ArrayList<ImageItem> data) {
		// The adapter keeps its own copy of the list, so the clear and addAll in updateItems never
		// change the caller's list.
		super(context, layoutResourceId, new ArrayList<ImageItem>(data));
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A recycled cell is reused as it is and only a new one is inflated; both get their title
		// and image set below.
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
		}
		ImageItem item = getItem(position);
		((TextView) row.findViewById(R.id.item_text)).setText(item.getTitle());
		Bitmap thumbnail = thumbnails.get(item.getImagePath());
		// A failed decode stores null under the path, so that file is tried again on each later
		// getView for it.
		if (thumbnail == null) {
			// Sampled down by powers of two while the result stays at least 96 x 96: a 1024 x 768
			// photo gets sample size 8 and a 128 x 96 thumbnail, because one more halving would
			// drop the height to 48.
			thumbnail = BitmapUtil.getBitmapFromUri(getContext(), THUMBNAIL_SIZE, THUMBNAIL_SIZE, true, null,
					item.getImagePath());
			thumbnails.put(item.getImagePath(), thumbnail);
		}
		((ImageView) row.findViewById(R.id.item_image)).setImageBitmap(thumbnail);
		return row;
	}

	public void updateItems(ArrayList<ImageItem> items) {
		clear();
		addAll(items);
	}

	public void cleanMemory() {
		// A recycled bitmap can no longer be drawn, so this belongs after the grid stops showing
		// them; with the map emptied, a later getView decodes afresh.
		for (Bitmap thumbnail : thumbnails.values()) {
			if (thumbnail != null) {
				thumbnail.recycle();
			}
		}
		thumbnails.clear();
	}
}
