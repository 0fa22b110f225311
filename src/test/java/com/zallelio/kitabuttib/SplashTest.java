/*
 * Checks that Splash starts MainActivity on its own after at least two seconds and then finishes
 * itself.
 */
package com.zallelio.kitabuttib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void opensHomeGridAfterTwoSecondsAndCloses() throws Exception {
		// Timing starts before the activity is built, so the measured wait includes its setup.
		long start = System.nanoTime();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		Intent next = null;
		// Polls every 20 ms, at most 250 times (about 5 s), using real sleeps and not looper
		// idling. If nothing starts, next stays null and the later component check throws.
		for (int i = 0; i < 250 && next == null; i++) {
			Thread.sleep(20);
			next = shadowOf(splash).getNextStartedActivity();
		}
		long waitedMs = (System.nanoTime() - start) / 1000000;

		assertTrue("waited " + waitedMs + " ms", waitedMs >= 2000);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		System.out.println("Splash closed after " + waitedMs + " ms; the home screen follows: "
				+ next.getComponent().getShortClassName());
	}
}
