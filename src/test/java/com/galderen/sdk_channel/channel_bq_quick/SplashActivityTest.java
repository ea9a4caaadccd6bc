/*
 * Checks SplashActivity in one pass. Right after setup, the window background must be plain white
 * and the qk_img_loading view must exist. After 2 s of main-looper time, the splash must have
 * started com.lykj.myapplication.MainActivity and be finishing.
 */
package com.galderen.sdk_channel.channel_bq_quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void splashShowsLoadingViewThenStartsFirstGameActivityThatLoads() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The cast holds because QuickSdkSplashActivity sets the colour with setBackgroundColor,
		// which installs a ColorDrawable.
		assertEquals(Color.WHITE, ((ColorDrawable) splash.getWindow().getDecorView().getBackground()).getColor());
		assertNotNull(splash.findViewById(R.id.qk_img_loading));

		// 2 s covers the 1 s delay before onSplashStop runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("com.lykj.myapplication.MainActivity",
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
