// Stand-in for the ads SDK's AdListener: no registry serves that SDK and an ad service is not
// rebuilt here. The stand-in ads never call it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
