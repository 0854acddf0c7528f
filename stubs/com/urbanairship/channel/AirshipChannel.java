/** Stand-in for the Airship SDK's channel (not served by the registry): keeps its tags in memory. */
package com.urbanairship.channel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AirshipChannel {

    private final Map<String, Set<String>> tagGroups = new HashMap<>();

    public TagGroupsEditor editTagGroups() {
        return new TagGroupsEditor(this);
    }

    /** The tags applied so far, by group. */
    public Map<String, Set<String>> getTagGroups() {
        return tagGroups;
    }

    void addTags(Map<String, Set<String>> tags) {
        for (Map.Entry<String, Set<String>> entry : tags.entrySet()) {
            tagGroups.computeIfAbsent(entry.getKey(), k -> new HashSet<>()).addAll(entry.getValue());
        }
    }
}
