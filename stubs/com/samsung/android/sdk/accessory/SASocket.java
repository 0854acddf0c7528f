/** Stand-in for the Samsung Accessory SDK's socket to a watch (not served by any registry): there is no watch here, so nothing is sent. */
package com.samsung.android.sdk.accessory;

import java.io.IOException;

public abstract class SASocket {

    protected SASocket(String name) {
    }

    public void send(int channelId, byte[] data) throws IOException {
    }

    public abstract void onError(int channelId, String errorString, int error);

    public abstract void onReceive(int channelId, byte[] data);

    protected abstract void onServiceConnectionLost(int reason);
}
