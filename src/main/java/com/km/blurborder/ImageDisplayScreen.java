/*
 * Decodes the file whose path comes in the "imgPath" extra and makes a plain ImageView holding it
 * the whole content view; when decoding yields no bitmap, it toasts an error and finishes.
 */
package com.km.blurborder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Shows the saved image named by the "imgPath" extra full screen.
 */
public class ImageDisplayScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("imgPath"));
		if (bitmap == null) {
			Toast.makeText(this, "Error : In reading image", Toast.LENGTH_LONG).show();
			finish();
			// The return stops onCreate here; finish alone would let it go on to build the view.
			return;
		}
		ImageView image = new ImageView(this);
		image.setImageBitmap(bitmap);
		setContentView(image);
	}
}
