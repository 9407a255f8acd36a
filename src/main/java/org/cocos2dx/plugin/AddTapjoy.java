/*
 * Bridges Tapjoy offer-wall placements to the plugin's ads interface. setParams connects with an
 * app id, stores a default placement id and sets the user id, all on the main thread. A successful
 * connection loads the default placement, and each requested placement is kept in a map keyed by
 * its name so it can be shown or checked later. Placement and connection callbacks are forwarded
 * to AdsWrapper.onAdsResult with numeric codes, and a dismissed placement is requested again so it
 * can be shown again.
 */
package org.cocos2dx.plugin;

import android.content.Context;

import com.alnolia.DeviceHelper.OLog;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class AddTapjoy implements InterfaceAds, TJConnectListener,
		TJPlacementListener {

	private Context mContext;
	private final static String TAG = "TapJoy";
	/**
	 * Holds the most recent TJPlacement per placement name; loadContent replaces an existing entry
	 * for the same name, and only names stored here are reloaded by loadForAllPlacementIds.
	 */
	private HashMap<String, TJPlacement> mPlacementMap;
	/**
	 * Set by setParams from Param2; showOfferWall and onConnectSuccess both use it.
	 */
	private String mDefaultPlacementId;

	public AddTapjoy(Context context) {
		this.mContext = context;
		mPlacementMap = new HashMap<String, TJPlacement>();
	}

	/**
	 * A missing Param1, Param2 or Param3 throws JSONException, which is only logged, so neither
	 * connect nor setUserId runs.
	 */
	public void setParams(JSONObject jsonObject) {
		PluginWrapper.runOnMainThread(new Runnable() {
			public void run() {
				try {
					String appId = jsonObject.getString("Param1");
					String placementId = jsonObject.getString("Param2");
					String userId = jsonObject.getString("Param3");
					mDefaultPlacementId = placementId;
					// Connect is given an empty flag table; its outcome arrives through
					// onConnectSuccess or onConnectFailure on this object.
					Tapjoy.connect(mContext, appId, new Hashtable<String, String>(), AddTapjoy.this);
					setUserId(userId);
				} catch (JSONException e) {
					OLog.OLOG_E(TAG, "setParams exception");
					e.printStackTrace();
				}
			}
		});

	}
	@Override
	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {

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
	public void showRectangleAd() {

	}

	@Override
	public void showAllAd() {

	}

	@Override
	public void hideRectangleAd() {

	}

	@Override
	public void hideBannerAd() {

	}

	@Override
	public void hideAllAd() {

	}

	@Override
	public void closeAllAd() {

	}

	@Override
	public void setDebugMode(final boolean debug) {
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				Tapjoy.setDebugEnabled(debug);
			}
		});
	}
	

	/**
	 * Posts a second main-thread task, which then reloads every placement already in the map.
	 */
	public void setUserId(final String user) {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Tapjoy.setUserID(user);
				loadForAllPlacementIds();
			}
		});
	}

	public void showOfferWall()
	{
		showOfferWithPlacementId(mDefaultPlacementId);
	}

	public void loadOfferWithPlacementId(String offerwallId)
	{
		loadContent(offerwallId);
	}

	public void showOfferWithPlacementId(final String placementId) {

		PluginWrapper.runOnMainThread(new Runnable()
		{
			@Override
			public void run() {
				// Showing needs a stored placement whose content is ready; otherwise code 6 is
				// reported with the placement left untouched.
				if(mPlacementMap != null && mPlacementMap.get(placementId) != null && mPlacementMap.get(placementId).isContentReady()) {
					mPlacementMap.get(placementId).showContent();
				}
				else
				{
					OLog.OLOG_D(TAG, "Content is not ready");
					AdsWrapper.onAdsResult(AddTapjoy.this, 6, "Content is not ready");
				}
			}
		});

	}

	/**
	 * Runs on the calling thread rather than through runOnMainThread.
	 */
	public boolean isOfferWallLoaded(String placementId) {
		if (mPlacementMap != null) {
			TJPlacement placement = mPlacementMap.get(placementId);
			return placement != null && placement.isContentReady();
		}
		return false;
	}

	public void onActionComplete(final String actionID)
	{
		PluginWrapper.runOnMainThread(new Runnable() {
			public void run() {
				Tapjoy.actionComplete(actionID);
			}
		});
	}

	@Override
	public void queryPoints()
	{
	}

	@Override
	public void spendPoints(int points)
	{

	}

	/**
	 * When Tapjoy is not connected nothing is stored, so a later loadForAllPlacementIds cannot
	 * retry this id.
	 */
	private void loadContent(String placementId)
	{
		if (Tapjoy.isConnected()) {
			TJPlacement placement = new TJPlacement(mContext, placementId, this);
			placement.requestContent();
			if (mPlacementMap != null){
				mPlacementMap.put(placementId, placement);
			}
		}else{
			OLog.OLOG_D(TAG, "Tapjoy is not connected");
		}
	}

	/**
	 * loadContent only puts to keys already present, which replaces values without structurally
	 * changing the map, so iterating keySet here stays valid.
	 */
	private void loadForAllPlacementIds()
	{
		for(String placementId : mPlacementMap.keySet())
		{
			loadContent(placementId);
		}
	}
		
	/**
	 * Requests the same placement again before reporting code 2.
	 */
	@Override
	public void onContentDismiss(TJPlacement placement) {
		loadContent(placement.getName());
		AdsWrapper.onAdsResult(this, 2, placement.getName());
	}

	@Override
	public void onContentReady(TJPlacement placement) {
		AdsWrapper.onAdsResult(this, 0, placement.getName());
	}

	@Override
	public void onContentShow(TJPlacement placement) {
		AdsWrapper.onAdsResult(this, 1, placement.getName());
	}

	@Override
	public void onPurchaseRequest(TJPlacement placement, TJActionRequest request,
								  String productId) {

	}

	@Override
	public void onRequestFailure(TJPlacement placement, TJError error) {
		OLog.OLOG_D(TAG, "Content Request Failure");
		AdsWrapper.onAdsResult(this, 6, placement.getName());
	}

	@Override
	public void onRequestSuccess(TJPlacement placement) {

	}

	@Override
	public void onRewardRequest(TJPlacement placement, TJActionRequest request,
								String itemId, int quantity) {

	}

	@Override
	public void onConnectFailure() {
		OLog.OLOG_D(TAG, "Connection Failure");
		AdsWrapper.onAdsResult(this, 8, "Connect Failure");
	}

	/**
	 * Loads the default placement before reporting code 7; if setParams failed, the id is still
	 * null.
	 */
	@Override
	public void onConnectSuccess() {
		loadContent(mDefaultPlacementId);
		AdsWrapper.onAdsResult(this, 7, "Connect Success");
	}

	@Override
	public String getSDKVersion() {
		return Tapjoy.getVersion();
	}

	/**
	 * Returns the same Tapjoy SDK version as getSDKVersion.
	 */
	@Override
	public String getPluginVersion() {
		return Tapjoy.getVersion();
	}

	

}
