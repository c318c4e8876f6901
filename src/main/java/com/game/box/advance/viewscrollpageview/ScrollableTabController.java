/*
 * A tab strip whose children are placed from a scroll offset pushed in by setMyScrollX, so the
 * tabs slide as the pages scroll. It also watches touches with a MotionDetector. Each down, move
 * and up is reported to an OnTouchScrollListener, and a move is intercepted once the detector
 * calls the gesture a horizontal scroll, after which onTouchEvent forwards the events to the
 * listener. Every layout pass places every child, not only passes where the size changed.
 */
package com.game.box.advance.viewscrollpageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Description: 滚动Tab控制器
 * <p>
 */
public class ScrollableTabController extends FrameLayout
{
	private OnTouchScrollListener		mOnTouchScrollListener;
	private MotionDetector				motionDetector;
	private MotionDetector.MotionIntent	motionIntent;

	/**
	 * The offset used to place the tabs: the page scroll offset scaled to the inner width and
	 * negated.
	 */
	private int	mMyScrollX	= 0;
	/**
	 * The last page scroll offset received, rescaled when the width changes.
	 */
	private int	mOriScrollX	= 0;
	private int	mOriWidth	= 0;

	public ScrollableTabController(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.motionDetector = new MotionDetector();
		init(context);
	}

	public ScrollableTabController(Context context)
	{
		super(context);
		this.motionDetector = new MotionDetector();
		init(context);
	}

	private void init(Context context)
	{
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		if (changed)
		{
			if (mOriWidth != 0)
			{
				// The stored offset is scaled by the same ratio as the width. Going from width 540
				// to 1080 turns offset 300 into 600.
				double modifyrate = (double) this.getWidth() / (double) mOriWidth;
				mOriScrollX = (int) (mOriScrollX * modifyrate);
				updateScrollX();
			}
			mOriWidth = this.getWidth();
		}
		postOnScrollChanged(left, top, right, bottom);
	}

	private void updateScrollX()
	{
		int paddingleft = getPaddingLeft();
		int paddingright = getPaddingRight();
		int width = getWidth();

		// Width 1000 with 50 padding on each side and page offset 1000 gives -(900/1000 * 1000) =
		// -900.
		mMyScrollX = -(int) (((float) (width - paddingleft - paddingright) / (float) width) * mOriScrollX);
	}

	public void setMyScrollX(int myScrollX)
	{
		mOriScrollX = myScrollX;
		updateScrollX();
		requestLayout();
	}

	private void postOnScrollChanged(int left, int top, int right, int bottom)
	{
		int myScrollX = mMyScrollX;
		int paddingLeft = this.getPaddingLeft();
		int paddingRight = this.getPaddingRight();
		int childcount = this.getChildCount();
		int width = getWidth();
		int height = getHeight();
		int pagewidth = width - paddingLeft - paddingRight;
		for (int i = 0; i < childcount; i++)
		{
			View child = this.getChildAt(i);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// Spreads the children across the inner width and shifts them by half the free width
			// per page scrolled. With pagewidth 900, a child 300 wide and offset 0, child 0 sits
			// at 300 and child 1 at 600. At offset -900, each child moves left by 300.
			int childLeft = (int) (((double)(pagewidth - childWidth) * myScrollX) / (pagewidth * 2) + ((i + 1) * (pagewidth - childWidth)) / 2.0);

			// Centres the child vertically. The bottom is height minus childTop, so the top and
			// bottom margins match.
			int childTop = (height - childHeight) / 2;
			child.layout(childLeft + paddingLeft, childTop, childLeft + paddingLeft + childWidth, height - childTop);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		boolean intercepted = false;
		int action = event.getAction();
		if (MotionEvent.ACTION_DOWN == action)
		{
			this.motionDetector.start(event);
			this.motionIntent = MotionDetector.MotionIntent.UNKNOWN;
			if (this.mOnTouchScrollListener != null)
				this.mOnTouchScrollListener.onInterceptTouchDown(event);
		}
		else if (MotionEvent.ACTION_MOVE == action)
		{
			if (this.mOnTouchScrollListener != null)
				this.mOnTouchScrollListener.onInterceptTouchMove(event);
			// Each move is fed to the detector only while the intent is still unknown.
			if (MotionDetector.MotionIntent.UNKNOWN == this.motionIntent)
			{
				this.motionDetector.addMotionEvent(event);
				this.motionIntent = this.motionDetector.detect();
			}
			// Any other result is reset to unknown, so the next move is tested again.
			if (MotionDetector.MotionIntent.HORIZONTAL_SCROLL == this.motionIntent)
				intercepted = true;
			else
				this.motionIntent = MotionDetector.MotionIntent.UNKNOWN;
		}
		else if (MotionEvent.ACTION_UP == action)
		{
			if (this.mOnTouchScrollListener != null)
				this.mOnTouchScrollListener.onInterceptTouchUp(event);
			// The detector is reset only on up; the next down starts it again.
			this.motionDetector.reset();
		}
		return intercepted;
	}

	public interface OnTouchScrollListener
	{
		public boolean onTouchScroll(MotionEvent e);

		public boolean onInterceptTouchMove(MotionEvent e);

		public boolean onInterceptTouchUp(MotionEvent e);

		public boolean onInterceptTouchDown(MotionEvent e);
	}

	public void setOnTouchScrollListener(OnTouchScrollListener l)
	{
		this.mOnTouchScrollListener = l;
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		if (this.mOnTouchScrollListener != null)
		{
			// After interception the gesture goes to the listener. ScrollablePageView replays it
			// on the page container.
			return this.mOnTouchScrollListener.onTouchScroll(event);
		}
		return super.onTouchEvent(event);
	}

}
