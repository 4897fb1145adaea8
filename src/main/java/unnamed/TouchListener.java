package unnamed;

import android.view.MotionEvent;

/**
 * Listener for chart touch events.
 */
public interface TouchListener {
    /**
     * Called in response to a touch event.
     * 
     * @param event the touch event
     * @return <code>true</code> if the event was handled, <code>false</code>
     *         otherwise
     */
    boolean onTouch(MotionEvent event);
}
