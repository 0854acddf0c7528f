package com.quaralia.express.push.smartwatch;

import com.sonyericsson.extras.liveware.extension.util.ExtensionService;
import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;

public class MyExtensionService extends ExtensionService {

    public MyExtensionService() {
        super("com.euroews.express.smartwatch.key");
    }

    @Override
    protected RegistrationInformation getRegistrationInformation() {
        // A new adapter bound to this service is created on every call.
        return new SmartwatchRegistrationAdapter(this);
    }

    @Override
    protected boolean keepRunningWhenConnected() {
        return false;
    }
}
