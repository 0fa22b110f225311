/*
 * A plain holder whose package-visible fields GridView_Adapter reads directly.
 */
package com.zallelio.kitabuttib;

import android.graphics.Bitmap;

/**
 * One cell of the home grid: its icon and its title.
 */
public class Grid_Item {
	Bitmap image;
	String title;

	public Grid_Item(Bitmap image, String title) {
		this.image = image;
		this.title = title;
	}
}
