/*
 * Bridges the game's analytics plugin interface to the AppsFlyer SDK. Each setter and tracking
 * call posts its work to the main thread and talks to the AppsFlyerLib singleton there, so the
 * work runs after the caller returns and in the order it was posted. setAppsFlyerKey is where the
 * SDK is initialised, with this object registered as the conversion listener and the Android ID
 * supplied. Most analytics, conversion and lifecycle methods take no action; isDebug only gates
 * local logging, and setDebugMode also forwards the flag to the SDK.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.alnolia.DeviceHelper.Helper;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApsFlyer implements InterfaceAnalytics, AppsFlyerConversionListener,PluginListener {

    private final static String TAG = "AppsFlyer";
    private Context context;
    private String appsFlyerKey;
    private boolean isDebug;
    /**
     * Manifest meta-data key read by getSenderId; its value may be a literal string or a string
     * resource id.
     */
    private static final String PUSH_SENDER_ID_KEY = "com.alnolia.push_notification_sender_id";

    /**
     * Debug logging is off and the key is empty until setDebugMode and setAppsFlyerKey are called.
     */
    public ApsFlyer(Context context) {
            this.context = context;
            isDebug = false;
            appsFlyerKey = "";

            PluginWrapper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                        PluginWrapper.addListener(ApsFlyer.this);
                }
            });
        }

    /**
     * Method to set AppsFlyer App Key
     * @param key  AppsFlyer App Key, generated for your app and required when using AppsFlyer APIs.
     */
    public void setAppsFlyerKey(final String key) {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                    if (isDebug) {
                        Log.d(TAG, "setAppsFlyerKey");
                    }

                    appsFlyerKey = key;
                    // Init passes this object both as conversion listener and, through the stored
                    // context, as the source of the app's context.
                    AppsFlyerLib.getInstance().init(key, ApsFlyer.this, ApsFlyer.this.context);
                    // Android ID collection is enabled and the value from Helper is handed to the
                    // SDK explicitly.
                    AppsFlyerLib.getInstance().setCollectAndroidID(true);
                    AppsFlyerLib.getInstance().setAndroidIdData(Helper.getAndroidId());
                }
            });
    }

    /**
     * Method to set Customer User Id.
     * @param customerUserId  Customer User Id
     */
    public void setUserId(final String customerUserId) {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                    if (isDebug) {
                        Log.d(TAG, "setUserId with key " + customerUserId);
                    }
                    // The id is passed through unchanged; no check is made for null or empty
                    // values.
                    AppsFlyerLib.getInstance().setCustomerUserId(customerUserId);
                }
            });
    }

    /**
     * Method to set Currency CODE to be used when reporting revenue events.
     * @param currencyCode  Currency CODE to be used when reporting revenue events.
     */
    public void setCurrencyCode(final String currencyCode) {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isDebug) {
                    Log.d(TAG, "setCurrencyCode with key " + currencyCode);
                }
                AppsFlyerLib.getInstance().setCurrencyCode(currencyCode);
            }
        });
    }

    public void registerUninstall(final String pushToken) {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                    // The push token is handed to the SDK as the uninstall-tracking token for this
                    // app context.
                    AppsFlyerLib.getInstance().updateServerUninstallToken(ApsFlyer.this.context,pushToken);
            }
        });
    }

    /**
     *  Method to call sendTracking
     */
    public void sendTracking() {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isDebug) {
                    Log.d(TAG, "sendTracking");
                }
                // Tracking starts with the context given at construction.
                AppsFlyerLib.getInstance().startTracking(ApsFlyer.this.context);
            }
        });
    }

    /**
     * Method to call trackEvent
     * @param jsonObject event name under "Param1" and event values under "Param2"
     */
    public void trackEvent(final JSONObject jsonObject) {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Defaults let the event still be sent when parsing fails: a missing "Param1"
                // leaves the name "" and a null map source, and a missing "Param2" keeps the name
                // but sends an empty map.
                String eventName = "";
                JSONObject valueObj = null;
                try{
                    eventName = jsonObject.getString("Param1");
                    // For {"Param1":"purchase","Param2":{"price":5}} the event is "purchase" with
                    // values {price="5"}, since getMapFromJson turns every value into a string.
                    valueObj = jsonObject.getJSONObject("Param2");
                    if (isDebug) {
                        Log.d(TAG, "trackEvent with eventName " + eventName);
                    }
                } catch (Exception se) {
                    se.printStackTrace();
                }
                // This runs even after a parsing exception, using whatever name and values were
                // read before it.
                AppsFlyerLib.getInstance().trackEvent(ApsFlyer.this.context, eventName, getMapFromJson(valueObj));
            }
        });
    }

    /**
     * Returns null for a null context, a missing package, missing meta-data or an unresolvable
     * resource.
     */
    private String getSenderId(Context context) {
        String senderId = null;

        if (context != null) {
            try {
                ApplicationInfo applicationInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        senderId = applicationInfo.metaData.getString(PUSH_SENDER_ID_KEY);
                        // A missing or empty string value falls back to reading the same key as an
                        // integer resource id and resolving that to a string.
                        if (senderId == null || senderId.isEmpty()) {
                            try {
                                senderId = context.getResources().getString(applicationInfo.metaData.getInt(PUSH_SENDER_ID_KEY));
                            } catch (Exception exps) {
                                senderId = null;
                            }
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return senderId;
    }

    /**
     * Converts each value with getString, so numbers become their text and nested objects become
     * their JSON text. Null input gives an empty map, and on a JSONException the map keeps the
     * entries added before the failure.
     */
    private Map<String, Object> getMapFromJson(JSONObject jsonObject) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        try {
            if(jsonObject != null) {
                Iterator<String> keys = jsonObject.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    resultMap.put(key, jsonObject.getString(key));
                }
            } else {
                if (isDebug) {
                    Log.d(TAG, "Map is null");
                }
            }
        } catch (JSONException e) {
            Log.d(TAG, "JSONException exception");
            e.printStackTrace();
        }
        return resultMap;
    }

	@Override
	public void logEvent(String eventId) {
		// no implement
	}

	@Override
	public void logEvent(String eventId, Hashtable<String, String> paramMap) {
		// no implement
	}

	@Override
	public void logTimedEventBegin(String eventId) {
		// no implement
	}

	@Override
	public void logTimedEventEnd(String eventId) {
		// no implement
	}

	@Override
	public void startSession(String appKey) {
		// no implement
	}

	@Override
	public void stopSession() {
		// no implement
	}

	@Override
	public void setSessionContinueMillis(int millis) {
		// no implement
	}

	@Override
	public void setCaptureUncaughtException(boolean isEnabled) {
		// no implement
	}

	@Override
	public void setDebugMode(final boolean debug) {
        // The local flag changes at once on the caller's thread, while the SDK flag changes later
        // on the main thread.
        this.isDebug = debug;
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AppsFlyerLib.getInstance().setDebugLog(debug);
            }
        });
	}

	@Override
	public void logError(String errorId, String message) {
		// no implement
	}

    @Override
    public String getSDKVersion() {
        // Read directly on the caller's thread, unlike the other SDK calls here.
        return AppsFlyerLib.getInstance().getSdkVersion();
    }

    @Override
    public String getPluginVersion() {
        return "2";
    }

    /**
     * The four conversion and attribution callbacks arrive because init registers this object, but
     * none of them acts on the data.
     */
    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionData) {
        // no implement
    }

    @Override
    public void onConversionDataFail(String errorMessage) {
        // no implement
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> attributionData) {
        // no implement
    }

    @Override
    public void onAttributionFailure(String errorMessage) {
        // no implement
    }

	//Plugin listener starts

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reports every activity result as not handled by this plugin.
		return false;
	}

	@Override
	public void onCreate() {

	}

	//Plugin listeners ends.
}
