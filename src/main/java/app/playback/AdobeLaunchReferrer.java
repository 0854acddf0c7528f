/*
 * Records once per install that the Play install referrer has been handled, using a private
 * SharedPreferences flag. initAdobeLaunch returns at once if the flag is set. Otherwise it opens
 * an InstallReferrerClient connection, and the listener decides from the setup response code
 * whether to persist the flag. The listener and the retry logic share a one-element boolean array.
 * A disconnect reconnects the same listener until this run has marked the referrer processed.
 */
package app.playback;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import timber.log.Timber;

public abstract class AdobeLaunchReferrer {
    public static void initAdobeLaunch(final Application application) {
        Timber.d("adobe - initAdobeLaunch start");

        // The file name and key here must match the ones markProcessed writes, or the early return
        // never fires.
        SharedPreferences sharedPref = application.getSharedPreferences(
                "adobe_launch_acquisition",
                Context.MODE_PRIVATE
        );
        if (sharedPref != null && sharedPref.getBoolean("adobe_launch_referrerHasBeenProcessed", false)) {
            return;
        }
        // A one-element array so the anonymous listener can change a value captured from this
        // final local. It holds only this run's state; the persisted flag is what later launches
        // see.
        final boolean[] processed = new boolean[]{false};
        InstallReferrerClient client = InstallReferrerClient
                .newBuilder(application)
                .build();
        client.startConnection(
            new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    switch (responseCode) {
                        // The flag is set before the referrer is read, so a RemoteException while
                        // reading still leaves it set, and later launches do not ask again.
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            markProcessed();
                            try {
                                Timber.d("adobe - initAdobeLaunch calling MobileServices.processGooglePlayInstallReferrerUrl " + client.getInstallReferrer().getInstallReferrer());
                            } catch (RemoteException e) {
                                Log.w("Acquisition - RemoteException while retrieving referrer information (%s)", (e.getLocalizedMessage() != null) ? e.getLocalizedMessage() : "unknown");
                            } finally {
                                client.endConnection();
                            }
                            break;
                        // These two codes leave the stored flag false, so the next call to
                        // initAdobeLaunch, e.g. on a later app start, tries the whole connection
                        // again.
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            // not marked as processed, the connection is closed
                            client.endConnection();
                            break;
                        // Any other response code counts as final: it is marked processed, so
                        // later launches skip the referrer for good.
                        default:
                            markProcessed();
                            client.endConnection();
                            break;
                    }
                }

                // Sets the in-memory flag, which stops reconnects, and persists the preference.
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                void markProcessed() {
                    Timber.d("adobe - initAdobeLaunch complete ");
                    processed[0] = true;

                    // Update sharedPreferences so that we don't do this again
                    SharedPreferences sharedPref = application.getSharedPreferences(
                            "adobe_launch_acquisition",
                            Context.MODE_PRIVATE
                    );
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putBoolean("adobe_launch_referrerHasBeenProcessed", true);
                    editor.apply();
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    // Reconnects only while this run has not reached markProcessed; after OK or an
                    // unlisted code, a disconnect is ignored.
                    if (!processed[0]) {
                        // try again, if we never processed the data
                        client.startConnection(this);
                    }
                }
            }
        );
    }
}
