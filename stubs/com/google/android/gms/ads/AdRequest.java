// Stand-in for the ads SDK's AdRequest: no registry serves that SDK and an ad service is not
// rebuilt here. It only holds what the app's code sets on it.
package com.google.android.gms.ads;

public final class AdRequest {
    final String requestAgent;
    final String testDevice;

    AdRequest(Builder builder) {
        requestAgent = builder.requestAgent;
        testDevice = builder.testDevice;
    }

    public static final class Builder {
        String requestAgent;
        String testDevice;

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            this.testDevice = deviceId;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
