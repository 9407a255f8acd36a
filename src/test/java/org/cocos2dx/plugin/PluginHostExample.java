/*
 * Runs all four plug-ins once on a shared Activity from Game.start, driving them the way the game
 * does, in a single test that prints results instead of asserting them. ShadowLog.stream sends the
 * Android log to standard output, so SDK and plug-in logs appear between the printed lines. idle
 * runs queued work after each group of calls and before anything is printed. Each plug-in is set
 * up before it is used. The last line waits for AppsFlyer's preferences and then dumps them.
 */
package org.cocos2dx.plugin;

import static org.cocos2dx.plugin.Game.idle;
import static org.cocos2dx.plugin.Game.params;

import android.app.Activity;

import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.User;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.tapjoy.Tapjoy;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the game's part and no more. It creates the four plug-ins with its Activity,
 * calls them as the game would and prints what reaches the game's native side (GameNatives), the
 * logs, and what AppsFlyer's SDK kept. Run with mvn -q test -Dtest=PluginHostExample.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginHostExample {

    @Test
    public void run() throws Exception {
        // Has to be set before the plug-ins are created so that their earliest log lines are
        // echoed as well.
        ShadowLog.stream = System.out;
        Activity game = Game.start();
        AddTapjoy tapjoy = new AddTapjoy(game);
        IronSourceOfferWall ironSource = new IronSourceOfferWall(game);
        ApsFlyer appsFlyer = new ApsFlyer(game);
        AmazonLogin amazon = new AmazonLogin(game);
        // Runs any work queued while the plug-ins were built before the first of them is used.
        idle();

        System.out.println("== Tapjoy " + tapjoy.getSDKVersion() + " / " + tapjoy.getPluginVersion());
        tapjoy.setDebugMode(true);
        tapjoy.setParams(params("tapjoy-app-id", "offerwall", "player-1"));
        idle();
        tapjoy.loadOfferWithPlacementId("daily-bonus");
        // Read without idle: after a connect, AddTapjoyTest expects a load to be reported at once.
        System.out.println("daily-bonus loaded: " + tapjoy.isOfferWallLoaded("daily-bonus"));
        tapjoy.showOfferWall();
        // A placement that was never loaded, so the game is told its content is not ready.
        tapjoy.showOfferWithPlacementId("no-such-placement");
        tapjoy.onActionComplete("tutorial-done");
        idle();
        System.out.println("Tapjoy user " + Tapjoy.getUserID() + ", debug " + Tapjoy.isDebugEnabled()
                + ", action complete " + Tapjoy.getCompletedAction());

        System.out.println("== IronSource " + ironSource.getSDKVersion() + " / " + ironSource.getPluginVersion());
        ironSource.setDebugMode(true);
        ironSource.setParams(params("ironsource-app-key", "DefaultOfferwall", "player-1"));
        // Changing this after setParams initialises again, as IronSourceOfferWallTest expects.
        // With it on, the earned credits are reported to the game.
        ironSource.setClientSideCallback(true);
        idle();
        ironSource.loadOffer();
        idle();
        System.out.println("offerwall loaded: " + ironSource.isOfferWallLoaded());
        // The 25 credits earned here are reported during the show that follows.
        SupersonicFactory.getInstance().earnCredits(25);
        ironSource.showOffer();
        idle();

        System.out.println("== AppsFlyer " + appsFlyer.getSDKVersion() + " / " + appsFlyer.getPluginVersion());
        appsFlyer.setDebugMode(true);
        appsFlyer.setAppsFlyerKey("af-dev-key");
        appsFlyer.setUserId("player-1");
        appsFlyer.setCurrencyCode("INR");
        appsFlyer.registerUninstall("push-token");
        appsFlyer.sendTracking();
        appsFlyer.trackEvent(new JSONObject("{\"Param1\": \"game_won\", \"Param2\": {\"chips\": 500}}"));
        idle();

        System.out.println("== Login with Amazon (the game pauses for the sign-in page)");
        // The answer is set before the page opens. The pause and resume after startAmazonLogin act
        // out the page showing and the person answering, which is when the sign-in result arrives.
        AuthorizationManager.answerSignIn(new User("amzn1.account.1", "player@example.com", "Player One"), false);
        amazon.startAmazonLogin();
        PluginWrapper.onPause();
        PluginWrapper.onResume();
        System.out.println("signed in: " + amazon.getUserId() + " " + amazon.getEmail() + " " + amazon.getUserName());
        amazon.checkIfUserAlreadyLogedIn();
        idle();
        amazon.signOut();
        // After a successful sign-out the token prints as an empty string.
        System.out.println("signed out: token '" + amazon.getAccessToken() + "'");

        // Waits until AppsFlyer has written its in-app event count, 20 s at most, and then prints
        // everything it stored.
        System.out.println("== AppsFlyer kept " + Game.appsFlyerKept(game, "appsFlyerInAppEventCount").getAll());
    }
}
