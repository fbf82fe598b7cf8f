// Stand-in for AppLovin MAX's MaxRewardedAdListener: a MaxAdListener that is also told of the reward.
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
