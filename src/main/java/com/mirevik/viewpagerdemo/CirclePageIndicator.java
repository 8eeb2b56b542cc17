/*
 * Draws a row of circles for the pages of a ViewPager and repaints when the page changes.
 * setViewPager registers this view as the pager's page change listener and detaches it from any
 * earlier pager. Each callback is then passed on to the optional listener stored by
 * setOnPageChangeListener, since the pager itself holds this view. The style setters only change a
 * Paint or the radius and then invalidate.
 */
package com.mirevik.viewpagerdemo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One circle per page of the pager's adapter, the current page filled; page changes are passed on
 * to the listener set through setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements PageIndicator {
	private final Paint paintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius = 10;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paintStroke.setStyle(Paint.Style.STROKE);
	}

	public void setRadius(float radius) {
		this.radius = radius;
		invalidate();
	}

	public void setPageColor(int pageColor) {
		paintPageFill.setColor(pageColor);
		invalidate();
	}

	public void setFillColor(int fillColor) {
		paintFill.setColor(fillColor);
		invalidate();
	}

	public void setStrokeColor(int strokeColor) {
		paintStroke.setColor(strokeColor);
		invalidate();
	}

	public void setStrokeWidth(float strokeWidth) {
		paintStroke.setStrokeWidth(strokeWidth);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until a pager with an adapter is attached. A count of 0 draws nothing
		// either.
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		float step = radius * 3;
		// The circles are three radii apart and centred as a group. With radius 10, count 3 and
		// width 200, step is 30 and the first centre is (200 - 60) / 2 = 70, giving centres at 70,
		// 100 and 130.
		float left = (getWidth() - step * (count - 1)) / 2;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			float cx = left + i * step;
			canvas.drawCircle(cx, cy, radius, i == viewPager.getCurrentItem() ? paintFill : paintPageFill);
			// The outline is drawn over each filled circle. Its width is Paint's default of 0, a
			// hairline, until setStrokeWidth changes it.
			canvas.drawCircle(cx, cy, radius, paintStroke);
		}
	}

	@Override
	public void setViewPager(ViewPager view) {
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = view;
		viewPager.addOnPageChangeListener(this);
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		// setViewPager must be called first, because this uses the stored pager directly.
		viewPager.setCurrentItem(item);
		invalidate();
	}

	@Override
	public void notifyDataSetChanged() {
		// A redraw is enough, because onDraw reads the adapter count every time.
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// onDraw reads the current page from the pager, so a redraw is all a selection needs here.
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
