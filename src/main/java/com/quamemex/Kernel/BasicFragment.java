package com.quamemex.Kernel;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments (the pages of FragmentTabsAdapter).
 */
public class BasicFragment extends Fragment {
}
