/*
 * Stand-in for AdRequest of the Google Mobile Ads SDK (play-services-ads is not served here).
 * It carries nothing: the stand-in serves no ads, so no request is ever sent.
 */
package com.google.android.gms.ads;

public class AdRequest {

    AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            // Test devices only matter to a real ad service.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
