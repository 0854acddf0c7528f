/*
 * Enriches ad data with the tag and HTML sources, after rewriting the local file URLs in them.
 */
package p.haeg.adnetwork

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class TagHtmlDataEnricher(coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default) :
    DataEnricher(coroutineDispatcher), EnrichmentSource {

    companion object {
        // Rewrites local file URLs to the SDK's own file scheme.
        fun rewriteFileUrls(html: String?): String? {
            return html?.replace("file:///[\\w\\d./_-]+\\.".toRegex()) {
                it.value.replace("file:///", "mobile-sdk-file://")
            }
        }
    }

    override fun onResult(params: EnrichParams, dataEnricherCallback: ResultCallback2) {
        // Each source is rewritten inside its own lambda, which is passed to enrich.
        enrich(
            params,
            dataEnricherCallback,
            Pair(EnrichmentType.TAG) { rewriteFileUrls(params.tagSource) },
            Pair(EnrichmentType.HTML) { rewriteFileUrls(params.htmlSource) }
        )
    }
}
