/*
 * Click listener that does nothing; the summary pie chart installs it on its view.
 */
package unnamed;

import android.view.View;

final class NoOpClickListener
    implements android.view.View.OnClickListener
{

    NoOpClickListener()
    {
    }

    @Override
    public final void onClick(View view)
    {
    }
}
