/*
 * Drives the editor under Robolectric from the outside. It writes a checkerboard photo to external
 * storage, opens BlurActivity on it, traces paths with synthetic touch events and waits out each
 * background task by watching its progress dialog. The checks cover fit-to-screen scaling, a sharp
 * inside with a blurred outside, rerunning the blur from the seek bar, saving, the back routes,
 * unreadable input and the edge fade of AppUtils. The helpers are static so the settings tests can
 * reuse them.
 */
package com.km.blurborder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.km.blurborder.customgallery.ImagePickerActivity;
import com.km.blurborder.util.AppUtils;
import com.km.blurborder.view.BlurView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BlurActivityTest {

	@Before
	public void noSharedBitmap() {
		// The editor keeps a bitmap in this static field; clearing it stops one test's image from
		// reaching the next.
		AppUtils.mSelectedBitmap = null;
	}

	/** A 640 x 400 photo of black and white 4 pixel squares. */
	static File writePhoto() throws Exception {
		Bitmap photo = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 640; x++) {
			for (int y = 0; y < 400; y++) {
				// The parity of the 4 pixel block indices picks the colour: (0, 0) is black, (4,
				// 0) white and (4, 4) black again.
				photo.setPixel(x, y, (x / 4 + y / 4) % 2 == 0 ? Color.BLACK : Color.WHITE);
			}
		}
		File file = new File(Environment.getExternalStorageDirectory(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Runs the main looper until the latest dialog, shown while a task works, is gone. */
	static void waitForDialog() throws InterruptedException {
		// Twenty seconds of wall time bound the wait, so a task that never ends fails the test
		// instead of hanging it.
		long deadline = System.currentTimeMillis() + 20000;
		do {
			// Advancing the paused main looper runs posted work, such as a task's onPostExecute,
			// which dismisses its dialog.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog == null || !dialog.isShowing()) {
				return;
			}
			// The short sleep leaves the background thread time to finish before the looper is
			// advanced again.
			Thread.sleep(10);
		} while (System.currentTimeMillis() < deadline);
		throw new AssertionError("still working");
	}

	static BlurActivity openEditor(String path) throws Exception {
		// The image path travels under the "path" key, the same extra the picker test reads from
		// the editor intent.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlurActivity.class).putExtra("path", path);
		// setup runs create, start and resume, which begin the load; waiting for the dialog lets
		// the load end.
		BlurActivity activity = Robolectric.buildActivity(BlurActivity.class, intent).setup().get();
		waitForDialog();
		return activity;
	}

	static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Traces a closed 160 pixel square around the view's centre and waits for the blur. */
	static BlurView traceSquare(BlurActivity activity) throws Exception {
		BlurView view = (BlurView) activity.findViewById(R.id.image);
		// The corners lie 80 pixels either side of the view centre; the up lands where the down
		// began, which closes the square.
		float left = view.getWidth() / 2 - 80, top = view.getHeight() / 2 - 80;
		touch(view, MotionEvent.ACTION_DOWN, left, top);
		touch(view, MotionEvent.ACTION_MOVE, left + 160, top);
		touch(view, MotionEvent.ACTION_MOVE, left + 160, top + 160);
		touch(view, MotionEvent.ACTION_MOVE, left, top + 160);
		touch(view, MotionEvent.ACTION_UP, left, top);
		waitForDialog();
		return view;
	}

	private static int brightness(Bitmap bitmap, int x, int y) {
		// Black, white and the greys a blur makes have equal channels, so red alone reads as
		// brightness.
		return Color.red(bitmap.getPixel(x, y));
	}

	@Test
	public void loadsThePhotoScaledToFitTheScreen() throws Exception {
		BlurActivity activity = openEditor(writePhoto().getPath());
		Bitmap shown = ((BlurView) activity.findViewById(R.id.image)).getBitmap();
		// Fitting the 640 x 400 photo to the view's width of 320 halves both sides.
		assertEquals(320, shown.getWidth());
		assertEquals(200, shown.getHeight());
		// (6, 1) maps back to (12, 2) in the photo; block indices 3 and 0 sum to an odd number, so
		// the pixel is white.
		assertEquals(Color.WHITE, shown.getPixel(6, 1));
	}

	@Test
	public void closedPathBlursOutsideAndKeepsTheInsideSharp() throws Exception {
		BlurActivity activity = openEditor(writePhoto().getPath());
		Bitmap result = traceSquare(activity).getBitmap();
		int outside = brightness(result, 20, 100);
		// Averaging black and white blocks gives grey, so a blurred outside lands strictly between
		// the two extremes.
		assertTrue("blurred outside: " + outside, outside > 60 && outside < 200);
		// (160, 100) maps to (320, 200), blocks 80 and 50, even, so black; (162, 100) maps to
		// (324, 200), blocks 81 and 50, so white. Exact values two pixels apart show the inside
		// was left unblurred.
		assertEquals(0, brightness(result, 160, 100));
		assertEquals(255, brightness(result, 162, 100));
		// A closed path reveals the save marker and hides the free-form instruction.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.marker_save).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.layoutInstructionFreeForm).getVisibility());
	}

	@Test
	public void liftingTheBlurBarRerunsTheBlur() throws Exception {
		BlurActivity activity = openEditor(writePhoto().getPath());
		BlurView view = traceSquare(activity);
		int before = brightness(view.getBitmap(), 20, 100);
		// Lets the main looper's pending work run before the seek bar is touched.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		SeekBar bar = (SeekBar) activity.findViewById(R.id.seekbar);
		// A tap at x 0 moves the bar to 0; the release starts another blur, awaited below, which
		// must change the outside pixel.
		touch(bar, MotionEvent.ACTION_DOWN, 0, bar.getHeight() / 2);
		touch(bar, MotionEvent.ACTION_UP, 0, bar.getHeight() / 2);
		waitForDialog();
		assertEquals(0, bar.getProgress());
		assertNotEquals(before, brightness(view.getBitmap(), 20, 100));
	}

	@Test
	public void saveWritesThePngIntoTheAppFolder() throws Exception {
		BlurActivity activity = openEditor(writePhoto().getPath());
		traceSquare(activity);
		activity.findViewById(R.id.marker_save).performClick();
		waitForDialog();
		File[] saved = new File(Environment.getExternalStorageDirectory(), "BlurPhotoLikeDSLR").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".png"));
		// A width of 320 shows that the edited, screen-sized bitmap is saved, not the 640 wide
		// original.
		assertEquals(320, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
		// The toast carries the absolute path that SaveTask reports on success.
		assertEquals("Saved to " + saved[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backMarkerAndBackKeyRestartTheEditorOnTheSamePhoto() throws Exception {
		BlurActivity activity = openEditor(writePhoto().getPath());
		ViewGroup instructions = (ViewGroup) activity.findViewById(R.id.layoutInstructionFreeForm);
		// Clicking the instruction panel's second child hides the panel.
		instructions.getChildAt(1).performClick();
		assertEquals(View.GONE, instructions.getVisibility());
		// Back before any trace leads to the picker, while back after a trace restarts the editor.
		activity.onBackPressed();
		assertEquals(ImagePickerActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity = openEditor(writePhoto().getPath());
		traceSquare(activity);
		activity.onBackPressed();
		Intent restart = shadowOf(activity).getNextStartedActivity();
		assertEquals(BlurActivity.class.getName(), restart.getComponent().getClassName());

		activity = openEditor(writePhoto().getPath());
		traceSquare(activity);
		// The back marker finishes this editor and starts a new one without a path extra; the new
		// editor still shows the 200 pixel high image and brings the instructions back.
		activity.findViewById(R.id.marker_Back).performClick();
		restart = shadowOf(activity).getNextStartedActivity();
		assertTrue(activity.isFinishing());
		assertNull(restart.getStringExtra("path"));
		BlurActivity again = Robolectric.buildActivity(BlurActivity.class, restart).setup().get();
		waitForDialog();
		assertEquals(200, ((BlurView) again.findViewById(R.id.image)).getBitmap().getHeight());
		assertEquals(View.VISIBLE, again.findViewById(R.id.layoutInstructionFreeForm).getVisibility());
	}

	@Test
	public void noPhotoOrAnUnreadableOneShowsTheErrorAndCloses() throws Exception {
		// No extras means no path, so the editor toasts the read error and finishes.
		BlurActivity activity = Robolectric.buildActivity(BlurActivity.class).setup().get();
		assertEquals("Error : In reading image", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());

		// Resetting the toasts means the next assertion sees a fresh toast, not the one left from
		// the first case.
		ShadowToast.reset();
		activity = openEditor(new File(Environment.getExternalStorageDirectory(), "missing.png").getPath());
		assertEquals("Error : In reading image", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void touchOutsideTheImageShowsTheInstruction() throws Exception {
		BlurActivity activity = openEditor(writePhoto().getPath());
		// (5, 5) lies outside the drawn image, so the touch brings the free-form instruction toast
		// and no save marker.
		touch(activity.findViewById(R.id.image), MotionEvent.ACTION_DOWN, 5, 5);
		assertEquals(activity.getString(R.string.instr_freeForm), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.findViewById(R.id.marker_save).getVisibility());
	}

	@Test
	public void edgesFadeInStepsSetByTheEdgeValue() {
		Bitmap source = Bitmap.createBitmap(100, 300, Bitmap.Config.ARGB_8888);
		source.eraseColor(Color.RED);
		// The call recycles the source, so only the returned bitmap may be read afterwards.
		Bitmap faded = AppUtils.getGraduallyTransparentEdges(source, 5);
		assertTrue(source.isRecycled());
		int[] rows = { 0, 1, 16, 17, 18, 31, 32, 150 };
		// Alpha rises by 1 per row to 16 at row 16, then by 15 per row, giving 31 at row 17 and
		// 241 at row 31, and is 255 from row 32 on.
		int[] alphas = { 0, 1, 16, 31, 46, 241, 255, 255 };
		for (int i = 0; i < rows.length; i++) {
			assertEquals("row " + rows[i], alphas[i], Color.alpha(faded.getPixel(50, rows[i])));
		}
		// The same ramp runs in from every edge by distance: row 268 lies 31 rows from the bottom
		// of 300 and gets 241, column 16 gets 16, and column 82, 17 from the right of 100, gets
		// 31.
		assertEquals(241, Color.alpha(faded.getPixel(50, 268)));
		assertEquals(16, Color.alpha(faded.getPixel(16, 150)));
		assertEquals(31, Color.alpha(faded.getPixel(82, 150)));
		assertEquals(Color.RED, faded.getPixel(50, 150));
	}
}
