/*
 * Stand-in for the ad SDK's workers: no ad network here. A worker fills each request, unless a
 * test's own call to setFill(false) makes it answer "no fill"; showing presents the ad, rewards a
 * reward video, and dismisses it at once.
 */
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {
    private static boolean fill = true;

    public static void setFill(boolean fill) {
        AdWorkerFactory.fill = fill;
    }

    public static IAdWorker getAdWorker(Context context, ViewGroup container, final MimoAdListener listener,
                                        final AdType type) {
        if (!MimoSdk.isInitialized()) {
            throw new IllegalStateException("MimoSdk.init was not called");
        }
        return new IAdWorker() {
            private boolean ready;

            @Override
            public void load(String positionId) {
                ready = fill;
                if (ready) {
                    listener.onAdLoaded(1);
                } else {
                    listener.onAdFailed("no fill for " + positionId);
                }
            }

            @Override
            public void loadAndShow(String positionId) {
                load(positionId);
                show();
            }

            @Override
            public boolean isReady() {
                return ready;
            }

            @Override
            public void show() {
                if (!ready) {
                    return;
                }
                ready = false;
                listener.onAdPresent();
                if (type == AdType.AD_REWARDED_VIDEO) {
                    listener.onStimulateSuccess();
                }
                listener.onAdDismissed();
            }

            @Override
            public void recycle() {
                ready = false;
            }
        };
    }
}
