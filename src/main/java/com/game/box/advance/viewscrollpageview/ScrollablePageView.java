/*
 * A frame that stacks a tab strip, inflated from a layout, above a wide horizontal container with
 * one page per view width. setTotalPages creates empty PageViews, and a PageProvider fills each
 * page the first time it is shown or scrolled onto. Taps on tabs, showNext and showPrev, and the
 * end of a drag or fling all go through showPage or flingToPage, which scroll the container to
 * width times the page number. Scroll changes are passed to the tab strip, and when the container
 * comes to rest on a page boundary a PageEventObserver is told. Touches on the strip are forwarded
 * to the container.
 */
package com.game.box.advance.viewscrollpageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import social.puzzle.casual.action.gamebox.R;

/**
 * Description: 可以左右滑动切换界面的View
 * <p>
 */
public class ScrollablePageView extends FrameLayout
{
	/**
	 * Holds the pages side by side. onMeasure makes it as wide as the view width times the page
	 * count.
	 */
	protected FlingableLinearLayout pageContainer;
	protected PageProvider pageProvider;
	private PageEventObserver pageEventObserver;
	/**
	 * Kept in the same order as the container's children, so index i is page i at scroll offset i
	 * times width.
	 */
	protected List<PageView> pages;

	/**
	 * Set by preparePage. showNext and showPrev step from it.
	 */
	private int mCurrentIndex;
	private ScrollableTabController pageIndicator;

	private FlingableLinearLayout.OnScrollListener scrollListener;
	/**
	 * The last page asked for by showPage or flingToPage. onLayout shows it again when the size
	 * changes.
	 */
	private int curPageNumber;
	// set until the first page has been shown
	private boolean isPageFirstShown;
	/**
	 * The page asked for while the width was still 0; the first onLayout shows it.
	 */
	private int firstShownPageNumber;

	private List<View> pageIndicatorViews;

	private View.OnClickListener	mOnTabClickListener = new View.OnClickListener()
	{

		public void onClick(View v)
		{
			// The tab's child index is used as the page number, so tab order must match page
			// order. A view that is not a tab gives -1, which showPage ignores.
			int index = indexOfIndicator(v);
			showPage(index, true);
		}
	};

	private ScrollableTabController.OnTouchScrollListener mOnTouchScrollListener = new ScrollableTabController.OnTouchScrollListener()
	{
		public boolean onTouchScroll(MotionEvent ev)
		{
			// Touches the tab strip keeps for itself are replayed on the page container, so
			// dragging the strip scrolls the pages.
			return pageContainer.dispatchTouchEvent(ev);
		}

		public boolean onInterceptTouchMove(MotionEvent ev)
		{
			return pageContainer.onInterceptTouchMove(ev);
		}

		public boolean onInterceptTouchUp(MotionEvent ev)
		{
			pageContainer.onInterceptTouchUp(ev);
			return false;
		}

		public boolean onInterceptTouchDown(MotionEvent ev)
		{
			pageContainer.onInterceptTouchDown(ev);
			return false;
		}
	};

	public ScrollablePageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	public ScrollablePageView(Context context)
	{
		super(context);
		init(context);
	}

	public ScrollablePageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	private void init(Context context)
	{
		pages = new ArrayList<PageView>();
		this.isPageFirstShown = true;

		pageContainer = new FlingableLinearLayout(context);
		pageContainer.setHorizontalScrollBarEnabled(true);
		pageContainer.setVerticalScrollBarEnabled(false);

		LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		addView(pageContainer, layoutParams);

		// The inflated root must be a ScrollableTabController whose direct children are all
		// TextViews, or the casts here and in setupPageIndicator fail.
		pageIndicator = (ScrollableTabController) View.inflate(context, R.layout.homepage_title, null);
		pageIndicator.setOnTouchScrollListener(this.mOnTouchScrollListener);
		setupPageIndicator(pageIndicator);
		FrameLayout.LayoutParams indicatorLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(pageIndicator, indicatorLayoutParams);
	}

