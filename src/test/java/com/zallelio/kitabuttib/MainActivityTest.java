/*
 * Robolectric tests of the home screen. Each test builds a fresh MainActivity, clicks one grid
 * position or presses back, and checks the intent it starts, the toast it shows or whether it
 * finishes. The click, back and press helpers drive the same paths a user takes. Tests for a
 * missing store app turn on activity checking halfway through, so the second click goes down the
 * failure branch.
 */
package com.zallelio.kitabuttib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	static final String DETAILS = "market://details?id=com.zallelio.kitabuttib";
	MainActivity activity;
	GridView grid;

	@Before
	public void start() {
		// setup runs create, start, post-create, resume and visible, so the grid is in place with
		// its adapter.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		grid = activity.findViewById(R.id.home_gridview);
	}

	Intent click(int position) {
		// performItemClick reaches the grid's OnItemClickListener without a touch; no view is
		// passed, and the position also serves as the id.
		grid.performItemClick(null, position, position);
		// Takes the intent off Robolectric's queue of started activities, or null when nothing was
		// started.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void gridShowsSixCellsInOrderWithIcons() {
		String[] titles = { "Kitab ul Tib", "Our Work", "Send to Friend", "Rate Us", "Feedback", "Exit" };
		assertEquals(titles.length, grid.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			assertEquals(titles[i], ((TextView) cell.findViewById(R.id.item_text)).getText().toString());
			assertNotNull(((ImageView) cell.findViewById(R.id.item_image)).getDrawable());
		}
	}

	@Test
	public void bookCellOpensPageViewer() {
		assertEquals(ViewPager_Activity.class.getName(), click(0).getComponent().getClassName());
	}

	@Test
	public void ourWorkCellSearchesStoreForPublisherOrToastsWithoutMarket() {
		Intent intent = click(1);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pub:ExampleDev", intent.getDataString());

		// From here on, startActivity throws ActivityNotFoundException for intents that nothing
		// resolves, as when no store app is installed; this drives the toast branch.
		shadowOf(activity.getApplication()).checkActivities(true);
		click(1);
		assertEquals("Couldn't launch the market", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void sendToFriendCellSharesStoreLink() {
		Intent chooser = click(2);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual share intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals("https://play.google.com/store/apps/details?id=com.zallelio.kitabuttib",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateUsCellOpensStorePageOrToastsWithoutMarket() {
		assertEquals(DETAILS, click(3).getDataString());

		shadowOf(activity.getApplication()).checkActivities(true);
		click(3);
		assertEquals("Couldn't launch the market", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void feedbackCellMailsWithAppNameSubject() {
		Intent intent = click(4);
		assertEquals(Intent.ACTION_SENDTO, intent.getAction());
		assertEquals("mailto:feedback@mail.example", intent.getDataString());
		assertEquals("Kitab ul Tib", intent.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void exitCellCloses() {
		click(5);
		assertTrue(activity.isFinishing());
	}

	AlertDialog back() {
		// The activity must claim the back key itself and show a dialog rather than simply finish.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are You Sure You Want To Quit?", shadowOf(dialog).getMessage().toString());
		assertEquals("Kitab ul Tib", shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// A button click posts the dialog's listener to the main looper; idling runs it before the
		// test checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backAsksBeforeQuittingAndYesCloses() {
		AlertDialog dialog = back();
		assertFalse(activity.isFinishing());
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateAppOpensStorePageOrWebStoreWithoutMarket() {
		// The negative button starts the rating intent; with activity checking off, the market URI
		// is simply recorded.
		press(back(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(DETAILS, shadowOf(activity).getNextStartedActivity().getDataString());

		String web = "http://play.google.com/store/apps/details?id=com.zallelio.kitabuttib";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new android.content.pm.ActivityInfo();
		browser.activityInfo.packageName = browser.activityInfo.name = "browser";
		// Only the web store URL is made resolvable, so once checking is on the market intent
		// fails and the browser fallback is taken.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		shadowOf(activity.getApplication()).checkActivities(true);
		press(back(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
