// Stand-in for Google's Ad Manager ad request (play-services-ads), not served here: an empty
// request for the placeholder AdManagerAdView.
package com.google.android.gms.ads.admanager;

public class AdManagerAdRequest {
    public static class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
