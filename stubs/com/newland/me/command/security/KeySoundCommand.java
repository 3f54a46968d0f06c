// Stand-in for the Newland me SDK's key sound command (SDK not served here): turns the key sound on or off.
package com.newland.me.command.security;

import com.newland.mtypex.request.AbstractRequest;

public class KeySoundCommand extends AbstractRequest {
    private final boolean on;

    private KeySoundCommand(boolean on) {
        this.on = on;
    }

    public static KeySoundCommand turnOn() {
        return new KeySoundCommand(true);
    }

    public static KeySoundCommand turnOff() {
        return new KeySoundCommand(false);
    }
}
