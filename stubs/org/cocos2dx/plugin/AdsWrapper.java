/*
 * Stand-in for plugin-x's AdsWrapper: hands an ads plug-in's result to the game's native side on
 * the GL thread, with the plug-in's class name in JNI form.
 */
package org.cocos2dx.plugin;

public class AdsWrapper {
    public static void onAdsResult(InterfaceAds adapter, final int code, final String msg) {
        final String className = adapter.getClass().getName().replace('.', '/');
        PluginWrapper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnAdsResult(className, code, msg);
            }
        });
    }

    private static native void nativeOnAdsResult(String className, int code, String msg);
}
