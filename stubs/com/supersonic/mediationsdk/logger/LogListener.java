/*
 * Stand-in for Supersonic's log listener.
 */
package com.supersonic.mediationsdk.logger;

public interface LogListener {
    void onLog(SupersonicLogger.SupersonicTag tag, String message, int logLevel);
}
