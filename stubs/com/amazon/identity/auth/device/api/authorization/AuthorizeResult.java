/*
 * Stand-in for Login with Amazon's authorize result: the access token and the signed-in user.
 */
package com.amazon.identity.auth.device.api.authorization;

public class AuthorizeResult {
    private final String mAccessToken;
    private final User mUser;

    AuthorizeResult(String accessToken, User user) {
        mAccessToken = accessToken;
        mUser = user;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public User getUser() {
        return mUser;
    }
}
