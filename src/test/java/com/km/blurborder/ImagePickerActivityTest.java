/*
 * Checks the picker against Robolectric's MediaStore. A 64 x 48 PNG is written through the content
 * resolver and the picker is opened. A tap on its first cell must start the editor with a path
 * that decodes to that image. With no media, the warning text shows.
 */
package com.km.blurborder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.km.blurborder.customgallery.ImagePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerActivityTest {

	@Test
	public void tapOnAPhotoOpensTheEditorWithItsPath() throws Exception {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues photo = new ContentValues();
		photo.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
		// insert returns the new row's uri and openOutputStream writes the image bytes behind it,
		// so the picker's DATA query finds a readable file.
		try (OutputStream out = resolver.openOutputStream(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo))) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
		// Idling the main looper lets the grid lay out its children before getChildAt is used.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) activity.findViewById(R.id.gridView);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent editor = shadowOf(activity).getNextStartedActivity();
		assertEquals(BlurActivity.class.getName(), editor.getComponent().getClassName());
		// A width of 64 ties the path to the inserted image.
		assertEquals(64, BitmapFactory.decodeFile(editor.getStringExtra("path")).getWidth());
	}

	@Test
	public void withNoPhotosItSaysSo() {
		ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.textWarn).getVisibility());
	}
}
