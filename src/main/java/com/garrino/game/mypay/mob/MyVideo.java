/*
 * Wraps a rewarded-video ad worker that draws over an activity's window. The constructor creates a
 * worker and starts loading it at once. showVideo shows that worker on the UI thread if it is
 * ready, then loads a fresh one for the next call; otherwise it reports failure. A reward reaches
 * the caller only through the Mimo onStimulateSuccess callback, so success and failure come from
 * separate paths, and onDestroy releases whichever worker is current.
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

public class MyVideo {
    public interface RewardInterface {
        void onRewardComplete();

        void onRewardFail();
    }

    private Activity context;

    private RewardInterface rewardInterface;

    /**
     * Replaced on each loadVideo call, so onDestroy recycles only the worker held at that moment.
     */
    private IAdWorker mAdWorker;

    public MyVideo(Activity con, RewardInterface ri) {
        context = con;
        rewardInterface = ri;

        loadVideo();
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {
        // Any exception is swallowed, including the one raised when loadVideo failed early and
        // mAdWorker is still null.
        try {
            mAdWorker.recycle();
        } catch (Exception e) {

        }
    }

    private void loadVideo() {
        try {
            // Passing the decor view as the container makes the video cover the whole window.
            mAdWorker = AdWorkerFactory.getAdWorker(context, (ViewGroup) context.getWindow().getDecorView(), new MimoAdListener() {
                @Override
                public void onAdPresent() {
                    print("onAdPresent");
                }

                @Override
                public void onAdClick() {
                    print("onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    print("onAdDismissed");
                }

                @Override
                public void onAdFailed(String s) {
                    print("onAdFailed: " + s);
                }

                @Override
                public void onAdLoaded(int i) {
                    print("video loaded");
                }

                @Override
                public void onStimulateSuccess() {
                    print("onStimulateSuccess");
                    // This is the only place a reward is granted; a dismissed or failed ad after
                    // show does not call onRewardFail.
                    rewardInterface.onRewardComplete();
                }
            }, AdType.AD_REWARDED_VIDEO);
            mAdWorker.load(MyConfig.videoid);
        } catch (Exception e) {

        }
    }

    public void showVideo() {
        print("showVideo");
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mAdWorker.isReady()) {
                        mAdWorker.show();

                        // Preloads the next worker so a later showVideo can find one ready; the
                        // return skips onRewardFail.
                        loadVideo();
                        return;
                    }
                } catch (Exception e) {

                }
                // Reached when the worker is not ready or any call above threw, for example on a
                // null mAdWorker.
                rewardInterface.onRewardFail();
            }
        });
    }

    private void print(String s) {
        Debug.print(s);
    }
}
