/*
 * A startup hook that receives the application to initialize it.
 */
package app.playback;

import com.tellaria.android.TellaRiaApplication;

public interface AppStartupStep {

    void initialize(TellaRiaApplication app);

}
