/*
 * Stand-in for Login with Amazon's profile scope.
 */
package com.amazon.identity.auth.device.api.authorization;

public class ProfileScope {
    public static Scope profile() {
        return ScopeFactory.scopeNamed("profile");
    }
}
