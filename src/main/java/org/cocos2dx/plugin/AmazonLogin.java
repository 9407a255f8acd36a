/*
 * Wraps the Amazon login SDK for the native game side and reports every outcome to native code
 * through static native callbacks, always after hopping to the GL thread. The constructor builds a
 * RequestContext and registers one authorize listener on it, so the interactive login started by
 * startAmazonLogin reports through that listener. checkIfUserAlreadyLogedIn asks for an existing
 * token with the same two scopes and reports through a separate native callback. The login,
 * token-check and profile-fetch paths cache token, user id, email and name in fields that the
 * getters return and a successful signOut clears.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.ProfileScope;
import com.amazon.identity.auth.device.api.authorization.Scope;
import com.amazon.identity.auth.device.api.authorization.ScopeFactory;
import com.amazon.identity.auth.device.api.authorization.User;
import com.amazon.identity.auth.device.api.workflow.RequestContext;

public class  AmazonLogin implements InterfaceAmazonUser ,PluginListener{
	private String TAG = "Amazon_Login";
	Context m_context;
	private RequestContext requestContext;
	/**
	 * Cached values start as empty strings, not null, so the getters return "" before any login
	 * and again after a successful signOut.
	 */
	private String _accessToken = "";
	private String _userId = "";
	private String _email = "";
	private String _givenName = "";

	public AmazonLogin(Context context) {
		m_context = context;
		initializeAmazon();

		// Registration is posted to the main thread, so lifecycle calls such as onResume reach
		// this object only once that runnable has run.
		PluginWrapper.runOnMainThread(new Runnable() {
			public void run() {
				PluginWrapper.addListener(AmazonLogin.this);
			}
		});
	}

	void initializeAmazon() {
		requestContext = RequestContext.create(m_context);
		Log.e(TAG, "RequestContext initialize");
 		// Registered once per instance, this listener receives the result of every authorize call
 		// made by startAmazonLogin. Success reports true with the token; failure and cancel both
 		// report false, with "ERROR" or "CANCEL" as the code.
 		requestContext.registerListener(new AuthorizeListener() {
 			public void onSuccess(AuthorizeResult _authorizeResult) {
				// The fields are written before the hop to the GL thread, so getters called from
				// the native callback already see the new user.
				_userId = _authorizeResult.getUser().getUserId();
				_email = _authorizeResult.getUser().getUserEmail();
				_givenName = _authorizeResult.getUser().getUserName();
				_accessToken = _authorizeResult.getAccessToken();
				PluginWrapper.runOnGLThread(new Runnable() {
					public void run() {
						// The token passed on is read again from the result, not from the cached
						// field.
						callNativeOnAmazonLogin(true,_authorizeResult.getAccessToken());
					}

				});
			}
			
            public void onError(AuthError ae) {
                Log.e(TAG, "AuthError during authorization", ae);
                PluginWrapper.runOnGLThread(new Runnable() {
					public void run() {
						callNativeOnAmazonLogin(false,"ERROR");
					}

				});
            }
            
            public void onCancel(AuthCancellation cancellation) {
				Log.e(TAG, "AuthError during authorization cancel");
                PluginWrapper.runOnGLThread(new Runnable() {
					public void run() {
						callNativeOnAmazonLogin(false,"CANCEL");
					}

				});
            }
		});

	}

/**
 * Checks for an existing session without showing UI; the whole request is started from the main
 * thread and exceptions thrown while starting it are dropped.
 */
