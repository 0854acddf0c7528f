/*
 * A Parceler-serializable identifier whose namespace, value and type are set once in the
 * constructor; only value has a getter, which AdobeIdentifiers.getUserId reads.
 */
package com.tellaria.android.application.tracking.adobeaudiencemanager;

import org.parceler.Parcel;

@Parcel
public class AdobeUserId {

    public final String namespace;
    public final String value;
    public final String type;

    AdobeUserId(String namespace, String value, String type) {
        this.namespace = namespace;
        this.value = value;
        this.type = type;
    }

    public String getValue() {
        return value;
    }
}
