// Stand-in for the Newland SDK's ISO message field (SDK not served here): one numbered field and its value.
package com.newland.iso.message;

public class IsoField<T> extends IsoComponent<T> {
    public IsoField(int fieldNumber) {
        super(fieldNumber);
    }
}
