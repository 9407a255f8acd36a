/*
 * Stand-in for the game's InterfaceAmazonUser: the Login with Amazon calls AmazonLogin offers it.
 */
package org.cocos2dx.plugin;

public interface InterfaceAmazonUser {
    void startAmazonLogin();

    void checkIfUserAlreadyLogedIn();

    void signOut();

    String getAccessToken();

    String getUserId();

    String getEmail();

    String getUserName();
}
