/*
 * Stand-in for Supersonic's utilities: the SDK version.
 */
package com.supersonic.mediationsdk.utils;

public class SupersonicUtils {
    /**
     * This stub gives a fixed string; the real SDK reports its own version.
     */
    public static String getSDKVersion() {
        return "stand-in 1.0";
    }
}
