/*
 * Covers the settings screen and how its stored choices reach the editor. One test flips the
 * magnifier toggle and picks blue on the colour dialog's hue, saturation and value bars. It then
 * checks the toggle image, the swatch and the PreferenceUtil values, also in a newly built
 * settings screen. The other stores blue and a magnifier choice, traces in the editor with
 * BlurActivityTest's helpers and reads the drawn pixels.
 */
package com.km.blurborder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.km.blurborder.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private static Bitmap draw(View view) {
		// Renders the laid-out view into a bitmap of its own size so that single pixels can be
		// read.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static void check(SettingsActivity activity, int toggle, int color) {
		ImageView magnify = (ImageView) activity.findViewById(R.id.image_magnifying);
		// The drawable's resource id shows which toggle image is set.
		assertEquals(toggle, shadowOf(magnify.getDrawable()).getCreatedFromResId());
		Bitmap swatch = draw(activity.findViewById(R.id.imageView_color));
		assertEquals(color, swatch.getPixel(swatch.getWidth() / 2, swatch.getHeight() / 2));
	}

	private static void setBar(View dialogView, String name, int progress) {
		ArrayList<View> found = new ArrayList<View>();
		// The dialog's bars are found through their content description, which carries the bar's
		// name.
		dialogView.findViewsWithText(found, name, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		((SeekBar) found.get(0)).setProgress(progress);
	}

	@Test
	public void toggleAndPickedColourAreStoredAndShownAgain() {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// By default the magnifier is on and the line colour is white.
		check(activity, R.drawable.toggle_on, Color.WHITE);

		activity.findViewById(R.id.image_magnifying).performClick();
		activity.findViewById(R.id.imageView_color).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		View bars = picker.getWindow().getDecorView();
		// Hue 240 at full saturation and value is pure blue, the colour expected afterwards.
		setBar(bars, "Hue", 240);
		setBar(bars, "Saturation", 100);
		setBar(bars, "Value", 100);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the work posted by the confirm button run before the check.
		shadowOf(Looper.getMainLooper()).idle();
		check(activity, R.drawable.toggle_off, Color.BLUE);

		assertFalse(PreferenceUtil.getMagnifyStatus(activity));
		assertEquals(Color.BLUE, PreferenceUtil.getLineColor(activity));
		// A new screen reads the stored values, so they outlive the activity that set them.
		check(Robolectric.buildActivity(SettingsActivity.class).setup().get(), R.drawable.toggle_off, Color.BLUE);
	}

	/** Draws the editor's view while a finger traces from the centre to the right. */
	private static Bitmap tracing(boolean magnifier) throws Exception {
		// An activity that is built but not set up is enough as the Context for writing the
		// preference.
		PreferenceUtil.setMagnifyStatus(Robolectric.buildActivity(SettingsActivity.class).get(), magnifier);
		BlurActivity activity = BlurActivityTest.openEditor(BlurActivityTest.writePhoto().getPath());
		View view = activity.findViewById(R.id.image);
		int x = view.getWidth() / 2, y = view.getHeight() / 2;
		BlurActivityTest.touch(view, MotionEvent.ACTION_DOWN, x, y);
		BlurActivityTest.touch(view, MotionEvent.ACTION_MOVE, x + 60, y);
		Bitmap drawn = draw(view);
		// The traced line passes 10 pixels right of its start, so that pixel has the line colour.
		assertEquals(Color.BLUE, drawn.getPixel(x + 10, y));
		return drawn;
	}

	@Test
	public void lineColourAndMagnifierReachTheEditor() throws Exception {
		PreferenceUtil.setLineColor(Robolectric.buildActivity(SettingsActivity.class).get(), Color.BLUE);
		// the window sits in the top left corner, above the photo
		assertEquals(255, Color.alpha(tracing(true).getPixel(40, 40)));
		// The finger at the centre is not in the top-left quarter, so the magnifier sits at the
		// left; without the magnifier, that corner above the photo stays transparent.
		assertEquals(0, Color.alpha(tracing(false).getPixel(40, 40)));
	}
}
