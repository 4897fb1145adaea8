/*
 * Contract for an object that wraps a support Fragment and carries an id, a value and a payload.
 */
package unnamed;

import android.support.v4.app.Fragment;

public interface FragmentHost
{

  abstract void setId(Long id);

  abstract void setValue(Object value);

  abstract Object getPayload();

  abstract Fragment getFragment();

}