	private void setupPageIndicator(ScrollableTabController pageIndicator)
	{
		int childCount = pageIndicator.getChildCount();
		this.pageIndicatorViews = new ArrayList<View>();
		for (int j = 0; j < childCount; j++)
		{
			TextView child = (TextView) pageIndicator.getChildAt(j);
			child.setOnClickListener(mOnTabClickListener);
			this.pageIndicatorViews.add(child);
		}
	}

	// 滚动到指定页, 用于Fling翻页
	private void flingToPage(int pageNum)
	{
		// Unlike showPage, this neither checks the range nor requests content. The scroll listener
		// prepares the page once the fling lands exactly on its offset.
		this.curPageNumber = pageNum;

		int width = getMeasuredWidth();
		int targetX = width * pageNum;
		this.pageContainer.flingTo(targetX);
	}

	private int getLeftPageNum(int scrollX)
	{
		int width = getMeasuredWidth();
		// Width 1000, scrollX 2300 gives page 2, the page partly visible on the left. scrollX 2000
		// gives 1999/1000 = 1, the previous page. scrollX 0 gives -1/1000 = 0 in integer division,
		// so the view stays on page 0.
		int x = scrollX - 1;
		return x / width;
	}

	private int getRightPageNum(int scrollX)
	{
		int width = getMeasuredWidth();
		// Width 1000, scrollX 2300 gives page 3. A result past the last page becomes -1, which
		// tells the caller not to fling.
		int pageNum = scrollX / width + 1;
		if (pageNum >= this.pages.size())
			pageNum = -1;
		return pageNum;
	}

	public int getCurrentIndex()
	{
		return this.mCurrentIndex;
	}

	public void showNext()
	{
		if (this.mCurrentIndex < getTotalPages() - 1)
			animToPage(this.mCurrentIndex + 1);
	}

	public void showPrev()
	{
		if (this.mCurrentIndex > 0)
			animToPage(this.mCurrentIndex - 1);
	}

	private void preparePage(int pageNum)
	{
		this.mCurrentIndex = pageNum;
		PageView pageView = this.pages.get(pageNum);
		// Content is requested only for an empty page, so a page is filled once, and again only
		// after removePage empties it.
		if (0 == pageView.getChildCount())
		{
			pageProvider.requestPage(pageView);
		}
	}

	public void prepareAllPages()
	{
		for (int i = 0; i < this.pages.size(); i++)
			preparePage(i);
	}

	private void removePage(int pageNum)
	{
		if ((pageNum < 0) || (pageNum >= this.pages.size()))
			return;
		this.pages.get(pageNum).removeAllViews();
	}

	// snaps to the page whose middle is nearest to the given scroll position
	private void scrollToPage(int scrollX)
	{
		int width = getMeasuredWidth();
		// Adding half a width rounds to the nearest page. With width 1000, scrollX 1499 gives page
		// 1 and scrollX 1500 gives page 2.
		int x = scrollX + width / 2;
		int pageNum = x / width;

		showPage(pageNum, true);
	}

	private void showPage(int pageNum, boolean animate)
	{
		// Out-of-range numbers, including -1 from a failed tab lookup, are ignored.
		if ((pageNum < 0) || (pageNum >= this.pages.size()))
			return;
		this.curPageNumber = pageNum;
		PageView pageView = this.pages.get(pageNum);
		if (0 == pageView.getChildCount())
		{
			pageProvider.requestPage(pageView);
		}
		int width = getMeasuredWidth();
		// Before the first measure the width is 0 and no offset can be worked out, so the number
		// is saved for onLayout.
		if (0 != width)
		{
			if (animate)
			{
				this.pageContainer.flingTo(width * pageNum);
			}
			else
			{
				this.pageContainer.scrollTo(width * pageNum, this.pageContainer.getScrollY());
			}
		}
		else
			firstShownPageNumber = pageNum;
		// The first time page 0 is shown, the container may already be at offset 0, and scrolling
		// to where it already is produces no scroll callback. The listener is therefore called
		// directly, which syncs the tabs and fires onPageShown.
		if (this.isPageFirstShown && 0 == pageNum)
		{
			this.isPageFirstShown = false;
			if (null != scrollListener)
			{
				int x = this.pageContainer.getScrollX();
				int y = this.pageContainer.getScrollY();
				this.scrollListener.onScrollChanged(x, y, x, y);
			}
		}
	}

