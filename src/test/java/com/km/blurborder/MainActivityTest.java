/*
 * Opens the launcher and clicks each button in turn, checking that the next started activity is
 * the matching screen.
 */
package com.km.blurborder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.km.blurborder.customgallery.ImagePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void eachButtonStartsItsScreen() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The two arrays pair by index: button i must start screens[i].
		int[] buttons = { R.id.button_pick, R.id.button_creations, R.id.button_settings };
		Class<?>[] screens = { ImagePickerActivity.class, ViewCreationScreen.class, SettingsActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			// getNextStartedActivity takes the intent off the queue, so each pass sees the one its
			// own click started.
			assertEquals(screens[i].getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
