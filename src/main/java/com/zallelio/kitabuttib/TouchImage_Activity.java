/*
 * Keeps one matrix as the image's transform. fitImage resets it whenever the image or the view
 * size changes, single-finger moves translate it, and the scale listener scales it about the pinch
 * focus. After each change, fixTrans pulls the image back into place. canScrollHorizontally reads
 * the same matrix, which lets an enclosing pager leave a drag to a zoomed page.
 */
package com.zallelio.kitabuttib;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A page's image view: the image is fitted to the view, a pinch zooms it (never below the fitted
 * size) and a drag pans it while zoomed, always kept within the image.
 */
public class TouchImage_Activity extends ImageView {
	Matrix matrix = new Matrix();
	// The zoom over the fitted size; 1 is fitted.
	float saveScale = 1f;
	PointF last = new PointF();
	ScaleGestureDetector mScaleDetector;

	public TouchImage_Activity(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	private void fitImage() {
		// Before layout the width is 0 and the target rect would be empty, so fitting waits for
		// onSizeChanged.
		if (getDrawable() == null || getWidth() == 0) {
			return;
		}
		// CENTER scales uniformly to fit inside the view and then centres. For example, a 100x200
		// image in a 320x480 view scales by 2.4 to 240x480, with a 40 px offset across.
		matrix.setRectToRect(imageRect(new Matrix()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		saveScale = 1f;
		setImageMatrix(matrix);
	}

	/** The image's bounds on the view through the given matrix. */
	private RectF imageRect(Matrix m) {
		Drawable d = getDrawable();
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		m.mapRect(r);
		return r;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		PointF curr = new PointF(event.getX(), event.getY());
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE
				&& !mScaleDetector.isInProgress()) {
			matrix.postTranslate(curr.x - last.x, curr.y - last.y);
			fixTrans();
		}
		// last is updated on every event, including DOWN and pinch moves, so the next pan step
		// measures from the latest finger position and does not jump.
		last.set(curr);
		setImageMatrix(matrix);
		return true;
	}

	/** Whether a zoomed image can still pan left (direction < 0) or right (direction > 0). */
	@Override
	public boolean canScrollHorizontally(int direction) {
		if (getDrawable() == null) {
			return false;
		}
		RectF r = imageRect(matrix);
		// The 1-pixel slack stops float rounding at a fitted or edge-aligned image from reporting
		// room to scroll.
		return direction < 0 ? r.left < -1 : r.right > getWidth() + 1;
	}

	/** Moves the image back so that no gap shows where it is larger than the view. */
	private void fixTrans() {
		RectF r = imageRect(matrix);
		matrix.postTranslate(fixOffset(r.left, r.right, getWidth()),
				fixOffset(r.top, r.bottom, getHeight()));
	}

	private static float fixOffset(float start, float end, float size) {
		if (end - start <= size) {
			// Smaller than the view: centred.
			return (size - end - start) / 2;
		}
		// When the image is larger than the view, a gap at the start is closed first, otherwise a
		// gap at the end; with neither, it does not move.
		if (start > 0) {
			return -start;
		}
		return end < size ? size - end : 0;
	}

	private class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Clamped at 1 so zooming out stops at the fitted size, and factor is the step
			// actually applied. For example, saveScale 1.5 and a gesture of 0.5 give newScale 1
			// and a factor of about 0.667.
			float newScale = Math.max(1f, saveScale * detector.getScaleFactor());
			float factor = newScale / saveScale;
			saveScale = newScale;
			matrix.postScale(factor, factor, detector.getFocusX(),
					detector.getFocusY());
			fixTrans();
			return true;
		}
	}
}
