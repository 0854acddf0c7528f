/** Stand-in for the older Google Mobile Ads custom-rendered DFP ad (not served). */
package com.google.android.gms.ads.doubleclick;

public interface CustomRenderedAd {
}
