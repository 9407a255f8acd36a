/*
 * Stand-in for Tapjoy's placement: content is there for any named placement once connected, and
 * the person closes it right after it shows.
 */
package com.tapjoy;

import android.content.Context;

public class TJPlacement {
    private final String mName;
    private final TJPlacementListener mListener;
    private boolean mContentReady;

    public TJPlacement(Context context, String name, TJPlacementListener listener) {
        mName = name;
        mListener = listener;
    }

    public String getName() {
        return mName;
    }

    /**
     * This stub answers at once; Tapjoy answers after a network request.
     */
    public void requestContent() {
        if (!Tapjoy.isConnected() || mName == null || mName.isEmpty()) {
            mListener.onRequestFailure(this, new TJError(0, "No content for " + mName));
            return;
        }
        mListener.onRequestSuccess(this);
        mContentReady = true;
        mListener.onContentReady(this);
    }

    public boolean isContentReady() {
        return mContentReady;
    }

    public void showContent() {
        if (mContentReady) {
            mListener.onContentShow(this);
            mContentReady = false;
            mListener.onContentDismiss(this);
        }
    }
}