public void checkIfUserAlreadyLogedIn() {
    PluginWrapper.runOnMainThread(new Runnable() {
        public void run() {
            try {
                final Scope[] scopes = new Scope[] {
                        ScopeFactory.scopeNamed("prime:benefit_status"),
                        ProfileScope.profile()
                };

                AuthorizationManager.getToken(m_context, scopes, new Listener<AuthorizeResult, AuthError>() {
                    public void onSuccess(AuthorizeResult result) {
                        // A null token means no usable session and is reported as false with an
                        // empty code.
                        if (result.getAccessToken() != null) {
                            Log.e(TAG, "AMAZON ON TOKEN SUCCESS");
							_accessToken = result.getAccessToken();
							// When the result carries no user, only the token is updated and the
							// previous user fields are kept.
							if(result.getUser()!=null)
							{
								_userId = result.getUser().getUserId();
								_email = result.getUser().getUserEmail();
								_givenName = result.getUser().getUserName();
							}
							PluginWrapper.runOnGLThread(new Runnable() {
								public void run() {
									onAmazonAccessTokenSuccess(AmazonLogin.this.getClass().getName().replace('.', '/'),true,_accessToken);
								}
							});
                        }
						else
						{
							Log.e(TAG, "AMAZON ON TOKEN SUCCESS NULL");
							PluginWrapper.runOnGLThread(new Runnable() {
								public void run() {
									onAmazonAccessTokenSuccess(AmazonLogin.this.getClass().getName().replace('.', '/'),false,"");
								}
							});
						}
                    }

                    public void onError(AuthError ae) {
						Log.e(TAG, "AMAZON ON TOKEN ERROR");
						PluginWrapper.runOnGLThread(new Runnable() {
							public void run() {
								onAmazonAccessTokenSuccess(AmazonLogin.this.getClass().getName().replace('.', '/'),false,"");
							}
						});
                    }
                });
            } catch (Exception e) {

            }
        }
    });
}

    private void callNativeOnAmazonLogin(boolean status,String accessCode)
	{
		// Native code gets the class name with dots replaced by slashes, so
		// "org.cocos2dx.plugin.AmazonLogin" becomes "org/cocos2dx/plugin/AmazonLogin".
		nativeOnAmazonLogin(getClass().getName().replace('.', '/'),status,accessCode);
	}

	/**
	 * Returns at once; the result arrives later at the listener registered in initializeAmazon,
	 * which depends on requestContext built by the constructor.
	 */
	public void startAmazonLogin() {
		AuthorizationManager.authorize(new AuthorizeRequest.Builder(requestContext)
				.addScopes(ScopeFactory.scopeNamed("prime:benefit_status"),ProfileScope.profile())
				.build());
	}

	/**
	 * Refreshes only the user fields, leaves the token alone and reports just a status flag with
	 * an empty message.
	 */
	private void fetchUserProfile() {
		User.fetch(m_context, new Listener<User, AuthError>() {

			public void onSuccess(User user) {
				_userId = user.getUserId();
				_email = user.getUserEmail();
				_givenName = user.getUserName();
				PluginWrapper.runOnGLThread(new Runnable() {
					public void run() {
						nativeOnAmazonFetchDetails(AmazonLogin.this.getClass().getName().replace('.', '/'),true, "");
					}

				});
			}

			public void onError(AuthError ae) {//Error occurred getting the user attributes
				PluginWrapper.runOnGLThread(new Runnable() {
					public void run() {
						nativeOnAmazonFetchDetails(AmazonLogin.this.getClass().getName().replace('.', '/'),false, "");
					}

				});
			}
		});
	}

	/**
	 * Fields are cleared only when the sign-out succeeds; on error the previous token and user
	 * stay cached.
	 */
	public void signOut() {
		AuthorizationManager.signOut(m_context, new Listener<Void,AuthError>() {

			public void onSuccess(Void response) {
				//User just logged out from the current user.
				_accessToken = "";
				_userId = "";
				_email = "";
				_givenName = "";
			}
			public void onError(AuthError ae) {
				//Error occurred signing out.
			}
		});
	}

	public String getAccessToken() {
		return _accessToken;
	}

	public String getUserId() {
		return _userId;
	}

	public String getEmail() {
		return _email;
	}

	public String getUserName() {
			return _givenName;
		}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) { return false; };
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {};
	public void onPause() {}
	public void onResume()
	{
		try
		{
			// Forwards the activity resume to the RequestContext so it can deliver an
			// authorization result that completed while the app was away.
			if (requestContext != null) {
				requestContext.onResume();
			}
		}
		catch(Exception ex)
		{

		}
	}

	public void onCreate() {};
	public void onNewIntent(Intent intent) {};
	public void onDestroy() {};

	/**
	 * Three native entry points, each given the slash-form class name, so native code can tell the
	 * token check, profile fetch and login results apart.
	 */
	private static native void onAmazonAccessTokenSuccess( String className,boolean status,String accessCode);
	private static native void nativeOnAmazonFetchDetails( String className,boolean status,String message);
	private static native void nativeOnAmazonLogin( String className,boolean status,String accessCode);

}
