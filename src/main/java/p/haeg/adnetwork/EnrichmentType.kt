/*
 * Names the kind of ad data an enricher produces: tag, HTML or content.
 */
package p.haeg.adnetwork

enum class EnrichmentType {
    TAG,
    HTML,
    CONTENT;
}
