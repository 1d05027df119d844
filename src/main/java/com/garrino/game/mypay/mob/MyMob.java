/*
 * Keeps one interstitial ad worker for an activity and starts loading it as soon as the object is
 * built. showInstl shows the ad on the UI thread only when the worker is ready, then starts a
 * fresh load, so each show leaves a new worker in mAdWorker. Listener events are only logged, and
 * every SDK exception is swallowed, so a failed load or show stays silent apart from onAdFailed's
 * log line.
 */
package com.garrino.game.mypay.mob;

import android.app.Activity;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;
import com.garrino.game.mypay.Debug;
import com.garrino.game.mypay.MyConfig;

public class MyMob {

    private Activity context;

    /**
     * Replaced by every loadInstl call; stays null if the first call threw before the assignment.
     */
    private IAdWorker mAdWorker;

    public MyMob(Activity con) {
        context = con;

        loadInstl();
    }

    /**
     * Swallows the exception when no worker exists or recycle fails.
     */
    public void onDestroy() {
        try {
            mAdWorker.recycle();
        } catch (Exception e) {

        }
    }


    public void onResume() {

    }

    public void onPause() {

    }

    public void loadInstl() {
        Debug.print("loadInstl");
        try {
            // The ad is attached to the window's decor view instead of a container from the
            // activity's layout.
            mAdWorker = AdWorkerFactory.getAdWorker(context, (ViewGroup) context.getWindow().getDecorView(), new MimoAdListener() {
                @Override
                public void onAdPresent() {
                    Debug.print("onAdPresent");
                }

                @Override
                public void onAdClick() {
                    Debug.print("onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Debug.print("onAdDismissed");
                }

                @Override
                public void onAdFailed(String s) {
                    Debug.print("onAdFailed: " + s);
                }

                @Override
                public void onAdLoaded(int i) {
                    Debug.print("ad loaded");
                }

                @Override
                public void onStimulateSuccess() {
                    Debug.print("onStimulateSuccess");
                }
            }, AdType.AD_INTERSTITIAL);
            mAdWorker.load(MyConfig.instlid);
        } catch (Exception e) {

        }
    }

    public void showInstl() {
        Debug.print("showInstl");
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // When the worker is not ready, nothing is shown and no reload starts; a null
                    // worker throws into the empty catch.
                    if (mAdWorker.isReady()) {
                        Debug.print("here show xiaomi instl");
                        mAdWorker.show();

                        loadInstl();
                    }
                } catch (Exception e) {

                }
            }
        });

    }
}
