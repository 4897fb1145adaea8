package com.quamemex.start;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the platform's own TabHost and TabSpec run (tab indicators, switching the shown content) in
 * place of Robolectric's ShadowTabHost, which only keeps the tab specs in a list. Named in
 * robolectric.properties.
 */
@Implements(TabHost.class)
public class PlatformTabHost extends ShadowViewGroup {
  @Implements(TabHost.TabSpec.class)
  public static class PlatformTabSpec {
  }
}
