/** Stand-in for the Airship SDK's tag group editor (not served by the registry): apply() stores the tags on the channel. */
package com.urbanairship.channel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TagGroupsEditor {

    private final AirshipChannel channel;
    private final Map<String, Set<String>> added = new HashMap<>();

    TagGroupsEditor(AirshipChannel channel) {
        this.channel = channel;
    }

    public TagGroupsEditor addTag(String group, String tag) {
        added.computeIfAbsent(group, k -> new HashSet<>()).add(tag);
        return this;
    }

    public void apply() {
        channel.addTags(added);
    }
}
