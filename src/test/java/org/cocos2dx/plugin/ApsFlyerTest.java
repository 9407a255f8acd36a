/*
 * Checks that ApsFlyer hands its setup, launches and events to the AppsFlyer SDK. Settings are
 * read from AppsFlyerProperties. Launches and events are read from the SDK's appsflyer-data
 * preferences. In setUp every test gets a plug-in with the key af-key already set. The SDK writes
 * its preferences on its own threads, so Game.appsFlyerKept polls for the expected key, up to 200
 * tries of 100 ms, before the test reads it.
 */
package org.cocos2dx.plugin;

import static org.cocos2dx.plugin.Game.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.appsflyer.AppsFlyerProperties;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApsFlyerTest {
    private Activity game;
    private ApsFlyer appsFlyer;

    @Before
    public void setUp() {
        game = Game.start();
        appsFlyer = new ApsFlyer(game);
        appsFlyer.setAppsFlyerKey("af-key");
        idle();
    }

    @Test
    public void setupHandsKeyUserCurrencyAndUninstallTokenToTheSdk() {
        appsFlyer.setUserId("player-7");
        appsFlyer.setCurrencyCode("EUR");
        appsFlyer.registerUninstall("push-token-7");
        idle();
        AppsFlyerProperties kept = AppsFlyerProperties.getInstance();
        assertEquals("af-key", kept.getString(AppsFlyerProperties.AF_KEY));
        // Collecting the Android ID is expected to be on even though no call in the test asks for
        // it.
        assertTrue(kept.getBoolean(AppsFlyerProperties.COLLECT_ANDROID_ID, false));
        assertEquals("player-7", kept.getString(AppsFlyerProperties.APP_USER_ID));
        assertEquals("EUR", kept.getString(AppsFlyerProperties.CURRENCY_CODE));
        assertEquals("push-token-7", kept.getString("afUninstallToken"));
    }

    @Test
    public void sendTrackingTracksALaunchWithTheAndroidId() throws Exception {
        appsFlyer.sendTracking();
        idle();
        SharedPreferences kept = Game.appsFlyerKept(game, "appsFlyerCount");
        // One launch gives a count of 1, and the ID cached is the one Game.start put on the
        // device.
        assertEquals(1, kept.getInt("appsFlyerCount", 0));
        assertEquals(Game.ANDROID_ID, kept.getString("androidIdCached", null));
    }

    @Test
    public void trackEventSendsItsValuesAsStrings() throws Exception {
        appsFlyer.trackEvent(new JSONObject("{\"Param1\": \"game_won\", \"Param2\": {\"chips\": 500}}"));
        idle();
        SharedPreferences kept = Game.appsFlyerKept(game, "prev_event_name");
        assertEquals("game_won", kept.getString("prev_event_name", null));
        // The integer 500 comes out as the string "500", so every event value is expected to be
        // turned into a string before it reaches the SDK.
        assertEquals("{\"chips\":\"500\"}", kept.getString("prev_event_value", null));
    }

    @Test
    public void trackEventWithoutValuesSendsAnEmptyMap() throws Exception {
        appsFlyer.trackEvent(new JSONObject("{\"Param1\": \"table_joined\"}"));
        idle();
        SharedPreferences kept = Game.appsFlyerKept(game, "prev_event_name");
        assertEquals("table_joined", kept.getString("prev_event_name", null));
        // With no Param2 the event is still sent, with an empty value map stored as {}.
        assertEquals("{}", kept.getString("prev_event_value", null));
    }

    @Test
    public void debugModeSwitchesTheSdksDebugLog() {
        appsFlyer.setDebugMode(true);
        idle();
        assertTrue(AppsFlyerProperties.getInstance().isEnableLog());
        appsFlyer.setDebugMode(false);
        idle();
        assertFalse(AppsFlyerProperties.getInstance().isEnableLog());
    }

    @Test
    public void versionsAreTheSdksAndThePlugins() {
        // The SDK version is only checked to contain 5.4.3, while the plug-in's own version must
        // equal "2" exactly.
        assertTrue(appsFlyer.getSDKVersion().contains("5.4.3"));
        assertEquals("2", appsFlyer.getPluginVersion());
    }
}
