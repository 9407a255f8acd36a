/*
 * Checks AmazonLogin's sign-in, session check and sign-out, with each answer set in advance
 * through AuthorizationManager.answerSignIn. What reached the native side is read from
 * GameNatives.calls. Here the sign-in page answers only when the game resumes, so login() pauses
 * and resumes PluginWrapper after starting the sign-in. The session check is read after idle. The
 * profile getters are compared with the signed-in account, and after sign-out with empty strings.
 */
package org.cocos2dx.plugin;

import static java.util.Arrays.asList;
import static org.cocos2dx.plugin.Game.idle;
import static org.junit.Assert.assertEquals;

import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmazonLoginTest {
    private static final String CLASS = " org/cocos2dx/plugin/AmazonLogin ";
    /**
     * A single account used by every test; its id, email and name should come back from the
     * plug-in's getters after sign-in.
     */
    private static final User PLAYER = new User("amzn1.account.7", "player@example.com", "Player Seven");
    private AmazonLogin amazon;

    @Before
    public void setUp() {
        amazon = new AmazonLogin(Game.start());
        idle();
    }

    /** The game pauses while the sign-in page shows and resumes when the person has answered it. */
    private void login(User account, boolean fails) {
        AuthorizationManager.answerSignIn(account, fails);
        amazon.startAmazonLogin();
        PluginWrapper.onPause();
        PluginWrapper.onResume();
    }

    @Test
    public void loginReportsTheTokenAndKeepsTheAccount() {
        login(PLAYER, false);
        // The token is read back from the plug-in because each sign-in here makes a new random
        // one.
        assertEquals(asList("nativeOnAmazonLogin" + CLASS + "true " + amazon.getAccessToken()), GameNatives.calls);
        assertEquals(asList("amzn1.account.7", "player@example.com", "Player Seven"),
                asList(amazon.getUserId(), amazon.getEmail(), amazon.getUserName()));
    }

    @Test
    public void checkReportsTheTokenOfTheSession() {
        login(PLAYER, false);
        GameNatives.calls.clear();
        amazon.checkIfUserAlreadyLogedIn();
        idle();
        assertEquals(asList("onAmazonAccessTokenSuccess" + CLASS + "true " + amazon.getAccessToken()), GameNatives.calls);
    }

    @Test
    public void signOutForgetsTokenAndProfile() {
        login(PLAYER, false);
        amazon.signOut();
        assertEquals(asList("", "", "", ""),
                asList(amazon.getAccessToken(), amazon.getUserId(), amazon.getEmail(), amazon.getUserName()));
    }

    @Test
    public void backingOutOrAFailingPageReportsNoLogin() {
        login(null, false);
        // A null account backs out of the page, giving "false CANCEL". A failing service gives
        // "false ERROR". Each adds one line.
        login(PLAYER, true);
        assertEquals(asList("nativeOnAmazonLogin" + CLASS + "false CANCEL", "nativeOnAmazonLogin" + CLASS + "false ERROR"),
                GameNatives.calls);
    }

    @Test
    public void checkWithoutASessionOrWhenTheServiceFailsReportsFalse() {
        login(PLAYER, false);
        amazon.signOut();
        GameNatives.calls.clear();
        amazon.checkIfUserAlreadyLogedIn();
        idle();
        // From here the token service fails. A signed-out session and that failure are both
        // expected to report false with an empty token.
        AuthorizationManager.answerSignIn(PLAYER, true);
        amazon.checkIfUserAlreadyLogedIn();
        idle();
        String noSession = "onAmazonAccessTokenSuccess" + CLASS + "false ";
        assertEquals(asList(noSession, noSession), GameNatives.calls);
    }

    @Test
    public void aFailedSignOutKeepsTheCachedToken() {
        login(PLAYER, false);
        String token = amazon.getAccessToken();
        AuthorizationManager.answerSignIn(PLAYER, true);
        // With sign-out failing, the token the plug-in has cached must stay as it was.
        amazon.signOut();
        assertEquals(token, amazon.getAccessToken());
    }
}
