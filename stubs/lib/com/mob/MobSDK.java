// Stand-in for MobSDK: the share stand-in sends nothing anywhere, so the user's privacy answer needs no handing on.
package com.mob;

public final class MobSDK {
    private MobSDK() {
    }

    public static void submitPolicyGrantResult(boolean granted) {
    }
}
