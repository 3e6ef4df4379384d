// Stand-in for Google Mobile Ads internals (not served here): the ad-format enum x72 keys its
// loaders by.
package com.google.android.gms.internal.ads;

public enum zzeuz {
    Rewarded, Interstitial, AppOpen
}
