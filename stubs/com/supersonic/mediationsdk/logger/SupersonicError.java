/*
 * Stand-in for Supersonic's error.
 */
package com.supersonic.mediationsdk.logger;

public class SupersonicError {
    private final String mErrorMessage;

    public SupersonicError(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return mErrorMessage;
    }
}
