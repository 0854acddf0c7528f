/*
 * Holds immutable product tracking data: id, name, three string arrays, an image URL and a custom
 * field, with value equality, a string form, a builder, and Parcel and Java serialization support.
 */
package com.quaralia.core.model.page;

import com.squareup.moshi.Json;

import java.io.Serializable;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@EqualsAndHashCode
@ToString
@Parcel
@Builder
public class InsiderTrackingProduct implements Serializable {

    public final String id;

    public final String name;

    public final String[] taxonomy;

    /**
     * Moshi maps the JSON key content_taxonomy to this field, and product_image_url to the image
     * URL field below.
     */
    @Json(name = "content_taxonomy")
    public final String[] contentTaxonomy;

    public final String[] grapeshot;

    @Json(name = "product_image_url")
    public final String productImageUrl;

    public final InsiderProductCustomField custom;

    /**
     * The arrays are stored as passed, without copying, so a caller that keeps a reference can
     * still change their contents.
     */
    InsiderTrackingProduct(String id, String name, String[] taxonomy, String[] contentTaxonomy, String[] grapeshot, String productImageUrl, InsiderProductCustomField custom) {
        this.id = id;
        this.name = name;
        this.taxonomy = taxonomy;
        this.contentTaxonomy = contentTaxonomy;
        this.grapeshot = grapeshot;
        this.productImageUrl = productImageUrl;
        this.custom = custom;
    }
}
