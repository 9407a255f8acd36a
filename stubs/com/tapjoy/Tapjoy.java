/*
 * Stand-in for the Tapjoy SDK (an ad service that can't be had here): a non-empty SDK key
 * connects, and the user id, debug flag and completed actions are kept as they were told.
 */
package com.tapjoy;

import android.content.Context;

import java.util.Hashtable;

public class Tapjoy {
    private static boolean sConnected;
    private static String sUserId;
    private static boolean sDebugEnabled;
    private static String sCompletedAction;

    /**
     * This stub answers at once and ignores flags; Tapjoy connects over the network first.
     */
    public static void connect(Context context, String sdkKey, Hashtable<String, ?> flags,
            TJConnectListener listener) {
        sConnected = sdkKey != null && !sdkKey.isEmpty();
        if (sConnected) {
            listener.onConnectSuccess();
        } else {
            listener.onConnectFailure();
        }
    }

    public static boolean isConnected() {
        return sConnected;
    }

    public static void setUserID(String userId) {
        sUserId = userId;
    }

    public static String getUserID() {
        return sUserId;
    }

    public static void setDebugEnabled(boolean enabled) {
        sDebugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return sDebugEnabled;
    }

    public static void actionComplete(String actionId) {
        sCompletedAction = actionId;
    }

    public static String getCompletedAction() {
        return sCompletedAction;
    }

    public static String getVersion() {
        return "stand-in 1.0";
    }
}
