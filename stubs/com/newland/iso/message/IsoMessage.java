// Stand-in for the Newland SDK's ISO message (SDK not served here): the fields of one message, by number.
package com.newland.iso.message;

import java.util.Map;
import java.util.TreeMap;

public class IsoMessage {
    private final Map<Integer, IsoComponent<?>> fields = new TreeMap<Integer, IsoComponent<?>>();

    public void set(IsoComponent<?> c) {
        fields.put(c.getKey(), c);
    }

    public Map<Integer, IsoComponent<?>> getFields() {
        return fields;
    }
}
