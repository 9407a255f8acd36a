/*
 * Stand-in for the cocos2d-x plugin-x bridge's PluginWrapper (the engine's Java side, which the game
 * ships): keeps the game's Context, runs work on its main thread and hands the Activity's lifecycle
 * to the plug-ins. There is no GL thread here, so GL work runs at once.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class PluginWrapper {
    private static Context sContext;
    private static Handler sMainThreadHandler;
    private static final List<PluginListener> sListeners = new ArrayList<PluginListener>();

    public static void init(Context context) {
        sContext = context;
        sMainThreadHandler = new Handler(Looper.getMainLooper());
    }

    public static Context getContext() {
        return sContext;
    }

    public static void runOnMainThread(Runnable r) {
        sMainThreadHandler.post(r);
    }

    public static void runOnGLThread(Runnable r) {
        r.run();
    }

    public static void addListener(PluginListener listener) {
        sListeners.add(listener);
    }

    public static void onResume() {
        for (PluginListener listener : sListeners) {
            listener.onResume();
        }
    }

    public static void onPause() {
        for (PluginListener listener : sListeners) {
            listener.onPause();
        }
    }
}
