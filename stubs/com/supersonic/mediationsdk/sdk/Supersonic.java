/*
 * Stand-in for Supersonic's (IronSource's) mediation agent, an ad service that can't be had here.
 * The offerwall is available once initialised with an app key and a user id; the person opens it,
 * is credited what earnCredits gave them when client-side callbacks are on, and closes it.
 */
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;

import com.supersonic.adapters.supersonicads.SupersonicConfig;
import com.supersonic.mediationsdk.logger.LogListener;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.logger.SupersonicLogger;

public class Supersonic {
    private OfferwallListener mOfferwallListener;
    private LogListener mLogListener;
    private boolean mAvailable;
    private boolean mResumed;
    private int mEarnedCredits;
    private int mTotalCredits;

    Supersonic() {
    }

    public void setOfferwallListener(OfferwallListener listener) {
        mOfferwallListener = listener;
    }

    public void setLogListener(LogListener listener) {
        mLogListener = listener;
    }

    /**
     * This stub calls the listener at once on the caller's thread; the real SDK reports init only
     * after network work.
     */
    public void initOfferwall(Activity activity, String appKey, String userId) {
        log("initOfferwall " + appKey + " for " + userId);
        mAvailable = appKey != null && !appKey.isEmpty() && userId != null && !userId.isEmpty();
        if (mAvailable) {
            mOfferwallListener.onOfferwallInitSuccess();
        } else {
            mOfferwallListener.onOfferwallInitFail(new SupersonicError("app key and user id are needed"));
        }
    }

    public boolean isOfferwallAvailable() {
        return mAvailable;
    }

    public void showOfferwall(String placementName) {
        log("showOfferwall " + placementName);
        if (!mAvailable) {
            mOfferwallListener.onOfferwallShowFail(new SupersonicError("offerwall is not available"));
            return;
        }
        mOfferwallListener.onOfferwallOpened();
        if (SupersonicConfig.getConfigObj().getClientSideCallbacks() && mEarnedCredits > 0) {
            mTotalCredits += mEarnedCredits;
            mOfferwallListener.onOfferwallAdCredited(mEarnedCredits, mTotalCredits, false);
        }
        mEarnedCredits = 0;
        mOfferwallListener.onOfferwallClosed();
    }

    /** Stand-in only: the person earns these credits in the wall the next time it shows. */
    public void earnCredits(int credits) {
        mEarnedCredits += credits;
    }

    public void release(Activity activity) {
        log("release");
        mAvailable = false;
    }

    public void onResume(Activity activity) {
        mResumed = true;
        log("onResume");
    }

    public void onPause(Activity activity) {
        mResumed = false;
        log("onPause");
    }

    private void log(String message) {
        if (mLogListener != null) {
            mLogListener.onLog(SupersonicLogger.SupersonicTag.API, message, 1);
        }
    }
}
