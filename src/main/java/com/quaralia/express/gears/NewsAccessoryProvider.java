/*
 * Runs a Samsung Accessory provider agent that keeps each accepted watch connection in a shared
 * map. It answers incoming messages by sending back the news JSON cached in shared preferences
 * under PREF_LATEST_NEWS. onCreate initializes the accessory SDK and onServiceConnectionRequested
 * accepts peers; the key comparison in onAuthenticationResponse runs only when authentication is
 * requested. onServiceConnectionResponse gives each new socket a numeric id and a reference to the
 * same map. Messages carrying the OPEN delimiter launch the app with the article JSON attached
 * instead, and a lost connection removes its own entry from the map.
 */
package com.quaralia.express.gears;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.quaralia.express.QuaraliaApplication;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.accessory.SA;
import com.samsung.android.sdk.accessory.SAAgent;
import com.samsung.android.sdk.accessory.SAAuthenticationToken;
import com.samsung.android.sdk.accessory.SAPeerAgent;
import com.samsung.android.sdk.accessory.SASocket;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.HashMap;

import javax.security.cert.X509Certificate;

/**
 * Samsung Accessory provider service that accepts connections from the Gear
 * and sends it the latest saved news.
 */
public class NewsAccessoryProvider extends SAAgent {

	public static final String TAG = "HelloAccessoryProviderService";

	/**
	 * Chooses between authenticating the peer and accepting directly; onServiceConnectionRequested
	 * resets it to false before testing it.
	 */
	public Boolean isAuthentication = false;
	public Context mContext = null;

	public static final int SERVICE_CONNECTION_RESULT_OK = 0;
	/**
	 * Channel that the news replies from onReceive are written to.
	 */
	public static final int HELLOACCESSORY_CHANNEL_ID = 104;

	private final IBinder mBinder = new LocalBinder();
	/**
	 * Map from connection id to connection, created on the first successful connection and shared
	 * by reference with each connection registered in onServiceConnectionResponse.
	 */
	HashMap<Integer, NewsAccessoryProviderConnection> mConnectionsMap = null;

	/**
	 * Gives in-process clients that bind through onBind a direct reference to this service
	 * instance.
	 */
	public class LocalBinder extends Binder {
		public NewsAccessoryProvider getService() {
			return NewsAccessoryProvider.this;
		}
	}

