package com.alnolia.DeviceHelper;

import android.provider.Settings;

import org.cocos2dx.plugin.PluginWrapper;

/**
 * The game's device helper.
 */
public class Helper {
    /**
     * The device's Android ID, read through the game's Context that PluginWrapper keeps.
     */
    public static String getAndroidId() {
        // Null when the setting is absent. PluginWrapper must already hold the game's Context.
        return Settings.Secure.getString(PluginWrapper.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
