/* Stand-in for the game-center SDK: see MiCommplatform. The signed-in account. */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
}