	public NewsAccessoryProvider() {
		// Registers NewsAccessoryProviderConnection as the socket type, which is why the SASocket
		// passed to onServiceConnectionResponse can be cast to it.
		super(TAG, NewsAccessoryProviderConnection.class);		
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "onCreate of smart view Provider Service");
		SA mAccessory = new SA();
		// If the accessory framework cannot be initialized, because the device lacks it or for any
		// other exception, the service stops itself.
		try {
			mAccessory.initialize(this);
		} catch (SsdkUnsupportedException e) {
			Log.e(TAG, "Accessory package is not supported on this device.");
			stopSelf();
		} catch (Exception e1) {
			Log.e(TAG, "Cannot initialize Accessory package.");
			e1.printStackTrace();
			/*
			 * Your application can not use Accessory package of
			 * SAMSUNG
			 */
			stopSelf();
		}

	}

	@Override
	protected void onServiceConnectionRequested(SAPeerAgent peerAgent) {

		// Authentication is disabled: connection requests are accepted directly
		isAuthentication = false;
		if (isAuthentication) {
			Log.e(TAG, "Start authenticatePeerAgent");
			// The result arrives later in onAuthenticationResponse, which accepts the connection
			// only when the keys match.
			authenticatePeerAgent(peerAgent); /* --> onAuthenticationResponse */
		} else {
			Log.e(TAG, "acceptServiceConnectionRequest");
			acceptServiceConnectionRequest(peerAgent);

		}
	}

	@Override
	protected void onAuthenticationResponse(SAPeerAgent peerAgent,
			SAAuthenticationToken authToken, int error) {
		// Do authentication certification chk
		if (authToken.getAuthenticationType() == 1548) {
			// When the token type is 1548, the key sent by the peer is compared byte by byte with
			// this app's own signing public key from getApplicationCertificate.
			mContext = getApplicationContext();
			byte[] myAppKey = getApplicationCertificate(mContext);

			if (authToken.getKey() != null) {
				// compResult starts true and turns false on a length mismatch or on any differing
				// byte; there is no break, so every byte of equal-length keys is visited.
				boolean compResult = true;
				if (authToken.getKey().length != myAppKey.length) {
					compResult = false;
				} else {
					for (int i = 0; i < authToken.getKey().length; i++) {
						if (authToken.getKey()[i] != myAppKey[i]) {
							compResult = false;
						}
					}
				}
				// Do logic with compResult
				if (compResult == true) {
					// Only a full match accepts the connection; a mismatch is just logged and the
					// request is not accepted here.
					acceptServiceConnectionRequest(peerAgent);
					Log.e(TAG, "Auth-certification matched");
				} else {
					Log.e(TAG, "Auth-certification not matched");
				}
			}
		} else if (authToken.getAuthenticationType() == 1547) {
			// Tokens of type 1547 are only logged, and no connection is accepted for them.
			Log.e(TAG,
					"onAuthenticationResponse : CERT_TYPE(NONE)");
		}
	}

	/**
	 * Returns the encoded public key of this package's first signing certificate, or null when the
	 * context, package info or signature array is missing, or when a lookup or parse exception is
	 * caught.
	 */
	private static byte[] getApplicationCertificate(Context context) {
		byte[] key = null;

		if (context == null) {
			Log.e(TAG, "getApplicationCertificate ERROR, context input null");
			return null;
		}

		// Getting the packageName
		String packageName = context.getPackageName();

		Signature[] signatures;

		if (context != null) {
			try {
				PackageInfo packageInfo = context.getPackageManager()
						.getPackageInfo(packageName,
								PackageManager.GET_SIGNATURES);

				/* case of many signatures in apk, verify with primary (0) **/
				if (packageInfo == null) {
					Log.e(TAG, "PackageInfo was null!");
				} else {
					signatures = packageInfo.signatures;

					if (signatures == null) {
						Log.e(TAG, "Signature obtained was null!");
					} else {
						// Get X509Certificate
						CertificateFactory
								.getInstance("X.509");
						ByteArrayInputStream stream = new ByteArrayInputStream(
								signatures[0].toByteArray());
						X509Certificate c = X509Certificate.getInstance(stream);

						// Get public key
						key = c.getPublicKey().getEncoded();
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} catch (CertificateException e) {
				e.printStackTrace();
			} catch (javax.security.cert.CertificateException e) {
				e.printStackTrace();
			}
		}

		return key;
	}

	@Override
	protected void onFindPeerAgentResponse(SAPeerAgent arg0, int arg1) {
		Log.d(TAG, "onFindPeerAgentResponse  arg1 =" + arg1);
	}

	@Override
	protected void onServiceConnectionResponse(SASocket thisConnection,
			int result) {
		if (result == SERVICE_CONNECTION_RESULT_OK) {
			if (thisConnection != null) {

				NewsAccessoryProviderConnection myConnection = (NewsAccessoryProviderConnection) thisConnection;

				if (mConnectionsMap == null) {
					mConnectionsMap = new HashMap<Integer, NewsAccessoryProviderConnection>();
				}

				// The id starts as the low 8 bits of the current time and is incremented until it
				// is unused. For example, a time whose low byte is 42 gives 42, and if 42 and 43
				// are taken the connection gets 44. The increment does not wrap, so ids can exceed
				// 255.
				myConnection.mConnectionId = (int) (System
						.currentTimeMillis() & 255);
				while (mConnectionsMap.containsKey(myConnection.mConnectionId)) {
					myConnection.mConnectionId++;
				}

				Log.d(TAG, "onServiceConnection connectionID = "
						+ myConnection.mConnectionId);

				mConnectionsMap.put(myConnection.mConnectionId, myConnection);

				// Every registered connection holds this same map object, so onReceive can find
				// itself in it and onServiceConnectionLost can remove its own entry.
				myConnection.setmConnectionsMap(mConnectionsMap);
				Log.e(TAG, "Connection Success");

			} else {
				Log.e(TAG, "SASocket object is null");
			}

		} else if (result == 1029) {
			Log.e(TAG, "onServiceConnectionResponse, CONNECTION_ALREADY_EXIST");
		} else {
			Log.e(TAG, "onServiceConnectionResponse result error =" + result);
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return mBinder;
	}

	/**
	 * Represents a connection to a remote application. It contains the opened
	 * socket to communicate with a consumer device.
	 */
	public class NewsAccessoryProviderConnection extends SASocket {
		/**
		 * Key of this connection in the shared map, assigned by the provider before the map is
		 * attached.
		 */
		private int mConnectionId;

		HashMap<Integer, NewsAccessoryProviderConnection> mConnectionsMap = null;

		public NewsAccessoryProviderConnection() {
			super(NewsAccessoryProviderConnection.class.getName());
		}

		public void setmConnectionsMap(
				HashMap<Integer, NewsAccessoryProviderConnection> mConnectionsMap) {
			this.mConnectionsMap = mConnectionsMap;
		}

		@Override
		public void onError(int channelId, String errorString, int error) {
			Log.e(TAG, "Connection is not alive ERROR: " + errorString + "  "
					+ error);
		}

		@Override
		public void onReceive(int channelId, byte[] data) {
			Log.d(TAG, "onReceive");

			String messageContent = "";
			NewsAccessoryProviderConnection uHandler_=null;
			
			// The bytes are decoded with the platform default charset.
			String receivedMessege = new String(data);
			// "OPEN" requests carry an article JSON to open in the app
			if(receivedMessege.contains("OPEN:-_-_-:")){
                try{
                    // An input like OPEN:-_-_-:{...} splits into "OPEN" and "{...}", and the
                    // second piece is the article JSON handed to the launched activity.
                    String messsagearray[]=receivedMessege.split(":-_-_-:");
                    if(messsagearray.length>1){
                        messageContent = messsagearray[1];
                        // An OPEN message that launches the app gets no news reply because of the
                        // return. If the split yields a single piece or the launch throws,
                        // execution falls through to the reply below.
                        Intent myIntent = getPackageManager().getLaunchIntentForPackage("com.quaralia.express");
                        myIntent.putExtra("INTENT_ARTICLE_JSON", messageContent);
                        myIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        myIntent.addFlags(6815872);
                        startActivity(myIntent);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

			// Reads the JSON stored by PushNewsService.saveLastNewsToWearable under the same key;
			// an empty value is sent as "{}".
			final String message = QuaraliaApplication.sharedPreferences.getString("PREF_LATEST_NEWS", "");

			// Looking up this connection's own id returns this same socket while it is still
			// registered; converting the int to a string and back leaves the key unchanged.
			uHandler_ = mConnectionsMap.get(Integer.parseInt(
					String.valueOf(mConnectionId)));

			if (uHandler_ == null) {
				Log.e(TAG, "Error, can not get HelloAccessoryProviderConnection handler");
			} else {
				final NewsAccessoryProviderConnection uHandler = uHandler_;
				// The send runs on a new thread so that onReceive returns without waiting on the
				// socket write; a failed send is only printed.
				new Thread(new Runnable() {
					public void run() {
						try {
							if (message.length() == 0) {
								uHandler.send(HELLOACCESSORY_CHANNEL_ID,"{}".getBytes());
							} else {
								uHandler.send(HELLOACCESSORY_CHANNEL_ID,message.getBytes());
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		}

		@Override
		protected void onServiceConnectionLost(int reason) {
			Log.e(TAG, "onServiceConectionLost  for peer = " + mConnectionId
					+ "error code =" + reason);

			// Removing the entry by id drops the lost socket from the shared map and frees its id
			// for later connections.
			if (mConnectionsMap != null) {
				mConnectionsMap.remove(mConnectionId);
			}
		}
	}
}
