/*
 * Robolectric tests of the page viewer. Each test builds a ViewPager_Activity, drives its buttons,
 * dialog or touch input, and checks the pager position, page-count text, share intent, wallpaper
 * or image transform. touch, drag and pinch build raw MotionEvents, so the real gesture handling
 * of ExtendedViewPager, ViewPager and TouchImage_Activity runs. shown reads where a page's image
 * lands, and the zoom test uses it with canScrollHorizontally to check that a zoomed page pans
 * before the pager turns.
 */
package com.zallelio.kitabuttib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.util.ExtendedViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerActivityTest {
	ViewPager_Activity activity;
	ExtendedViewPager pager;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(ViewPager_Activity.class).setup().get();
		pager = activity.findViewById(R.id.view_pager);
	}

	void click(int id) {
		activity.findViewById(id).performClick();
		// A click may post work to the main looper; idling runs it before the test reads results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsOnePageImagePerAssetFileAndCountFollowsPage() throws Exception {
		String[] files = activity.getAssets().list("allwallpaper");
		PagerAdapter adapter = pager.getAdapter();
		assertEquals(files.length, adapter.getCount());
		for (int i = 0; i < files.length; i++) {
			Bitmap file = BitmapFactory.decodeStream(activity.getAssets().open("allwallpaper/" + files[i]));
			// A throwaway parent lets each page be built without the pager showing it.
			View page = (View) adapter.instantiateItem(new FrameLayout(activity), i);
			// sameAs compares pixels, so each page must show its asset file's image, in list
			// order.
			assertTrue(file.sameAs(((BitmapDrawable) ((TouchImage_Activity) page).getDrawable()).getBitmap()));
		}
		assertEquals("Page # 0", text(R.id.text_countdetal));
		pager.setCurrentItem(2);
		assertEquals("Page # 2", text(R.id.text_countdetal));
		assertEquals("Ad", text(R.id.adView));
	}

	@Test
	public void previousAndNextWrapRound() {
		// From the first page, previous wraps to the last one, so the asset folder here holds
		// three pages.
		click(R.id.prev_image);
		assertEquals(2, pager.getCurrentItem());
		click(R.id.next_image);
		assertEquals(0, pager.getCurrentItem());
		click(R.id.next_image);
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void goToPickerMovesPagerToPickedPage() {
		click(R.id.goto_image);
		NumberPicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.numberPicker1);
		assertEquals(0, picker.getMinValue());
		assertEquals(50, picker.getMaxValue());
		// Calls the picker's listener directly, as a scroll of the picker would, with old value 0
		// and new value 2.
		shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, 2);
		assertEquals(2, pager.getCurrentItem());
	}

	@Test
	public void shareOpensChooserOverMailWithAppNameAndCurrentPage() throws Exception {
		pager.setCurrentItem(1);
		click(R.id.share_image);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Kitab ul Tib", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		Uri page = mail.getParcelableExtra(Intent.EXTRA_STREAM);
		// Pager position 1 is shared as the asset page2.png.
		assertEquals("content://com.zallelio.kitabuttib/allwallpaper/page2.png", page.toString());
		// Reading the URI back goes through the content resolver, so this also checks that
		// Asset_Provider serves the same image.
		assertTrue(BitmapFactory.decodeStream(activity.getAssets().open("allwallpaper/page2.png"))
				.sameAs(BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(page))));
	}

	@Test
	public void setWallpaperSetsDrawnPageAtScreenSize() {
		click(R.id.setwall_image);
		// Robolectric's WallpaperManager shadow keeps the bitmap set for the system wallpaper.
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, wallpaper.getWidth());
		assertEquals(activity.getResources().getDisplayMetrics().heightPixels, wallpaper.getHeight());
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
	}

	static MotionEvent touch(int action, float... xy) {
		// xy holds x,y pairs, one per pointer; pointer i gets id i.
		int n = xy.length / 2;
		PointerProperties[] props = new PointerProperties[n];
		PointerCoords[] coords = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new PointerProperties();
			props[i].id = i;
			coords[i] = new PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// No meta or button state, precision 1, and device id, edge flags, source and flags all 0.
		return MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	void drag(float fromX, float toX) {
		pager.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, fromX, 200));
		// Ten evenly spaced moves, 10 ms apart, give each event a later timestamp, so the pager
		// sees a finite speed when deciding whether to fling.
		for (int i = 1; i <= 10; i++) {
			SystemClock.sleep(10);
			pager.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, 200));
		}
		pager.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, toX, 200));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Two fingers on the page, centred on x 160, from one gap between them to another. */
	static void pinch(View page, float fromGap, float toGap) {
		// Marks pointer index 1 in a POINTER_DOWN or POINTER_UP action.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		page.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 160 - fromGap, 200));
		page.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | second, 160 - fromGap, 200, 160 + fromGap, 200));
		for (int i = 1; i <= 6; i++) {
			float gap = fromGap + (toGap - fromGap) * i / 6;
			page.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 160 - gap, 200, 160 + gap, 200));
		}
		page.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | second, 160 - toGap, 200, 160 + toGap, 200));
		page.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 160 - toGap, 200));
	}

	static RectF shown(ImageView page) {
		RectF r = new RectF(page.getDrawable().getBounds());
		page.getImageMatrix().mapRect(r);
		return r;
	}

	@Test
	public void pinchZoomsPageWhichPansBeforePagerTurns() {
		TouchImage_Activity page = (TouchImage_Activity) pager.getChildAt(0);
		float fitted = shown(page).width();
		// A gap going from 150 to 60 would scale by 0.4; the clamp holds the image at its fitted
		// size.
		pinch(page, 150, 60); // zooming out stops at the fitted size
		assertEquals(fitted, shown(page).width(), 0.5f);
		assertFalse(page.canScrollHorizontally(1) || page.canScrollHorizontally(-1));

		// A gap going from 90 to 150 zooms in about 1.67 times, so the image overhangs both sides.
		pinch(page, 90, 150);
		assertTrue(page.canScrollHorizontally(1) && page.canScrollHorizontally(-1));
		// The 30 px drag left is used up in panning, so the pager stays on page 0 and the image
		// still has room to the right.
		drag(200, 170); // a short drag only pans the zoomed page
		assertEquals(0, pager.getCurrentItem());
		assertTrue(page.canScrollHorizontally(1));
		drag(300, 20); // pans to the page's right edge, then the pager takes over
		// canScrollHorizontally(1) needs right above width+1, so an edge within half a pixel of
		// the view's reads as no room left.
		assertEquals(page.getWidth(), shown(page).right, 0.5f);
		assertFalse(page.canScrollHorizontally(1));
		assertEquals(1, pager.getCurrentItem());
		drag(300, 20); // page 1 is at fitted size: the pager turns at once
		assertEquals(2, pager.getCurrentItem());
	}
}
