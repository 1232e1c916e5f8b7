package com.google.android.gms.ads.reward;

/**
 * Stand-in for the ad service's reward (an ad service is not rebuilt here).
 */
public interface RewardItem {
    String getType();

    int getAmount();
}
