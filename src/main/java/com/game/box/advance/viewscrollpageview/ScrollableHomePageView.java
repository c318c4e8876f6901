package com.game.box.advance.viewscrollpageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Description: 主页的滑动页面视图
 */
public class ScrollableHomePageView extends ScrollablePageView
{
	private int mPageCount = 0;

	public ScrollableHomePageView(Context context)
	{
		super(context);
	}

	public ScrollableHomePageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ScrollableHomePageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Only stores the count; pages are created later by prepareAllPages.
	 */
	@Override
	public void setTotalPages(int pageCount)
	{
		this.mPageCount = pageCount;
	}

	@Override
	public void prepareAllPages()
	{
		// The base class with a count of 0 empties and removes the old pages and clears the list.
		// Each provider page goes into both the list and the container, so list index i matches
		// the i-th page added.
		super.setTotalPages(0);
		for (int i = 0; i < mPageCount; i++)
		{
			PageView pageView = pageProvider.requestPage(i);
			pages.add(pageView);
			pageContainer.addView(pageView);
		}
	}
}
