/*
 * Sends a ui_action analytics event on each ad click, labelled ad_click_ plus the simple class
 * name of the context that hosts the ad view.
 */
package unnamed;

import com.quamemex.application.AppGTT;
import com.quamemex.controls.AppAdView;

public final class AdClickTracker
  implements AdClickCallback
{
  final AppAdView adView;

  public AdClickTracker(AppAdView adView)
  {
    this.adView = adView;
  }

  @Override
  public final void onAdClick()
  {
    AppGTT.trackEvent("ui_action", "ad_click", "ad_click_" + this.adView.getContext().getClass().getSimpleName());
  }
}
