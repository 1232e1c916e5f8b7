/*
 * Unlike the Google Mobile Ads SDK, whose rewarded video fetches an ad and may fail, this stub
 * ignores the unit id and request, posts a successful load, and show() fires opened, started, a
 * reward of 1 and closed at once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Stand-in for the ad service (an ad service is not rebuilt here). Its rewarded video loads at
 * once, and show() plays it through to the reward, so that the app's rewarded actions run.
 */
public class MobileAds {
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new LocalRewardedVideoAd(context);
    }

    static class LocalRewardedVideoAd implements RewardedVideoAd {
        private Context mContext;
        private RewardedVideoAdListener listener;
        private boolean loaded;
        private final Handler handler = new Handler(Looper.getMainLooper());

        LocalRewardedVideoAd(Context context) {
            mContext = context;
        }

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loaded = true;
                    if (listener != null) listener.onRewardedVideoAdLoaded();
                }
            });
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        @Override
        public void show() {
            if (!loaded || listener == null) return;
            loaded = false;
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewarded(new RewardItem() {
                @Override
                public String getType() {
                    return "reward";
                }

                @Override
                public int getAmount() {
                    return 1;
                }
            });
            listener.onRewardedVideoAdClosed();
        }

        @Override
        public void resume(Context context) {
        }

        @Override
        public void pause(Context context) {
        }

        @Override
        public void destroy(Context context) {
            listener = null;
        }
    }
}
