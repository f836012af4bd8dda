/*
 * Tallies quantities per Item, summing repeated adds, and copies the totals into a string map
 * under prefixed item keys for analytics events.
 */
package com.syverex.game;

import java.util.HashMap;
import java.util.Map;

class UsageTracker {
    private HashMap<Item, Integer> counts;

    public UsageTracker() {
        counts = new HashMap<Item, Integer>();
    }

    public void clear() {
        counts.clear();
    }

    public void add(Item item, int quantity) {
        Integer count = counts.get(item);
        if(count == null) {
            count = quantity;
        } else {
            count += quantity;
        }

        counts.put(item, count);
    }

    /**
     * With the prefix "used_" and 3 freezers tallied, this writes "used_freezer" -> "3". An
     * existing entry with the same key is overwritten.
     */
    public void addTo(Map<String, String> values, String keyPrefix) {
        for(Map.Entry<Item, Integer> pair : counts.entrySet()) {
            values.put(keyPrefix + pair.getKey().key, pair.getValue().toString());
        }
    }

    public boolean isEmpty() {
        return counts.isEmpty();
    }
}
