/*
 * Stand-in for Login with Amazon's scope: a named grant.
 */
package com.amazon.identity.auth.device.api.authorization;

public class Scope {
    final String name;

    Scope(String name) {
        this.name = name;
    }
}
