/*
 * A LinearLayout whose content can be dragged sideways and flung, clamped between a left margin
 * before the first child and a right margin after the end. onInterceptTouchEvent follows each
 * gesture from ACTION_DOWN and feeds moves to the motion detector until it reports a horizontal
 * scroll. From then on the layout takes the events, and onTouchEvent scrolls by the finger's
 * movement. A Scroller drives both fling and flingTo and is advanced in computeScroll, which fires
 * the fling listener when the animation ends.
 */
package com.game.box.advance.viewscrollpageview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class FlingableLinearLayout extends LinearLayout {
	/**
	 * Unit given to computeCurrentVelocity, so velocities are in pixels per second.
	 */
	protected static final int VELOCITY_MEASURE_TIME_MS = 1000;
	private OnFlingListener flingListener;
	private OnScrollListener scrollListener;
	private OnScrollingListener mOnScrollingListener;
	/**
	 * Set while the Scroller is still moving, so that computeScroll reports the end only once.
	 */
	private boolean notifyFlingFinished;
	private Scroller scroller;
	/**
	 * Set by onLayout from the content width; isScrollable also requires canScroll, which only
	 * setScrollable changes.
	 */
	protected boolean scrollable = true;
	protected int preX;
	protected MotionDetector motionDetector;
	protected MotionDetector.MotionIntent motionIntent;
	protected int leftScrollMargin;
	protected int rightScrollMargin;
	/**
	 * True once flingTo starts an animation, so a new touch-down does not abort it; fling clears
	 * it.
	 */
	protected boolean isScrollMode;
	private boolean canScroll = true;
	private boolean isScrolling = false;

	public FlingableLinearLayout(Context context) {
		super(context);
		motionDetector = new MotionDetector();
		init();
	}

	public FlingableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		motionDetector = new MotionDetector();
		init();
	}

	/**
	 * Negated because a finger moving right (positive delta) must reveal content on the left,
	 * which lowers scrollX; scrollBy goes through the clamping scrollTo.
	 */
	private void doScrolling(int delta) {
		scrollBy(-delta, 0);
		invalidate();
	}

	 /**
	  * Flings only when a horizontal scroll was detected and the release speed passes the system
	  * minimum. The Y range is pinned to the current scrollY, so only X moves.
	  */
	 private boolean fling(int left,int right){
        boolean handled = false;
	      if(scrollable){
	    	  Log.d(null, "FlingableLinerLayout.fling");
	    	  if(MotionDetector.MotionIntent.HORIZONTAL_SCROLL == motionIntent){
	    		  int xVelocity = getVelocityX();
	    		  FlingDirection flingDirection = getFlingDirection(xVelocity);
	    		  if(FlingDirection.NONE != flingDirection){
	    			  int top = getScrollY(); 
		    		  isScrollMode = false;
		    		  scroller.fling(getScrollX(), getScrollY(), -xVelocity, 0,
		    				  left, right, top, top);
	    			  invalidate();
	    			  handled = true;
	    		  }
	    	  }
	      }
		return handled;
	}
	  
	private FlingDirection getFlingDirection(int xVelocity) {
		FlingDirection flingDirection = FlingDirection.NONE;
		if(MotionDetector.MotionIntent.HORIZONTAL_SCROLL == motionIntent){
			int velocity = Math.abs(xVelocity);
			int minimumVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
			if(velocity > minimumVelocity){
				if(xVelocity > 0){
					flingDirection = FlingDirection.RIGHT;
				} else {
					flingDirection = FlingDirection.LEFT;
				}
			}
		}
		return flingDirection;
	}

	/**
	 * Resets the detector after reading, so call it once per gesture, after the last move.
	 */
	private int getVelocityX() {
		VelocityTracker velocityTracker = motionDetector.getVelocityTracker();
		velocityTracker.computeCurrentVelocity(VELOCITY_MEASURE_TIME_MS);
		int xVelocity = (int)velocityTracker.getXVelocity();
		motionDetector.reset();
		return xVelocity;
	}

	private void init() {
		scroller = new Scroller(getContext());
	}

	/**
	 * preX must already be set; onInterceptTouchMove sets it when it claims the gesture.
	 */
	protected void scrollInTouch(MotionEvent event) {
		int x = (int)event.getX();
		int delta = x - preX;
		doScrolling(delta);
		preX = x;
	}

	protected void stopScroll() {
		if(!scroller.isFinished()) {
			scroller.abortAnimation();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopScroll();
	}

	/**
	 * Applies the Scroller's position with super.scrollTo, which skips this class's clamping;
	 * postInvalidate keeps this method being called until the animation ends.
	 */
	public void computeScroll() {
		if(scroller.computeScrollOffset()) {
			notifyFlingFinished = true;
			int x = scroller.getCurrX();
			scroller.getCurrY();
			int scrollY = getScrollY();
			super.scrollTo(x, scrollY);
			postInvalidate();
		} else if(notifyFlingFinished) {
			notifyFlingFinished = false;
			
			if(flingListener != null) {
				flingListener.onFlingFinished(getScrollX(), getScrollY());
			}
		}
	}

	/**
	 * When the measured and laid-out widths are equal, the range is just -leftScrollMargin to
	 * rightScrollMargin, for example -20 to 30.
	 */
	public boolean fling(){
		int minX = -leftScrollMargin;
		int maxX = getMeasuredWidth() - getWidth() + rightScrollMargin; 
		return fling(minX,maxX);
	}
	
	/**
	 * Animates to targetX over the Scroller's default duration, with no clamping to the margins.
	 */
	public boolean flingTo(int targetX){
        boolean handled = false;
		if(scrollable){
			int y = getScrollY();
			int x = getScrollX();
			int deltaX = targetX - x;
			isScrollMode = true;
			scroller.startScroll(x, y, deltaX, 0);
			invalidate();
			handled = true;
		}
		return handled; 
	}

	public FlingDirection getFlingDirection() {
		int xVelocity = getVelocityX();
		return getFlingDirection(xVelocity);
	}

	public boolean isScrollable(){
		return scrollable && canScroll;
	}

    public void setScrollable(boolean scrollable) {
        this.canScroll = scrollable;
    }

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = false;
		// Multi-touch, or a layout that cannot scroll, falls back to default handling, so the
		// children get the events.
		if(ev.getPointerCount() > 1 || !isScrollable()){
			intercept = super.onInterceptTouchEvent(ev);
		} else {
			int action = ev.getAction();
			if(MotionEvent.ACTION_DOWN == action){
				onInterceptTouchDown(ev);
			} else if(MotionEvent.ACTION_MOVE == action){
				intercept = onInterceptTouchMove(ev);
			} else if(MotionEvent.ACTION_UP == action){
				onInterceptTouchUp(ev);
				isScrolling = false;
			}
		}
		return intercept;
	}

	public void onInterceptTouchUp(MotionEvent ev) {
		motionDetector.reset();
	}

	public boolean onInterceptTouchMove(MotionEvent ev) {
		boolean intercept = false;
		// The detector gets moves only until it decides. A decision other than horizontal resets
		// motionIntent to UNKNOWN, so later moves are tested again.
		if(MotionDetector.MotionIntent.UNKNOWN == motionIntent){
			motionDetector.addMotionEvent(ev);
			motionIntent = motionDetector.detect();
			if(isScrollable() && MotionDetector.MotionIntent.HORIZONTAL_SCROLL == motionIntent){
				preX = (int)ev.getX();
				intercept = true;
			} else {
				motionIntent =  MotionDetector.MotionIntent.UNKNOWN;
			}
		}
		return intercept;
	}

	public void onInterceptTouchDown(MotionEvent ev) {
		// A touch stops a running fling but leaves a flingTo animation in place.
		if(!isScrollMode){
			stopScroll();
		}
		motionDetector.start(ev);
		motionIntent = MotionDetector.MotionIntent.UNKNOWN;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	    
		super.onLayout(changed, l, t, r, b);
		int count = getChildCount();
		int childWidth = 0;
		// Sums the children's laid-out widths. Content scrolls only when that sum plus both
		// margins exceeds the view width; for example, 900 + 20 + 30 = 950 against a width of 1000
		// does not.
		for(int i = 0; i < count; i++){
			View child = getChildAt(i);
			childWidth += child.getWidth();
		}
		int realWidth = childWidth + leftScrollMargin + rightScrollMargin;

		scrollable = realWidth > getWidth();
		// Content fits: pin to the left margin
		if(!scrollable ){
		    super.scrollTo(-leftScrollMargin, getScrollY());
		}
	}
	
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
        if (mOnScrollingListener != null) {
            mOnScrollingListener.onScrolling(l, t, oldl, oldt);
        }
    }

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = false;
		if(!isScrollable()){
			handled = super.onTouchEvent(ev);
		} else {
			// Handles events only after interception found a horizontal scroll, and returns false
			// otherwise.
			if(MotionDetector.MotionIntent.HORIZONTAL_SCROLL == motionIntent){
				int action = ev.getAction();
				if(MotionEvent.ACTION_MOVE == action){
					isScrolling = true;
					scrollInTouch(ev);
					motionDetector.addMotionEvent(ev);
				} else if(MotionEvent.ACTION_UP == action || MotionEvent.ACTION_CANCEL == action){
					motionDetector.reset();
					isScrolling = false;
				}
				handled = true;
			}
		}
		return handled;
	}

	@Override
	public void scrollTo(int x, int y) {
		if(scrollable){
			int maxX = getMeasuredWidth() - getWidth() + rightScrollMargin;
			int minX = -leftScrollMargin;
			if(x < minX){
				x = -leftScrollMargin;
			} else if(x > maxX){
				x = maxX;
			}
			super.scrollTo(x, y);
		}
	}

	/**
	 * Also jumps straight to the new left edge, bypassing the clamp; setting the right margin does
	 * not move the view.
	 */
	public void setLeftScrollMargin(int margin) {
		this.leftScrollMargin = margin;
		int x = -margin;
		int y = getScrollY();
		super.scrollTo(x, y);
	}

	public void setOnFlingListener(OnFlingListener onFlingListener) {
		this.flingListener = onFlingListener;
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.scrollListener = onScrollListener;
	}

	public void setRightScrollMargin(int margin) {
		rightScrollMargin = margin;
	}

    public void setOnScrollingListener(OnScrollingListener scrollingListener) {
        this.mOnScrollingListener = scrollingListener;
    }

	public boolean isScrolling() {
		return isScrolling;
	}

    public static enum FlingDirection {
		NONE, LEFT, RIGHT,
	};

	public interface OnFlingListener {
		public void onFlingFinished(int x, int y);
	}

	public interface OnScrollListener {
		public void onScrollChanged(int l, int t, int oldl, int oldt);
	}

    public interface OnScrollingListener {
        public void onScrolling(int l, int t, int oldl, int oldt);
    }

}
