/*
 * A ViewPager that only adds the two-argument constructor, which layout inflation calls, and
 * changes no behaviour of its own.
 */
package com.example.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The page viewer's pager. ViewPager leaves a drag to a page while that page can still scroll that
 * way, so a zoomed TouchImage_Activity pans before the page turns.
 */
public class ExtendedViewPager extends ViewPager {

	public ExtendedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
