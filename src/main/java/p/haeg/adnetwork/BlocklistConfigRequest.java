/*
 * Fetches a site's blocklist configuration by HTTPS GET on a path built from the site id and
 * relays the outcome to the endpoint listener with a result code. Success forwards the response
 * data. Failure is passed to reportConfigFailure and mapped to a result code, where HTTP 403 tells
 * the listener to stop. Responses are marked cacheable.
 */
package p.haeg.adnetwork;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import javax.net.ssl.HttpsURLConnection;

public class BlocklistConfigRequest extends AbstractConfigRequest<Object> {

    public @NonNull String siteId;

    public BlocklistConfigRequest(@NonNull String siteId, @NonNull EnrichParams enrichParams, Class<Object> dataClass, EndPointResultListener<Object> listener) {
        super(enrichParams, dataClass, listener);
        setSiteId(siteId);
    }

    /**
     * A null or empty id is ignored and the previous value is kept; called from the constructor,
     * that leaves siteId null.
     */
    public void setSiteId(@NonNull String siteId) {
        if (siteId != null) {
            if (TextUtils.isEmpty(siteId)) {
                return;
            }
            this.siteId = siteId;
        }
    }

    @Override
    public @NonNull HttpRequest<Object> createRequest() {
        // siteId is concatenated into the path without encoding, so it must already be a valid
        // path segment.
        return new HttpRequest<>(HttpMethod.GET, "https://cdn.example/" + siteId + "/config.json", new ResponseListener<Object>() {
            @Override
            public void onSuccess(@NonNull String url, @NonNull String method, Object responseData) {
                if (getListener() != null) {
                    getListener().onResult(AbnormalResultCode.SUCCESS, url, responseData);
                }
            }

            @Override
            public void onFailure(String url, int responseCode, String errorMessage) {
                reportConfigFailure("Blocklist", "ge_bl_exist", responseCode, errorMessage);

                AbnormalResultCode abnormalResultCode = AbnormalResultCode.FAILURE;

                // Only 403 maps to FAILURE_AND_STOP; for example, 404 or 500 stays FAILURE.
                if (responseCode == HttpsURLConnection.HTTP_FORBIDDEN) {
                    abnormalResultCode = AbnormalResultCode.FAILURE_AND_STOP;
                    ErrorLogger.logWarning("Warning: AppHarbr SDK is Inactive OR Arrived at Impressions Quota");
                }

                if (getListener() != null) {
                    // On failure, the url slot carries a formatted error text instead of a URL,
                    // and the data is null.
                    getListener().onResult(abnormalResultCode, "\nError Code: " + responseCode + ", message: " + errorMessage, null);
                }
            }
        });
    }

    @Override
    public Class<Object> getDataClass() {
        return null;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }
}
