package com.alnolia.DeviceHelper;

import android.util.Log;

/**
 * The game's log helper: debug and error lines go to android.util.Log under the caller's tag.
 */
public class OLog {
    /**
     * No level check here. Each call reaches android.util.Log with the tag and message as given.
     */
    public static void OLOG_D(String tag, String message) {
        Log.d(tag, message);
    }

    public static void OLOG_E(String tag, String message) {
        Log.e(tag, message);
    }
}
