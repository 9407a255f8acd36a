/*
 * Stand-in for plugin-x's PluginListener: the Activity's lifecycle as PluginWrapper hands it on.
 */
package org.cocos2dx.plugin;

import android.content.Intent;

public interface PluginListener {
    void onResume();

    void onPause();

    void onDestroy();

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    default void onNewIntent(Intent intent) {
    }

    default void onCreate() {
    }
}
