/** Stand-in for the Sony SmartExtension utilities' extension service (not served by any registry): there is no watch host here, so it registers nothing. */
package com.sonyericsson.extras.liveware.extension.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;

public abstract class ExtensionService extends Service {

    protected final String mExtensionKey;

    public ExtensionService(String extensionKey) {
        mExtensionKey = extensionKey;
    }

    protected abstract RegistrationInformation getRegistrationInformation();

    protected abstract boolean keepRunningWhenConnected();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
