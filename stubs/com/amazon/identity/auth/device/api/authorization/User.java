/*
 * Stand-in for Login with Amazon's user profile.
 */
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

public class User {
    private final String mUserId;
    private final String mUserEmail;
    private final String mUserName;

    public User(String userId, String userEmail, String userName) {
        mUserId = userId;
        mUserEmail = userEmail;
        mUserName = userName;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUserEmail() {
        return mUserEmail;
    }

    public String getUserName() {
        return mUserName;
    }

    /** The signed-in user's profile, else an error. */
    public static void fetch(Context context, Listener<User, AuthError> listener) {
        // This stub answers synchronously from the kept sign-in; Login with Amazon fetches the
        // profile from its service.
        if (AuthorizationManager.sUser != null && !AuthorizationManager.sFails) {
            listener.onSuccess(AuthorizationManager.sUser);
        } else {
            listener.onError(new AuthError("no signed-in user"));
        }
    }
}
