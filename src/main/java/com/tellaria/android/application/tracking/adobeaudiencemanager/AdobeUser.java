/*
 * A Parceler-serializable user holding the list of AdobeUserId entries that AdobeIdentifiers takes
 * its first id from.
 */
package com.tellaria.android.application.tracking.adobeaudiencemanager;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class AdobeUser {

    public final List<AdobeUserId> userIDs;

    AdobeUser(List<AdobeUserId> userIDs) {
        this.userIDs = userIDs;
    }

    public List<AdobeUserId> getUserIDs() {
        return userIDs;
    }
}
