/* Stand-in for the ad SDK: see com.miui.zeus.mimo.sdk.ad.AdWorkerFactory. */
package com.xiaomi.ad.common.pojo;

public enum AdType {
    AD_SPLASH, AD_INTERSTITIAL, AD_REWARDED_VIDEO
}
