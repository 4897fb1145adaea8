/*
 * Receives swipe direction codes; SwipeGestureListener passes 3 or 4.
 */
package unnamed;

public interface OnSwipeListener {
    void onSwipe(int direction);
}
