/*
 * A horizontal page inside the scrolling container. It keeps its page number and measures itself
 * with specs the owner pushes in through setPageMeasureSpec, not with the specs its parent passes
 * to onMeasure. It also reports every touch event as handled.
 */
package com.game.box.advance.viewscrollpageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Description: 可滑动页面视图
 * <p/>
 */
public class PageView extends LinearLayout
{
	private int pageNumber;
	/**
	 * Stays 0 until setPageMeasureSpec is called. ScrollablePageView sets it in its own onMeasure
	 * before it measures the container.
	 */
	private int mWidthMeasureSpec;
	private int mHeightMeasureSpec;

	public PageView(Context context)
	{
		super(context);
		init(context);
	}

	public PageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	private void init(Context context)
	{
		setFocusable(true);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Children still receive the event, but returning true claims the gesture for this page
		// even when no child takes it.
		super.dispatchTouchEvent(ev);
		return true;
	}

	public int getPageNumber()
	{
		return pageNumber;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Ignore the given specs and measure with the ones set by the owning page view
		widthMeasureSpec = mWidthMeasureSpec;
		heightMeasureSpec = mHeightMeasureSpec;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setPageMeasureSpec(int widthSpec, int heightSpec)
	{
		mWidthMeasureSpec = widthSpec;
		mHeightMeasureSpec = heightSpec;
	}

	public void setPageNumber(int pageNumber)
	{
		this.pageNumber = pageNumber;
	}

}
