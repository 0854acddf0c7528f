/*
 * Enriches ad tag and HTML content by rewriting its URLs and then decoding Base64 text to UTF-8,
 * passing both through the base enricher's enrich call with one lambda per enrichment type.
 */
package p.haeg.adnetwork

import android.util.Base64
import java.nio.charset.StandardCharsets

class Base64DataEnricher(
    coroutineDispatcher: AdDispatcher = DefaultDispatchers.default()
) : DataEnricher(coroutineDispatcher) {

    override fun onResult(params: EnrichParams, dataEnricherCallback: ResultCallback<DataEnrichWrapper>) {
        enrich(
            params,
            dataEnricherCallback,
            EnrichmentType.TAG to {
                decodeBase64(UrlRewriter.rewrite(params.tagContent))
            },
            EnrichmentType.HTML to {
                decodeBase64(UrlRewriter.rewrite(params.htmlContent))
            },
        )
    }

    // Returns the decoded UTF-8 text, or the input unchanged when it is not Base64 or cannot be decoded.
    private fun decodeBase64(value: String?): String? {
        // Null or empty input is returned at once, so isBase64 only sees non-empty text.
        if (value.isNullOrEmpty() || !value.isBase64()) return value
        return try {
            String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8)
        } catch (e: Exception) {
            logError(e)
            value
        }
    }
}
