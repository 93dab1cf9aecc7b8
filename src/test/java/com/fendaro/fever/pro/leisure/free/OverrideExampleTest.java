/*
 * Launches OverrideExample under Robolectric and checks its window. ShadowNativeActivity's
 * onCreate sets RGB_565 and takes the surface, so the expected format and the cleared surface
 * callback must come from the activity's own later calls.
 */
package com.fendaro.fever.pro.leisure.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNativeActivity.class)
public class OverrideExampleTest {
	@Test
	public void opensWithoutTitleInRgbx8888() {
		Window window = Robolectric.buildActivity(OverrideExample.class).setup().get().getWindow();
		assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals(PixelFormat.RGBX_8888, window.getAttributes().format);
		// Reads the window's private field by reflection; it stays set for as long as the surface
		// is taken.
		assertNull("surface given back to the window", ReflectionHelpers.getField(window, "mTakeSurfaceCallback"));
	}
}
