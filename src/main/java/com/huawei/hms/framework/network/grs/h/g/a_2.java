/*
 * Supplies HTTPS settings: one shared default hostname verifier, and an SSLSocketFactory built
 * from a BKS keystore asset whose path begins with the brand string from
 * GrsApp.getInstance().getBrand("/").
 */
package com.huawei.hms.framework.network.grs.h.g;

import android.content.Context;

import sslsocket.BksKeyStore;
import sslsocket.BksSocketFactory;

import com.huawei.hms.framework.network.grs.GrsApp;


import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class a_2 {
    /**
     * Captured once when the class loads, so later changes to the platform default are not seen
     * here.
     */
    private static final HostnameVerifier a = HttpsURLConnection.getDefaultHostnameVerifier();

    public static HostnameVerifier a() {
        return a;
    }

    // Builds the socket factory from the brand-specific BKS asset
    public static SSLSocketFactory a(Context context) {
        SSLSocketFactory socketFactory;
        InputStream stream;
        try {
            stream = context.getAssets().open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks");
            socketFactory = new BksSocketFactory(new BksKeyStore(stream, ""));
            return socketFactory;
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            // A missing asset or an SSL setup failure becomes an AssertionError, which is an
            // Error, so callers catching Exception will not intercept it.
            throw new AssertionError(e);
        }
    }
}
