package org.cocos2dx.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's part that the example and the tests share: its Activity, on a device with an Android
 * ID, handed to PluginWrapper as plugin-x does, and its main looper, which plugin-x posts to.
 */
final class Game {
    static final String ANDROID_ID = "9774d56d682e549c";

    static Activity start() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before PluginWrapper.init and before any plug-in exists, so every read of the
        // Android ID gives ANDROID_ID.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        PluginWrapper.init(activity);
        // calls is static and outlives each test, so results from earlier tests are dropped here.
        GameNatives.calls.clear();
        return activity;
    }

    static void idle() {
        // Runs only the tasks now due on the main looper. Later delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JSONObject params(String key, String placement, String userId) throws JSONException {
        return new JSONObject().put("Param1", key).put("Param2", placement).put("Param3", userId);
    }

    static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    /** What AppsFlyer's SDK kept, once it has written key on its own threads (20 s at most). */
    static SharedPreferences appsFlyerKept(Context context, String key) throws InterruptedException {
        SharedPreferences kept = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        // Returns even if key never appears. The caller's assertion then fails.
        for (int i = 0; i < 200 && !kept.contains(key); i++) {
            Thread.sleep(100);
            // Lets main-looper callbacks run while waiting.
            idle();
        }
        return kept;
    }
}
