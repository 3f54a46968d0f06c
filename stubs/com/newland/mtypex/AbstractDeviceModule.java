// Stand-in for the Newland mtypex SDK's AbstractDeviceModule (SDK not served here): a module whose requests go through a dispatcher.
package com.newland.mtypex;

import com.newland.mtypex.command.CommandResponse;
import com.newland.mtypex.request.AbstractRequest;

public abstract class AbstractDeviceModule {
    private final DeviceDispatcher dispatcher;

    protected AbstractDeviceModule(DeviceDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    protected CommandResponse execute(AbstractRequest request) {
        return dispatcher.execute(request);
    }
}
