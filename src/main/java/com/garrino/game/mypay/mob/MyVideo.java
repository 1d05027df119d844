package com.garrino.game.mypay.mob;

import android.app.Activity;

public class MyVideo {
    public interface RewardInterface {
        void onRewardComplete();

        void onRewardFail();
    }

    private RewardInterface rewardInterface;

    public MyVideo(Activity con, RewardInterface ri) {
        rewardInterface = ri;

        loadVideo();
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }

    private void loadVideo() {

    }

    public void showVideo() {
        print("showVideo");

    }

    private void print(String s) {
        System.out.println("InApps: " + s);
    }
}
