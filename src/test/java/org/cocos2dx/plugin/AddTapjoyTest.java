/*
 * Drives AddTapjoy and checks two things: the lines that reach the game's native side, read from
 * GameNatives.calls, and what Tapjoy's classes then report. Each test builds a fresh plug-in on a
 * new Activity from Game.start, which also empties the call list. Queued work is run with idle
 * before results are asserted. Expected lines are whole strings in the format GameNatives.Ads
 * writes: RESULT, then the code, a space and the message.
 */
package org.cocos2dx.plugin;

import static java.util.Arrays.asList;
import static org.cocos2dx.plugin.Game.idle;
import static org.cocos2dx.plugin.Game.logged;
import static org.cocos2dx.plugin.Game.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tapjoy.Tapjoy;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddTapjoyTest {
    /**
     * The tag the plug-in logs under; logged() needs a message under it to match exactly.
     */
    private static final String TAG = "TapJoy";
    /**
     * Start of each line GameNatives.Ads records for this plug-in: the native's name, then the
     * class name in slash form, then a space before the code.
     */
    private static final String RESULT = "nativeOnAdsResult org/cocos2dx/plugin/AddTapjoy ";
    private AddTapjoy tapjoy;

    @Before
    public void setUp() {
        // GameNatives.calls is static, so without the clearing done in Game.start, lines from an
        // earlier test would still be there.
        tapjoy = new AddTapjoy(Game.start());
    }

    /**
     * Leaves the plug-in connected with the default placement offerwall loaded, then drops those
     * lines so that a test asserts only on its own calls.
     */
    private void connect() throws Exception {
        tapjoy.setParams(params("tapjoy-app-id", "offerwall", "player-1"));
        idle();
        GameNatives.calls.clear();
    }

    @Test
    public void setParamsConnectsAndLoadsTheDefaultPlacement() throws Exception {
        tapjoy.setParams(params("tapjoy-app-id", "offerwall", "player-1"));
        idle();
        // The order expected is a line for the default placement, then the connect success, then
        // the same placement again.
        assertEquals(asList(RESULT + "0 offerwall", RESULT + "7 Connect Success", RESULT + "0 offerwall"),
                GameNatives.calls);
        assertEquals("player-1", Tapjoy.getUserID());
        assertTrue(tapjoy.isOfferWallLoaded("offerwall"));
    }

    @Test
    public void loadedPlacementsAreRequestedAgainForANewUser() throws Exception {
        connect();
        tapjoy.loadOfferWithPlacementId("daily-bonus");
        // Asserted without idle, so once connected the load is expected to be reported at once.
        assertEquals(asList(RESULT + "0 daily-bonus"), GameNatives.calls);
        assertTrue(tapjoy.isOfferWallLoaded("daily-bonus"));

        tapjoy.setUserId("player-2");
        idle();
        assertEquals("player-2", Tapjoy.getUserID());
        // The daily-bonus line already kept plus one line per loaded placement gives 1 + 2 = 3.
        // Only membership is checked, so the two new lines may come in either order.
        assertEquals(3, GameNatives.calls.size());
        assertTrue(GameNatives.calls.containsAll(asList(RESULT + "0 offerwall", RESULT + "0 daily-bonus")));
    }

    @Test
    public void showOfferWallShowsTheDefaultPlacementAndRequestsItAgain() throws Exception {
        connect();
        tapjoy.showOfferWall();
        idle();
        // The placement is requested again between the two show lines, which is why it still
        // counts as loaded afterwards.
        assertEquals(asList(RESULT + "1 offerwall", RESULT + "0 offerwall", RESULT + "2 offerwall"),
                GameNatives.calls);
        assertTrue(tapjoy.isOfferWallLoaded("offerwall"));
    }

    @Test
    public void onActionCompleteTellsTapjoy() {
        tapjoy.onActionComplete("tutorial-done");
        idle();
        assertEquals("tutorial-done", Tapjoy.getCompletedAction());
    }

    @Test
    public void debugModeReachesTapjoy() {
        tapjoy.setDebugMode(true);
        idle();
        assertTrue(Tapjoy.isDebugEnabled());
        tapjoy.setDebugMode(false);
        idle();
        assertFalse(Tapjoy.isDebugEnabled());
    }

    @Test
    public void versionsAreTapjoys() {
        // Both getters are expected to give the SDK's version, not a version of their own.
        assertEquals(Tapjoy.getVersion(), tapjoy.getSDKVersion());
        assertEquals(Tapjoy.getVersion(), tapjoy.getPluginVersion());
    }

    @Test
    public void anEmptyAppIdFailsToConnectAndAMissingKeyConnectsNothing() throws Exception {
        // An empty app id still reaches the connect, which fails with the single code 8 line.
        tapjoy.setParams(params("", "offerwall", "player-1"));
        idle();
        assertEquals(asList(RESULT + "8 Connect Failure"), GameNatives.calls);

        GameNatives.calls.clear();
        // Leaving out Param3 makes setParams log "setParams exception" and stops it from
        // connecting or reporting anything.
        tapjoy.setParams(new JSONObject().put("Param1", "tapjoy-app-id").put("Param2", "offerwall"));
        idle();
        assertEquals(asList(), GameNatives.calls);
        assertFalse(Tapjoy.isConnected());
        assertTrue(logged(TAG, "setParams exception"));
    }

    @Test
    public void aLoadBeforeConnectingLoadsNothing() throws Exception {
        tapjoy.setParams(params("", "offerwall", "player-1"));
        idle();
        // After a failed connect, a load only logs "Tapjoy is not connected" and leaves the
        // placement unloaded.
        tapjoy.loadOfferWithPlacementId("daily-bonus");
        assertFalse(tapjoy.isOfferWallLoaded("daily-bonus"));
        assertTrue(logged(TAG, "Tapjoy is not connected"));
    }

    @Test
    public void showingAnUnknownPlacementReportsContentNotReady() throws Exception {
        connect();
        tapjoy.showOfferWithPlacementId("no-such-placement");
        idle();
        // A placement that was never loaded gives just the code 6 line and no other.
        assertEquals(asList(RESULT + "6 Content is not ready"), GameNatives.calls);
    }
}
