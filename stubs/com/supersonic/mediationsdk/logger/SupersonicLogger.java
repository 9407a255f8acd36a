/*
 * Stand-in for Supersonic's logger: only its tags are used.
 */
package com.supersonic.mediationsdk.logger;

public class SupersonicLogger {
    public enum SupersonicTag {
        API
    }
}
