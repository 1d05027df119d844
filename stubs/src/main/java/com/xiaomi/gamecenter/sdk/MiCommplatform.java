/*
 * Stand-in for the game-center SDK (sign-in, payment, exit): no account or billing service here.
 * Login answers success, payment answers cancelled (unpaid) and exit the player's confirmation,
 * unless a test's own call sets another answer.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiCommplatform {
    private static MiCommplatform instance;
    private static int loginResult = 0;
    private static int payResult = -18004;

    public static void Init(Context context, MiAppInfo appInfo) {
        instance = new MiCommplatform();
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public static void setLoginResult(int code) {
        loginResult = code;
    }

    public static void setPayResult(int code) {
        payResult = code;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        listener.finishLoginProcess(loginResult, loginResult == 0 ? new MiAccountInfo() : null);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        listener.finishPayProcess(buyInfo.getProductCode() == null ? -18003 : payResult);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(10001);
    }
}
