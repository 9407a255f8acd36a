/*
 * Stand-in for Supersonic's factory: one agent for the process.
 */
package com.supersonic.mediationsdk.sdk;

public class SupersonicFactory {
    private static final Supersonic sAgent = new Supersonic();

    public static Supersonic getInstance() {
        return sAgent;
    }
}
