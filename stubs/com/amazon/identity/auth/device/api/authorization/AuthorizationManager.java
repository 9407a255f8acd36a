/*
 * Stand-in for Login with Amazon's sign-in service, which can't be had here. One sign-in is kept
 * for the process: the account, its token and the scopes granted. How the person answers the
 * sign-in page is set beforehand with answerSignIn.
 */
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AuthorizationManager {
    static User sUser;
    static boolean sFails;
    private static User sAnswer;
    private static String sToken;
    private static final List<String> sGrantedScopes = new ArrayList<String>();

    /**
     * Stand-in only: on the next sign-in page the person signs in as account, or backs out when
     * account is null; fails makes the service fail, for the page, tokens and sign-out alike.
     */
    public static void answerSignIn(User account, boolean fails) {
        sAnswer = account;
        sFails = fails;
    }

    /** Opens the sign-in page; its answer reaches the request's context on its next onResume. */
    public static void authorize(final AuthorizeRequest request) {
        final User account = sAnswer;
        request.requestContext.awaitResume(listener -> {
            if (sFails) {
                listener.onError(new AuthError("sign-in page failed"));
            } else if (account == null) {
                listener.onCancel(new AuthCancellation());
            } else {
                sUser = account;
                sToken = "Atza|" + UUID.randomUUID();
                sGrantedScopes.clear();
                for (Scope scope : request.scopes) {
                    sGrantedScopes.add(scope.name);
                }
                listener.onSuccess(new AuthorizeResult(sToken, sUser));
            }
        });
    }

    public static void getToken(Context context, Scope[] scopes, Listener<AuthorizeResult, AuthError> listener) {
        if (sFails) {
            listener.onError(new AuthError("token service failed"));
            return;
        }
        boolean granted = sUser != null;
        for (Scope scope : scopes) {
            granted &= sGrantedScopes.contains(scope.name);
        }
        listener.onSuccess(granted ? new AuthorizeResult(sToken, sUser) : new AuthorizeResult(null, null));
    }

    public static void signOut(Context context, Listener<Void, AuthError> listener) {
        if (sFails) {
            listener.onError(new AuthError("sign-out failed"));
            return;
        }
        sUser = null;
        sToken = null;
        sGrantedScopes.clear();
        listener.onSuccess(null);
    }
}
