/*
 * A Parceler-serializable list of users. getUserId returns the value of the first id of the first
 * user, or null when the user list or that user's id list is null or empty.
 */
package com.tellaria.android.application.tracking.adobeaudiencemanager;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class AdobeIdentifiers {

    public final List<AdobeUser> users;

    AdobeIdentifiers(List<AdobeUser> users) {
        this.users = users;
    }

    public String getUserId() {
        if (users != null && !users.isEmpty()) {
            List<AdobeUserId> userIDs = users.get(0).getUserIDs();
            if (userIDs != null && !userIDs.isEmpty()) {
                return userIDs.get(0).getValue();
            }
        }

        return null;
    }
}
