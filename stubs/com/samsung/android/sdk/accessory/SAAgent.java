/** Stand-in for the Samsung Accessory SDK's agent service (not served by any registry): there is no watch here, so no connection is ever requested. */
package com.samsung.android.sdk.accessory;

import android.app.Service;

public abstract class SAAgent extends Service {

    protected SAAgent(String name, Class<? extends SASocket> socketClass) {
    }

    protected void authenticatePeerAgent(SAPeerAgent peerAgent) {
    }

    protected void acceptServiceConnectionRequest(SAPeerAgent peerAgent) {
    }

    protected void onServiceConnectionRequested(SAPeerAgent peerAgent) {
    }

    protected void onAuthenticationResponse(SAPeerAgent peerAgent, SAAuthenticationToken authToken, int error) {
    }

    protected abstract void onFindPeerAgentResponse(SAPeerAgent peerAgent, int result);

    protected abstract void onServiceConnectionResponse(SASocket socket, int result);
}
