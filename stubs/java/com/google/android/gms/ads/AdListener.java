/*
 * Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves and which is
 * not rebuilt: a load request is kept and no ad ever arrives, so no listener is called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }
}
