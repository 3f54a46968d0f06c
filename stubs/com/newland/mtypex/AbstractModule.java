// Stand-in for the Newland mtypex SDK's AbstractModule (SDK not served here): a module of a device.
package com.newland.mtypex;

public abstract class AbstractModule {
    protected final BaseDevice device;

    protected AbstractModule(BaseDevice device) {
        this.device = device;
    }
}
