/** Stand-in for the Insider engagement SDK's user identifiers (not served by the registry). */
package com.useinsider.insider;

import java.util.ArrayList;
import java.util.List;

public class InsiderIdentifiers {

    private final List<String> userIds = new ArrayList<>();

    public InsiderIdentifiers addUserID(String userId) {
        userIds.add(userId);
        return this;
    }
}
