/*
 * Puts PNGs straight into the folder My creations reads. It checks that the screen lists them
 * newest first and titles them by their modified time. A tap must open the file full screen
 * through ImageDisplayScreen, and a file added while the screen is paused must appear. A second
 * test covers an empty folder and an unreadable image path.
 */
package com.km.blurborder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.km.blurborder.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ViewCreationScreenTest {

	private static File save(File folder, String name, int width, long modified) throws Exception {
		File file = new File(folder, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The width varies per file and marks which file a screen shows; the height is fixed
			// at 30.
			Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Setting the modified time fixes the order the screen sorts by.
		file.setLastModified(modified);
		return file;
	}

	@Test
	public void listsSavedPngsNewestFirstAndATapShowsOneFullScreen() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "BlurPhotoLikeDSLR");
		folder.mkdirs();
		save(folder, "a.png", 40, 1500000000000L);
		File newest = save(folder, "b.png", 50, 1600000000000L);

		ActivityController<ViewCreationScreen> controller = Robolectric.buildActivity(ViewCreationScreen.class).setup();
		ViewCreationScreen activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) activity.findViewById(R.id.gridView);
		assertEquals(2, grid.getCount());
		ImageItem first = (ImageItem) grid.getItemAtPosition(0);
		assertEquals(newest.getAbsolutePath(), first.getImagePath());
		// The title is b.png's modified time formatted as month, day, hour, minute and am/pm in
		// the default time zone.
		assertEquals(new SimpleDateFormat("MMM dd hh:mm aaa").format(new Date(1600000000000L)), first.getTitle());

		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent display = shadowOf(activity).getNextStartedActivity();
		ImageDisplayScreen screen = Robolectric.buildActivity(ImageDisplayScreen.class, display).setup().get();
		// setContentView put the ImageView straight into the content frame, so it is that frame's
		// first child.
		ImageView image = (ImageView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// A width of 50 identifies b.png, the newest file.
		assertEquals(50, shown.getWidth());

		// an image saved meanwhile shows when the screen comes back
		save(folder, "c.png", 60, 1700000000000L);
		// Pause then resume makes the screen reread the folder, so c.png appears.
		controller.pause().resume();
		assertEquals(3, grid.getCount());
	}

	@Test
	public void withNoSavedImagesItWarnsAndAnUnreadableOneCloses() {
		// With nothing saved, the warning shows and the grid is hidden.
		ViewCreationScreen activity = Robolectric.buildActivity(ViewCreationScreen.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.textWarn).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.gridView).getVisibility());

		// A path to no file makes ImageDisplayScreen toast the read error and finish.
		Intent missing = new Intent().putExtra("imgPath", "/missing.png");
		ImageDisplayScreen screen = Robolectric.buildActivity(ImageDisplayScreen.class, missing).setup().get();
		assertEquals("Error : In reading image", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}
}
