// Stand-in for the ad size type com.google.ads.AdSize of the old Google ads library (not served by any registry).
package com.google.ads;

/**
 * Ad size; the ads stand-in draws nothing, so it holds no size.
 */
public final class AdSize {
}
