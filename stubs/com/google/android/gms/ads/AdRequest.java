// Stand-in for the ads SDK's AdRequest: no registry serves that SDK and an ad service is not
// rebuilt here. Its builder takes what the app's code sets and ignores it.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
