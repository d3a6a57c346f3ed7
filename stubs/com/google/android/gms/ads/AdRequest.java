// Plain stand-in for the Google Mobile Ads service, which this project does not rebuild:
// no ad ever loads, nothing is shown and nothing is ever rewarded.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
