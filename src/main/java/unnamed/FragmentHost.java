package unnamed;

import android.support.v4.app.Fragment;

/**
 * Host that carries an id, a value, a payload and the fragment it shows.
 */
public interface FragmentHost
{

  abstract void setId(Long long1);

  abstract void setValue(Object obj);

  abstract Object getPayload();

  abstract Fragment getFragment();

}
