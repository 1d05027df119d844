/*
 * Initialises, at application start, the Xiaomi game center SDK and then the Mimo ad SDK, both
 * with the app id and key from MyConfig; the ad SDK also takes a fixed token string.
 */
package com.garrino.game.mypay;

import android.app.Application;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class MyApplication extends Application{
    @Override
    public void onCreate() {
        super.onCreate();
        /**
         * 小米游戏中心SDK
         */
        MiAppInfo miAppInfo = new MiAppInfo();
        miAppInfo.setAppId(MyConfig.appid);
        miAppInfo.setAppKey(MyConfig.appkey);
        MiCommplatform.Init(this, miAppInfo);

        /**
         * 小米广告SDK
         */
        MimoSdk.init(this, MyConfig.appid, MyConfig.appkey, "fake_app_token");
    }
}
