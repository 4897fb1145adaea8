/*
 * Turns touch events into left or right swipe callbacks and rewrites each event's action for the
 * activity. dispatchEvent runs every event through a GestureDetector, then applies touchMode. Mode
 * 1 cancels every event. Mode 2 cancels consumed gestures and holds single taps until confirmed;
 * confirmed taps are re-dispatched to the activity with action -13, which dispatchEvent turns into
 * ACTION_UP. onFling reports short, fast horizontal moves.
 */
package unnamed;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

	private OnSwipeListener listener;
	private Activity activity;
  /**
   * Limits used by onFling, in pixels, with velocity in pixels per second; maxSwipeOffset caps
   * both axes.
   */
  private int minSwipeDistance = 100;
  private int maxSwipeOffset = 350;
  private int minSwipeVelocity = 100;
  /**
   * 1 cancels every dispatched event after detection; 2 enables the tap-deferral logic in
   * dispatchEvent.
   */
  private int touchMode = 2;
  private GestureDetector detector;
  private boolean enabled = true;
  /**
   * Set by onSingleTapUp; cleared by dispatchEvent when an unconsumed event is turned into
   * ACTION_DOWN.
   */
  private boolean pendingTap = false;
  
	public SwipeGestureListener(Activity context, OnSwipeListener listener) {
    super();
    
    this.activity = context;
    this.detector = new GestureDetector(context, this);
    this.listener = listener;
  }

	public final void dispatchEvent(MotionEvent e) {
  	if (this.enabled) {
	  	boolean gestureConsumed = this.detector.onTouchEvent(e);
	  	if (this.touchMode == 1) {
	  		e.setAction(MotionEvent.ACTION_CANCEL);
	  	} else if (this.touchMode == 2) {
	  		// через свайп не перехватываем
	      if (e.getAction() == -13) {
	        // single tap проведен
	        e.setAction(MotionEvent.ACTION_UP);
	      } else if (gestureConsumed) {
	    		e.setAction(MotionEvent.ACTION_CANCEL);
		  	} else if (pendingTap) {
	    		e.setAction(MotionEvent.ACTION_DOWN);
		  		pendingTap = false;
	  		}
	  	}
  	}
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
	  // ждем подтверждения
	  pendingTap = true;
  	return false;
  }
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// Returning true marks double taps as handled, so the detector reports them as consumed
		// and mode 2 cancels them.
		return true;
	}

  @Override
  public boolean onDoubleTapEvent(MotionEvent e) {
    return true;
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent e) {
    if (this.touchMode == 2) {
      // re-dispatch the tap marked with the custom action -13
      e.setAction(-13);
      this.activity.dispatchTouchEvent(e);
    }
    return false;
  }

	/**
	 * e1 начальное событие
	 * e2 конечное событие
	 */
  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    boolean swiped = false;

    float xDistance = Math.abs(e1.getX() - e2.getX());
    float yDistance = Math.abs(e1.getY() - e2.getY());

    // Ignore gestures that move too far horizontally or vertically
    if ((xDistance > this.maxSwipeOffset) || (yDistance > this.maxSwipeOffset)) {
      return swiped;
    }

    // Measure used for checking min horizontal swipe velocity
    float absSwipeXVelocity = Math.abs(velocityX);
    float absSwipeYVelocity = Math.abs(velocityY);
    // Example: a fling of 200 px horizontally and 40 px vertically passes the 350 px cap; with x
    // velocity above 100 it also clears the 100 px minimum distance and reports a swipe. Vertical
    // velocity plays no part in the decision.
    if ((absSwipeXVelocity > this.minSwipeVelocity) && (xDistance > this.minSwipeDistance)) {
      // Right to left swipe
      if (e1.getX() > e2.getX()) {
        this.listener.onSwipe(3);
      }
      // Left to right swipe
      else {
        this.listener.onSwipe(4);
      }
      
      swiped = true;
    }

    return swiped;
  }

}
