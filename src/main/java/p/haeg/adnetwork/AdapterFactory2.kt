/*
 * Contract for producing an AdapterFactory3, or null, from a metadata extractor that may itself be
 * null.
 */
package p.haeg.adnetwork

internal interface AdapterFactory2 {
    fun createAdapter(metaDataExtractor: MetaDataExtractor<*>?): AdapterFactory3?
}
