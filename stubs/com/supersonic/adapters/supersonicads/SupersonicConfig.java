/*
 * Stand-in for Supersonic's (IronSource's) config: whether credits reach the app's own callback.
 */
package com.supersonic.adapters.supersonicads;

public class SupersonicConfig {
    private static final SupersonicConfig sConfig = new SupersonicConfig();
    private boolean mClientSideCallbacks;

    public static SupersonicConfig getConfigObj() {
        return sConfig;
    }

    public void setClientSideCallbacks(boolean clientSideCallbacks) {
        mClientSideCallbacks = clientSideCallbacks;
    }

    public boolean getClientSideCallbacks() {
        return mClientSideCallbacks;
    }
}
