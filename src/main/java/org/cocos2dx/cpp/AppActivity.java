/*
 * Hosts the game. On create it builds the payment, interstitial-ad and reward-video helpers, then
 * passes each later lifecycle step on to them. It also exposes static entry points for the native
 * game, which reach those helpers through the newest created instance. Purchase, billing-error and
 * reward results come back through the two callback interfaces, and here they are only printed
 * with Debug.print.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import com.garrino.game.mypay.Debug;
import com.garrino.game.mypay.MyPay;
import com.garrino.game.mypay.TransactionDetails;
import com.garrino.game.mypay.mob.MyMob;
import com.garrino.game.mypay.mob.MyVideo;

public class AppActivity extends Activity implements MyPay.IBillingHandler, MyVideo.RewardInterface {
    /**
     * Public and mutable; GameTest switches it to values such as "oppo" or "huawei" and puts
     * "xiaomi" back after each test.
     */
    public static String market = "xiaomi";

    /**
     * Set in onCreate and never cleared, so the static methods below need an activity to have been
     * created first, and after a second onCreate they act on the newest one.
     */
    private static AppActivity instance;

    private MyPay myPay;
    private MyMob myMob;
    private MyVideo myVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        myPay = new MyPay(this, this);
        myMob = new MyMob(this);
        myVideo = new MyVideo(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        myPay.onResume();
        myMob.onResume();
        myVideo.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        myPay.onPause();
        myMob.onPause();
        myVideo.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myPay.onDestroy();
        myMob.onDestroy();
        myVideo.onDestroy();
    }

    // the game calls these static methods over JNI
    public static void setPayInfos(String[] productIds, String[] productCodes) {
        instance.myPay.setPayInfos(productIds, productCodes);
    }

    public static void startPay(String productId) {
        instance.myPay.startPay(productId);
    }

    public static void showInstl() {
        instance.myMob.showInstl();
    }

    public static void showVideo() {
        instance.myVideo.showVideo();
    }

    public static void exitApp() {
        instance.myPay.exitApp();
    }

    @Override
    public void onProductPurchased(TransactionDetails details) {
        // GameTest matches this line, as "InApps: purchased <id> order <id>", in the captured
        // output.
        Debug.print("purchased " + details.productId + " order " + details.orderId);
    }

    @Override
    public void onBillingError(int errCode) {
        Debug.print("billing error " + errCode);
    }

    @Override
    public void onRewardComplete() {
        Debug.print("reward complete");
    }

    @Override
    public void onRewardFail() {
        Debug.print("reward fail");
    }
}
