/*
 * Wraps the game-center SDK's login, purchase and exit calls for one activity, and reports
 * purchases to an IBillingHandler. Construction starts a login whose result is only logged.
 * setPayInfos must map game product ids to SDK product codes before startPay builds a one-unit
 * order with a fresh UUID order id. The pay listener turns the SDK result code into
 * onProductPurchased with TransactionDetails or onBillingError(-1), and exitApp ends the process
 * once the SDK exit flow calls back.
 */
package com.garrino.game.mypay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MyPay {

    /**
     * Implemented by the game; purchases and failures reach it only from the pay listener inside
     * startPay.
     */
    public interface IBillingHandler {
        void onProductPurchased(TransactionDetails details);
        void onBillingError(int errCode);
    }

    private Activity context;
    private IBillingHandler billingHandler;
    private String contextPackageName;

    private Map<String, String> products;

    private String LOG_TAG = MyPay.class.getSimpleName();
    private Handler mHandler = new Handler(Looper.getMainLooper());


    public MyPay(Activity con, IBillingHandler ibh) {
        this.context = con;
        this.billingHandler = ibh;

        this.contextPackageName = context.getApplication().getPackageName();

        // Login starts here and its outcome is only printed, so nothing waits for it before
        // startPay can be called.
        login(); // do login first
    }

    private void login() {
        MiCommplatform.getInstance().miLogin(context, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                // Code 0 prints success, -18006 prints in progress and -12 prints cancelled; -102
                // and every other code print failure.
                switch (code) {
                    case 0: {
                        print("登录成功");
                        break;
                    }
                    case -18006: {
                        print("登录进行中");
                        break;
                    }
                    case -12: {
                        print("取消登录");
                        break;
                    }
                    case -102: {
                        print("登录失败");
                        break;
                    }
                    default: {
                        print("登录失败");
                        break;
                    }
                }
            }
        });
    }

    /**
     * Replaces any earlier table and pairs ids with codes by index; productCodes needs at least
     * productIds.length entries or the loop throws, and a repeated id keeps its last code.
     * Example: ids {a, b} with codes {c1, c2} gives a→c1 and b→c2.
     */
    public void setPayInfos(String[] productIds, String[] productCodes) {
        products = new HashMap<String, String>();
        int i = 0;
        while (i < productIds.length) {
            products.put(productIds[i], productCodes[i]);
            i++;
        }
    }

    /**
     * products stays null until setPayInfos runs, so calling this earlier throws; an id missing
     * from the table passes a null product code.
     */
    public void startPay(final String productId) {
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        //随机生成一个订单号
        final String orderId = UUID.randomUUID().toString();
        miBuyInfo.setCpOrderId(orderId);
        miBuyInfo.setProductCode(products.get(productId));
        miBuyInfo.setCount(1);
        MiCommplatform.getInstance().miUniPay(context, miBuyInfo, new
                OnPayProcessListener() {
                    @Override
                    public void finishPayProcess(int code) {
                        // 0 reports the purchase, -18006 reports nothing at all, and every other
                        // code, including -18003 and -18004, reports error -1.
                        switch (code) {
                            case 0: {
                                billingSuccess(productId, orderId);
                                break;
                            }
                            case -18003: {
                                billingFail();
                                break;
                            }
                            case -18004: {
                                billingFail();
                                break;
                            }
                            case -18006: {
                                break;
                            }
                            default: {
                                billingFail();
                                break;
                            }
                        }
                    }
                });
    }


    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }

    /**
     * The exit listener ignores its code: on any callback the activity finishes and System.exit(0)
     * ends the process.
     */
    public void exitApp() {
        MiCommplatform.getInstance().miAppExit(context, new
                OnExitListner() {
                    @Override
                    public void onExit(int code) {
                        context.finish();
                        System.exit(0);
                    }
                });
    }

    private void billingSuccess(String productid, String orderid) {
        TransactionDetails tran_details = new TransactionDetails();
        tran_details.productId = productid;
        tran_details.orderId = orderid;
        // Taken from the device clock when the success code arrives, as decimal epoch
        // milliseconds.
        tran_details.purchaseTime = String.valueOf(System.currentTimeMillis());
        billingHandler.onProductPurchased(tran_details);
    }


    private void billingFail() {
        billingHandler.onBillingError(-1);
    }


    private void print(String s) {
        Debug.print(s);
    }
}
