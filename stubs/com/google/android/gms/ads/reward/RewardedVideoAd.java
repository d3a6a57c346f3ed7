// Plain stand-in for the Google Mobile Ads service, which this project does not rebuild:
// no ad ever loads, nothing is shown and nothing is ever rewarded.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    }

    public void loadAd(String adUnitId, AdRequest request) {
    }

    public void show() {
    }
}
