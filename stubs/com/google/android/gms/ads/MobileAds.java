// Plain stand-in for the Google Mobile Ads service, which this project does not rebuild:
// no ad ever loads, nothing is shown and nothing is ever rewarded.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    private MobileAds() {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
