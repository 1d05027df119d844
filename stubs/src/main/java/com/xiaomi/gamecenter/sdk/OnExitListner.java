/* Stand-in for the game-center SDK: see MiCommplatform. */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
