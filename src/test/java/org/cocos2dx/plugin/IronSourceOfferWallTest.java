/*
 * Checks IronSourceOfferWall against the Supersonic classes. It covers initialising from
 * setParams, when a changed user id or callback setting initialises again, loading and showing,
 * the pause and resume PluginWrapper passes on, and the debug log. Native-side lines are read in
 * full from GameNatives.calls after idle. Log messages are matched exactly under TAG.
 */
package org.cocos2dx.plugin;

import static java.util.Arrays.asList;
import static org.cocos2dx.plugin.Game.idle;
import static org.cocos2dx.plugin.Game.logged;
import static org.cocos2dx.plugin.Game.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.supersonic.adapters.supersonicads.SupersonicConfig;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.supersonic.mediationsdk.utils.SupersonicUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IronSourceOfferWallTest {
    private static final String TAG = "IronSourceOfferWall";
    private static final String RESULT = "nativeOnAdsResult org/cocos2dx/plugin/IronSourceOfferWall ";
    private IronSourceOfferWall ironSource;

    @Before
    public void setUp() {
        ironSource = new IronSourceOfferWall(Game.start());
        idle();
    }

    /**
     * Initialises with a user id, then clears the lines so a test starts from an initialised
     * offerwall.
     */
    private void initialise() throws Exception {
        ironSource.setParams(params("app-key", "DefaultOfferwall", "player-1"));
        idle();
        GameNatives.calls.clear();
    }

    @Test
    public void setParamsInitialisesAndANewUserOrConfigInitialisesAgain() throws Exception {
        ironSource.setParams(params("app-key", "DefaultOfferwall", "player-1"));
        idle();
        // A successful init reports code 0 with an empty message, hence the trailing space in "0
        // ".
        assertEquals(asList(RESULT + "0 "), GameNatives.calls);
        ironSource.setUserId("player-2");
        idle();
        ironSource.setClientSideCallback(false);
        idle();
        assertFalse(SupersonicConfig.getConfigObj().getClientSideCallbacks());
        // One line for each of three inits: the first one, the one after the new user id, and the
        // one after the callback setting changed.
        assertEquals(asList(RESULT + "0 ", RESULT + "0 ", RESULT + "0 "), GameNatives.calls);
    }

    @Test
    public void setParamsInitialisesForAUserIdSetBeforeTheKey() throws Exception {
        ironSource.setUserId("player-1");
        idle();
        ironSource.setParams(params("app-key", "DefaultOfferwall", "player-1"));
        idle();
        // Setting the user before the key reports nothing; only setParams initialises, once.
        assertEquals(asList(RESULT + "0 "), GameNatives.calls);
    }

    @Test
    public void loadInitialisesWhenUnavailableAndReportsAtOnceWhenAvailable() throws Exception {
        // An empty user id in Param3 makes the init fail.
        ironSource.setParams(params("app-key", "DefaultOfferwall", ""));
        idle();
        GameNatives.calls.clear();
        ironSource.loadOffer();
        idle();
        // With the offerwall unavailable, loadOffer initialises again and gets the same failure.
        assertEquals(asList(RESULT + "8 Connect Failure"), GameNatives.calls);
        assertFalse(ironSource.isOfferWallLoaded());

        initialise();
        ironSource.loadOfferWithPlacementName("Bonus");
        idle();
        // Once initialised, a load reports 0 at once and the named placement counts as loaded.
        assertEquals(asList(RESULT + "0 "), GameNatives.calls);
        assertTrue(ironSource.isOfferWallLoaded("Bonus"));
    }

    @Test
    public void showOpensCreditsAndClosesTheOfferwall() throws Exception {
        // Client-side callbacks are on, so the 25 credits earned come to the game as the message
        // of a code 9 line between the two lines showOffer gives.
        ironSource.setClientSideCallback(true);
        initialise();
        SupersonicFactory.getInstance().earnCredits(25);
        ironSource.showOffer();
        idle();
        assertEquals(asList(RESULT + "1 ", RESULT + "9 25", RESULT + "2 "), GameNatives.calls);
    }

    @Test
    public void theGamesLifecycleReachesTheAgent() {
        // Debug is switched on so that the pause and resume the plug-in receives show up in the
        // log.
        ironSource.setDebugMode(true);
        idle();
        PluginWrapper.onPause();
        assertTrue(logged(TAG, "onPause"));
        PluginWrapper.onResume();
        assertTrue(logged(TAG, "onResume"));
    }

    @Test
    public void debugModeLogsTheSdksMessages() throws Exception {
        ironSource.setDebugMode(true);
        initialise();
        assertTrue(logged(TAG, "initOfferwall app-key for player-1"));

        ironSource.setDebugMode(false);
        ironSource.setUserId("player-3");
        idle();
        // With debug off, a changed user still initialises, but nothing is logged for it.
        assertFalse(logged(TAG, "initOfferwall app-key for player-3"));
    }

    @Test
    public void versionsAreTheSdks() {
        assertEquals(SupersonicUtils.getSDKVersion(), ironSource.getSDKVersion());
        assertEquals(SupersonicUtils.getSDKVersion(), ironSource.getPluginVersion());
    }

    @Test
    public void aFailedInitReportsOnceAndNothingShows() throws Exception {
        ironSource.setParams(params("app-key", "DefaultOfferwall", ""));
        idle();
        assertEquals(asList(RESULT + "8 Connect Failure"), GameNatives.calls);
        assertFalse(ironSource.isOfferWallLoaded());

        ironSource.showOffer();
        idle();
        // After a failed init, showOffer adds no line at all: there is no show and no second
        // failure.
        assertEquals(asList(RESULT + "8 Connect Failure"), GameNatives.calls);
    }

    @Test
    public void theSameUserIdDoesNotInitialiseAgain() throws Exception {
        initialise();
        ironSource.setUserId("player-1");
        idle();
        // Giving the same user id again neither initialises nor reports anything.
        assertEquals(asList(), GameNatives.calls);
    }
}
