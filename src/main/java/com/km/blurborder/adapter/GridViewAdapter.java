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

/**
 * Grid cells of the given layout, each a thumbnail of the item's file and its title.
 */
public class GridViewAdapter extends ArrayAdapter<ImageItem> {

	private static final int THUMBNAIL_SIZE = 96;

	private int layoutResourceId;
	// Every thumbnail made, so that cleanMemory can recycle them
	private ArrayList<Bitmap> thumbnails = new ArrayList<Bitmap>();

	public GridViewAdapter(Context context, int layoutResourceId, ArrayList<ImageItem> data) {
		super(context, layoutResourceId, new ArrayList<ImageItem>(data));
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
		}
		ImageItem item = getItem(position);
		((TextView) row.findViewById(R.id.item_text)).setText(item.getTitle());
		Bitmap thumbnail = BitmapUtil.getBitmapFromUri(getContext(), THUMBNAIL_SIZE, THUMBNAIL_SIZE, true, null,
				item.getImagePath());
		if (thumbnail != null) {
			thumbnails.add(thumbnail);
		}
		((ImageView) row.findViewById(R.id.item_image)).setImageBitmap(thumbnail);
		return row;
	}

	public void updateItems(ArrayList<ImageItem> items) {
		clear();
		addAll(items);
	}

	public void cleanMemory() {
		for (Bitmap thumbnail : thumbnails) {
			thumbnail.recycle();
		}
		thumbnails.clear();
	}
}