	public PageView getPage(int pageNum)
	{
		return this.pages.get(pageNum);
	}

	@Override
	protected void onFinishInflate()
	{
		this.pageContainer.setAlwaysDrawnWithCacheEnabled(true);
		this.pageContainer.setAnimationCacheEnabled(true);
		// The scroll listener is created only here, so a view built in code without inflation gets
		// no tab syncing and no onPageShown calls.
		this.scrollListener = new FlingableLinearLayout.OnScrollListener()
		{
			public void onScrollChanged(int l, int t, int oldl, int oldt)
			{
				ScrollablePageView.this.pageIndicator.setMyScrollX(l);
				int width = ScrollablePageView.this.getMeasuredWidth();
				// With no width yet, page 0 is taken as the shown page.
				if (0 == width)
				{
					preparePage(0);
					if (null != pageEventObserver)
					{
						pageEventObserver.onPageShown(pages.get(0), pageIndicatorViews, 0);
					}
				}
				else
				{
					// Only an offset that is an exact multiple of the width counts as resting on a
					// page. Offsets in between, during a drag or fling, only move the tabs.
					int hasScrolledPageWidth = l % width;
					if (0 == hasScrolledPageWidth)
					{
						int pagenum = l / width;
						int maxpage = pages.size();
						// An offset past the last page is clamped to that page. With no pages,
						// nothing is reported.
						if (pagenum >= maxpage)
						{
							if (maxpage <= 0)
								return;
							else
								pagenum = maxpage - 1;
						}

						preparePage(pagenum);
						if (null != pageEventObserver)
						{
							pageEventObserver.onPageShown(pages.get(pagenum), pageIndicatorViews, pagenum);
						}
					}
				}
			}
		};
		pageContainer.setOnScrollListener(scrollListener);
	}

	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		int action = ev.getAction();
		// When the finger lifts, snap or fling to a page. Always returns false, so children keep
		// getting the events.
		if (MotionEvent.ACTION_UP == action)
		{
			int scrollX = pageContainer.getScrollX();
			FlingableLinearLayout.FlingDirection direction = pageContainer.getFlingDirection();

			// NONE means the finger lifted without a fling, so the view snaps to the nearest page.
			if (FlingableLinearLayout.FlingDirection.NONE == direction)
			{
				scrollToPage(scrollX);
			}
			else
			{
				// A LEFT fling moves to the page on the right. Any other direction moves to the
				// page on the left.
				if (FlingableLinearLayout.FlingDirection.LEFT == direction)
				{
					int targetPageNum = getRightPageNum(scrollX);
					if (targetPageNum >= 0)
						flingToPage(targetPageNum);
				}
				else
				{
					int targetPageNum = getLeftPageNum(scrollX);
					if (targetPageNum >= 0)
						flingToPage(targetPageNum);
				}
			}
		}
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		// The tab strip sits at the top at its measured size, and the page container starts at the
		// strip's height below it.
		this.pageIndicator.layout(0, 0, this.pageIndicator.getMeasuredWidth(), this.pageIndicator.getMeasuredHeight());
		this.pageContainer.layout(0, this.pageIndicator.getMeasuredHeight(), right - left, this.pageIndicator.getMeasuredHeight() + this.pageContainer.getMeasuredHeight());
		// Jumps without animation to the page saved while the width was 0.
		if (this.isPageFirstShown)
		{
			showPage(this.firstShownPageNumber);
			this.isPageFirstShown = false;
		}
		// After a size change the old offset no longer equals width times page, so the current
		// page is shown again at the new width.
		if (changed)
			showPage(this.curPageNumber);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// The tab strip is measured with no height limit. Whatever height is left below it becomes
		// the exact page height.
		int pageIndicatorHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.UNSPECIFIED);
		this.pageIndicator.measure(widthMeasureSpec, pageIndicatorHeightMeasureSpec);

		int pageHeight = heightSize - this.pageIndicator.getMeasuredHeight();
		int pageHeightMeasureSpec = MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY);
		for (PageView pageView : this.pages)
		{
			pageView.setPageMeasureSpec(widthMeasureSpec, pageHeightMeasureSpec);
		}

		// Width 1080 with 3 pages gives a container 3240 wide, so page i starts at x = 1080 * i.
		int pageContainerWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize * this.pages.size(), MeasureSpec.EXACTLY);

		pageContainer.measure(pageContainerWidthMeasureSpec, pageHeightMeasureSpec);

		int pageHeightRes = pageContainer.getMeasuredHeight() + this.pageIndicator.getMeasuredHeight();
		// resolveSize limits the multi-page container width to the parent's width, unless the
		// parent's width spec is unspecified.
		int widthRes = resolveSize(pageContainer.getMeasuredWidth(), widthMeasureSpec);
		int heightRes = resolveSize(pageHeightRes, heightMeasureSpec);
		setMeasuredDimension(widthRes, heightRes);
	}

	public void setPageEventObserver(PageEventObserver observer)
	{
		this.pageEventObserver = observer;
	}

	public void setPageProvider(PageProvider provider)
	{
		this.pageProvider = provider;
	}

	/**
	 * Empties and removes all current pages, then creates pageCount empty pages numbered from 0;
	 * content comes from the provider when shown. A count of 0 leaves no pages.
	 */
	public void setTotalPages(int pageCount)
	{
		while (this.pageContainer.getChildCount() > 0)
		{
			// Each page is emptied before it is removed, which also detaches the content the
			// provider put into it.
			ViewGroup childView = (ViewGroup) this.pageContainer.getChildAt(0);
			childView.removeAllViews();
			this.pageContainer.removeView(childView);
		}
		this.pages.clear();
		for (int i = 0; i < pageCount; i++)
		{
			PageView pageView = new PageView(getContext());
			// The page itself takes focus ahead of its content.
			pageView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
			pageView.setPageNumber(i);
			this.pageContainer.addView(pageView);
			this.pages.add(pageView);
		}
	}

	public int getTotalPages()
	{
		return this.pages.size();
	}

	public void animToPage(int pageNum)
	{
		showPage(pageNum, true);
	}

	public void showPage(int pageNum)
	{
		showPage(pageNum, false);
	}

	public boolean isScrollable()
	{
		return this.pageContainer.isScrollable();
	}

	public void setScrollable(boolean scrollable)
	{
		this.pageContainer.setScrollable(scrollable);
	}

	private int indexOfIndicator(View tabIndicator)
	{
		return this.pageIndicator.indexOfChild(tabIndicator);
	}

	public boolean isScrolling()
	{
		return this.pageContainer.isScrolling();
	}

	public interface PageProvider
	{
		/**
		 * Fills an empty page passed in; preparePage and showPage call it. Their callers ignore
		 * the boolean result.
		 */
		public boolean requestPage(PageView pageView);

		/**
		 * Builds a complete page for a number. The home-page subclass uses this when it builds all
		 * of its pages at once.
		 */
		public PageView requestPage(int pageNum);
	}

	public interface PageEventObserver
	{
		/**
		 * Called when the container comes to rest on a page boundary, with that page, all tab
		 * views and the page number.
		 */
		public void onPageShown(PageView page, List<? extends View> indicators, int pageNum);
	}

}
