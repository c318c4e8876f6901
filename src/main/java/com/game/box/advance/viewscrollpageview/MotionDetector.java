/*
 * Tracks a touch gesture from its down point and decides whether it has become a horizontal
 * scroll. start must come first with the down event, and addMotionEvent feeds each later event.
 * The VelocityTracker holds the gesture's speed for a caller to read when the finger lifts.
 */
package com.game.box.advance.viewscrollpageview;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Description: 判断手势意图, 并记录手势速度
 * <p>
 */
public class MotionDetector
{
	private final int		touchSlop;
	private VelocityTracker	velocityTracker;
	private float			startX;
	private float			startY;
	private float			lastX;
	private float			lastY;

	@SuppressWarnings("deprecation")
	public MotionDetector()
	{
		// The static touch slop is treated as dp and scaled, so the threshold in pixels grows with
		// screen density.
		this.touchSlop = DisplayManager.dipToPixel(ViewConfiguration.getTouchSlop());
		this.velocityTracker = VelocityTracker.obtain();
	}

	/**
	 * Begins a gesture at the down point.
	 */
	public void start(MotionEvent event)
	{
		this.velocityTracker.clear();
		this.startX = event.getX();
		this.startY = event.getY();
		addMotionEvent(event);
	}

	public void addMotionEvent(MotionEvent event)
	{
		this.velocityTracker.addMovement(event);
		this.lastX = event.getX();
		this.lastY = event.getY();
	}

	/**
	 * Horizontal once the finger has gone past the touch slop, farther across than up or down.
	 */
	public MotionIntent detect()
	{
		float dx = Math.abs(this.lastX - this.startX);
		float dy = Math.abs(this.lastY - this.startY);
		// With a slop of 12, moving from (100,100) to (115,105) gives dx 15 and dy 5, a horizontal
		// scroll; moving to (110,130) gives UNKNOWN.
		if (dx > this.touchSlop && dx > dy)
			return MotionIntent.HORIZONTAL_SCROLL;
		return MotionIntent.UNKNOWN;
	}

	public void reset()
	{
		this.velocityTracker.clear();
		// Moving the last point back to the start makes detect report UNKNOWN until new movement
		// arrives.
		this.lastX = this.startX;
		this.lastY = this.startY;
	}

	public VelocityTracker getVelocityTracker()
	{
		return this.velocityTracker;
	}

	public static enum MotionIntent
	{
		UNKNOWN, HORIZONTAL_SCROLL
	}
}
