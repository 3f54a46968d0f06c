// Stand-in for the Newland SDK's ISO message component (SDK not served here): a numbered part of a message holding a value.
package com.newland.iso.message;

public abstract class IsoComponent<T> {
    private final int key;
    private T value;

    protected IsoComponent(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
