/*
 * Tests compare whole lines, so this formatting is what every expected string must match: the
 * native's name, then its arguments in order, each after a single space. An empty message
 * therefore leaves a trailing space, and a null one prints as null.
 */
package org.cocos2dx.plugin;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The game's native side: Robolectric shadows of the natives that AdsWrapper and AmazonLogin call.
 * Each call is printed on one line and kept, in order, in {@link #calls}.
 */
public class GameNatives {
    /**
     * Static and shared by every test in the run. Nothing here clears it; Game.start and the tests
     * do.
     */
    public static final List<String> calls = new ArrayList<String>();

    private static void receive(String call) {
        System.out.println(call);
        calls.add(call);
    }

    @Implements(AdsWrapper.class)
    public static class Ads {
        @Implementation
        protected static void nativeOnAdsResult(String className, int code, String msg) {
            receive("nativeOnAdsResult " + className + " " + code + " " + msg);
        }
    }

    @Implements(AmazonLogin.class)
    public static class Amazon {
        @Implementation
        protected static void nativeOnAmazonLogin(String className, boolean status, String accessCode) {
            receive("nativeOnAmazonLogin " + className + " " + status + " " + accessCode);
        }

        @Implementation
        protected static void onAmazonAccessTokenSuccess(String className, boolean status, String accessCode) {
            receive("onAmazonAccessTokenSuccess " + className + " " + status + " " + accessCode);
        }

        @Implementation
        protected static void nativeOnAmazonFetchDetails(String className, boolean status, String message) {
            receive("nativeOnAmazonFetchDetails " + className + " " + status + " " + message);
        }
    }
}
