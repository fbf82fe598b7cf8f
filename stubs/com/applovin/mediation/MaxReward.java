// Stand-in for AppLovin MAX's MaxReward: the reward a user earned by watching a rewarded ad; type only.
package com.applovin.mediation;

public class MaxReward {
}
