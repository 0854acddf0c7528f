package com.quaralia.express.push.smartwatch;

import com.sonyericsson.extras.liveware.extension.util.ExtensionService;
import com.sonyericsson.extras.liveware.extension.util.c.g;

public class MyExtensionService extends ExtensionService {

    public MyExtensionService() {
        super("com.euroews.express.smartwatch.key");
    }

    @Override
    protected g a() {
        // A new adapter bound to this service is created on every call.
        return new SmartwatchRegistrationAdapter(this);
    }

    @Override
    protected boolean b() {
        return false;
    }
}
