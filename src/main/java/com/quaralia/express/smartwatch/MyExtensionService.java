/*
 * Runs the Sony Liveware extension service, which is built around a fixed extension key and
 * supplies MyRegistrationInformation when the host asks for registration data.
 */
package com.quaralia.express.smartwatch;

import com.sonyericsson.extras.liveware.extension.util.ExtensionService;
import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;

public class MyExtensionService extends ExtensionService {

    public static final String EXTENSION_KEY = "com.euroews.express.smartwatch.key";
    /**
     * This id names the extension's one notification source, both when registering it and when
     * SmartwatchTools looks up the source id.
     */
    public static final String EXTENSION_SPECIFIC_ID = "EXTENSION_SPECIFIC_ID_QUARALIA_SMARTWATCH";

    public MyExtensionService() {
        // The same key is also written into the registration values as extension_key.
        super(EXTENSION_KEY);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected RegistrationInformation getRegistrationInformation() {
        return new MyRegistrationInformation(this);
    }

    @Override
    protected boolean keepRunningWhenConnected() {
        return false;
    }
    
}
