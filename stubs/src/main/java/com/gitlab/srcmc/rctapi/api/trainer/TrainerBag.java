// Stand-in for Radical Cobblemon Trainers API's TrainerBag: the items (by id) an NPC trainer may use, with counts.
package com.gitlab.srcmc.rctapi.api.trainer;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class TrainerBag {
    private final Map<String, Integer> items = new LinkedHashMap<>();

    public TrainerBag add(String itemId, int count) {
        items.merge(itemId, count, Integer::sum);
        return this;
    }

    public Map<String, Integer> getItems() {
        return Collections.unmodifiableMap(items);
    }
}
