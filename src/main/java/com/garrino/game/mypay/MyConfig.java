/*
 * Holds the app id, app key and ad slot ids that the application, payment, splash and ad classes
 * read as shared constants.
 */
package com.garrino.game.mypay;

public class MyConfig {
    public static final String appid = "YOUR_MI_APP_ID";
    public static final String appkey = "YOUR_MI_APP_KEY";

    /**
     * 替换成开发者自己申请的广告位
     */
    public static final String splashid = "YOUR_SPLASH_AD_ID";
    public static final String instlid = "YOUR_INTERSTITIAL_AD_ID";
    public static final String videoid = "YOUR_REWARD_VIDEO_AD_ID";
}
