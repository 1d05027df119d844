/* Stand-in for the ad SDK: no ad network here; see ad.AdWorkerFactory. */
package com.miui.zeus.mimo.sdk;

import android.content.Context;

public class MimoSdk {
    private static boolean initialized;

    public static void init(Context context, String appId, String appKey, String appToken) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
