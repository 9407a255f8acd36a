/*
 * Connects the Supersonic offerwall SDK to the cocos2d-x ads plugin interface and turns SDK
 * listener callbacks into AdsWrapper.onAdsResult codes. Credentials come in through setParams and
 * setUserId. Those calls, and setClientSideCallback, post an initOfferwall call to the main thread
 * once an app key is stored. If init fails, the agent is released, a fresh instance is taken, and
 * init is retried with the stored key and user id. Loading and showing check isOfferwallAvailable
 * on the main thread. The no-argument variants use the placement name stored by setParams, and
 * pause and resume are forwarded to the SDK.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.supersonic.adapters.supersonicads.SupersonicConfig;
import com.supersonic.mediationsdk.logger.LogListener;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.logger.SupersonicLogger;
import com.supersonic.mediationsdk.sdk.OfferwallListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.supersonic.mediationsdk.utils.SupersonicUtils;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class IronSourceOfferWall implements InterfaceAds,PluginListener {
    private final static String TAG="IronSourceOfferWall";

    /**
     * Cast from the constructor's Context, so the plugin must be created with an Activity. Every
     * SDK call that needs a context gets this one.
     */
    private Activity mContext = null;
    /**
     * onOfferwallInitFail swaps this for a fresh SDK instance. The init, load and show runnables
     * read the field when they run, so they always use whichever instance is current.
     */
    private Supersonic mMediationAgent;
    private String mAppKey;
    private String mUserId;
    /**
     * Used by the no-argument loadOffer, isOfferWallLoaded and showOffer. It stays null until
     * setParams has run.
     */
    private String mDefaultPlacementName;
    public IronSourceOfferWall(Context context) {
        // Passing a Context that isn't an Activity throws ClassCastException here.
        mContext = (Activity) context;
        mMediationAgent = SupersonicFactory.getInstance();
        mMediationAgent.setOfferwallListener(new OfferwallListener() {
            @Override
            public void onOfferwallInitSuccess() {
                AdsWrapper.onAdsResult(IronSourceOfferWall.this, 0, "");
            }

            @Override
            public void onOfferwallInitFail(SupersonicError supersonicError) {
                AdsWrapper.onAdsResult(IronSourceOfferWall.this, 8, "Connect Failure");
                // Recreate the agent and retry initialization when credentials are known
                PluginWrapper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The old agent is released before the field is replaced, so the retry
                        // starts on a new instance. If that init fails too, this path runs again,
                        // and it keeps retrying as long as the key and id stay non-empty.
                        mMediationAgent.release(mContext);
                        mMediationAgent = SupersonicFactory.getInstance();
                        if (!TextUtils.isEmpty(mAppKey) && !TextUtils.isEmpty(mUserId)) {
                            mMediationAgent.initOfferwall(mContext,mAppKey,mUserId);
                        }
                    }
                });
            }

            @Override
            public void onOfferwallOpened() {
                AdsWrapper.onAdsResult(IronSourceOfferWall.this, 1, "");
            }

            @Override
            public void onOfferwallShowFail(SupersonicError supersonicError) {
            }

            @Override
            public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                // The message carries the credits from this event, not totalCredits. The SDK gets
                // true back for every credit event.
                AdsWrapper.onAdsResult(IronSourceOfferWall.this, 9, String.valueOf(credits));
                return true;
            }

            @Override
            public void onGetOfferwallCreditsFail(SupersonicError supersonicError) {
                AdsWrapper.onAdsResult(IronSourceOfferWall.this, 8, "Connect Failure");
            }

            @Override
            public void onOfferwallClosed() {
                AdsWrapper.onAdsResult(IronSourceOfferWall.this, 2, "");
            }
        });

        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Posted rather than called directly, so the registration happens on the main
                // thread some time after the constructor returns.
                PluginWrapper.addListener(IronSourceOfferWall.this);
            }
        });
    }

    @Override
    public void configDeveloperInfo(Hashtable<String, String> devInfo) {

    }

    @Override
    public void showAds(Hashtable<String, String> info, int pos) {

    }

    @Override
    public void closeAds(Hashtable<String, String> info) {

    }

    @Override
    public void showBannerAd() {

    }

    @Override
    public void hideBannerAd() {

    }

    @Override
    public void showRectangleAd() {

    }

    @Override
    public void hideRectangleAd() {

    }

    @Override
    public void showAllAd() {
    }

    @Override
    public void hideAllAd() {

    }

    @Override
    public void closeAllAd() {

    }

    @Override
    public void queryPoints() {
    }

    @Override
    public void spendPoints(int points) {

    }

    @Override
    public void setDebugMode(final boolean isDebug) {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isDebug) {
                    // In debug mode every SDK message is logged under TAG, while null detaches
                    // logging entirely.
                    mMediationAgent.setLogListener(new LogListener() {
                        @Override
                        public void onLog(SupersonicLogger.SupersonicTag supersonicTag, String message, int logLevel) {
                            Log.d(TAG, message);
                        }
                    });
                } else {
                    mMediationAgent.setLogListener(null);
                }
            }
        });
    }

    @Override
    public String getSDKVersion() {
        return SupersonicUtils.getSDKVersion();
    }

    @Override
    public String getPluginVersion() {
        return SupersonicUtils.getSDKVersion();
    }

    @Override
    public void onResume() {
        // The agent comes from getInstance and nothing in this class sets it to null, so the check
        // only guards the field.
        if (mMediationAgent != null)
            mMediationAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        if (mMediationAgent != null)
            mMediationAgent.onPause(mContext);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    public void setClientSideCallback(final boolean isClientSide) {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The flag is set before re-initialising so that the init call picks it up. With
                // no app key yet, only the flag changes, and the next init to run uses it.
                SupersonicConfig.getConfigObj().setClientSideCallbacks(isClientSide);
                if (!TextUtils.isEmpty(mAppKey)) {
                    mMediationAgent.initOfferwall(mContext,mAppKey,mUserId);
                }
            }
        });
    }

    public void setParams(final JSONObject jsonObject) {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A missing Param1, Param2 or Param3 throws JSONException after the earlier
                    // keys are already stored. For example, JSON without Param3 sets mAppKey and
                    // mDefaultPlacementName but leaves mUserId and the offerwall untouched.
                    mAppKey = jsonObject.getString("Param1");
                    mDefaultPlacementName = jsonObject.getString("Param2");
                    String userId = jsonObject.getString("Param3");
                    // setParams supplies the key, so the offerwall is initialised even for an unchanged id.
                    mUserId = null;
                    setUserId(userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setUserId(String userId) {
        // Init runs only when the id differs from the stored one. With mUserId "42",
        // setUserId("42") does nothing, while "43" starts init. A null id passes the check when
        // mUserId is non-null, because equals(null) is false.
        if (mUserId == null || !mUserId.equals(userId)) {
            // The field is written on the calling thread, and the runnable reads it when it runs,
            // so it sends the latest id.
            mUserId = userId;
            PluginWrapper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(mAppKey)) {
                        mMediationAgent.initOfferwall(mContext,mAppKey,mUserId);
                    }
                }
            });
        }
    }

    public void loadOffer() {
        loadOfferWithPlacementName(mDefaultPlacementName);
    }
    public void loadOfferWithPlacementName(final String placementName) {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The placement name plays no part here. If the offerwall is available, code 0 is
                // reported at once. Otherwise init runs, and its result arrives later through the
                // listener's init callbacks.
                if (mMediationAgent.isOfferwallAvailable()){
                    AdsWrapper.onAdsResult(IronSourceOfferWall.this, 0, "");
                } else {
                    mMediationAgent.initOfferwall(mContext,mAppKey,mUserId);
                }
            }
        });
    }

    public boolean isOfferWallLoaded() {
        return isOfferWallLoaded(mDefaultPlacementName);
    }
    public boolean isOfferWallLoaded(String placementName) {
        // Availability belongs to the agent as a whole, so every placement name gives the same
        // answer.
        return mMediationAgent.isOfferwallAvailable();
    }

    public void showOffer() {
        showOfferWithPlacementName(mDefaultPlacementName);
    }
    public void showOfferWithPlacementName(final String placement) {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // If the offerwall isn't available, nothing is shown and no result is reported.
                if (mMediationAgent.isOfferwallAvailable()){
                    mMediationAgent.showOfferwall(placement);
                }
            }
        });
    }
}
