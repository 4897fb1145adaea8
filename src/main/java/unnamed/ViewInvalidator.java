/*
 * Runnable that calls invalidate on the chart view, so a redraw can be queued as a task.
 */
package unnamed;

import org.achartengine.GraphicalView;

public final class ViewInvalidator
    implements Runnable
{
    final GraphicalView view;

    public ViewInvalidator(GraphicalView view)
    {
        this.view = view;
    }

    @Override
    public final void run()
    {
        view.invalidate();
    }
}
