package com.cyratra.android.global_components.network.handlers;

import androidx.annotation.Keep;

import com.cyratra.android.global_components.network.http.HttpManager;

import org.json.JSONObject;

/**
 * Keeps code shrinking from removing or renaming this class.
 */
@Keep
public class GenericHandler {

    private static final String TAG = GenericHandler.class.getSimpleName();

    // Members
    private HttpManager mHttpManager;

    /**
     * Leaves the HttpManager unset; callers must follow it with setProtocolManager.
     */
    public GenericHandler() {
    }

    /**
     * Make GET request call to an address
     *
     * @param address The address of the server to make the Call to
     */
    public void get(String address) {
        // Null tag and null listener: the request carries no tag and its response reaches no
        // callback.
        mHttpManager.get(address, null, null);
    }

    /**
     * Make POST request call to an address with given data the info
     *
     * @param address    The address target of the server to make the Call to
     * @param jsonParams A JSON structure of data to send in the request
     */
    public void post(String address, JSONObject jsonParams) {
        // As with the short get, no tag and no listener, so the outcome of the post is not
        // reported back.
        mHttpManager.post(address, jsonParams, null, null);
    }

    // Setters
    public void setProtocolManager(HttpManager protocolManager) {
        // Every request method goes through this field, so it must be set before the first get or
        // post; until then each call throws NullPointerException. A later call replaces the
        // manager for all following requests.
        this.mHttpManager = protocolManager;
    }

    /**
     * Make GET request call to an address
     *
     * @param address          The address of the server to make the Call to
     * @param responseListener Response listener implementation to handle response callback
     */
    public void get(String address, HttpManager.ResponseListener responseListener) {
        // Only the tag is null here; the listener receives the response.
        mHttpManager.get(address, null, responseListener);
    }

    /**
     * Make POST request call to an address with given data the info
     *
     * @param address          The address target of the server to make the Call to
     * @param jsonParams       A JSON structure of data to send in the request
     * @param responseListener Response listener implementation to handle response callback
     */
    public void post(String address, JSONObject jsonParams, HttpManager.ResponseListener responseListener) {
        mHttpManager.post(address, jsonParams, null, responseListener);
    }

    /**
     * Make GET request call with extra tag
     *
     * @param address          The address of the server to make the Call to
     * @param tag              Extra string passed on with the request
     * @param responseListener Response listener implementation to handle response callback
     */
    public void get(String address, String tag, HttpManager.ResponseListener responseListener) {
        mHttpManager.get(address, tag, responseListener);
    }

    /**
     * Make POST request call with extra tag
     *
     * @param address          The address target of the server to make the Call to
     * @param jsonParams       A JSON structure of data to send in the request
     * @param tag              Extra string passed on with the request
     * @param responseListener Response listener implementation to handle response callback
     */
    public void post(String address, JSONObject jsonParams, String tag, HttpManager.ResponseListener responseListener) {
        mHttpManager.post(address, jsonParams, tag, responseListener);
    }
}
