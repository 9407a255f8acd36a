/*
 * Stand-in for plugin-x's InterfaceAds: the calls the game makes on an ads plug-in.
 */
package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfaceAds {
    void configDeveloperInfo(Hashtable<String, String> devInfo);

    void showAds(Hashtable<String, String> info, int pos);

    void closeAds(Hashtable<String, String> info);

    void showBannerAd();

    void hideBannerAd();

    void showRectangleAd();

    void hideRectangleAd();

    void showAllAd();

    void hideAllAd();

    void closeAllAd();

    void queryPoints();

    void spendPoints(int points);

    void setDebugMode(boolean debug);

    String getSDKVersion();

    String getPluginVersion();
}
