// Stand-in for the Newland mtypex SDK's DeviceDispatcher (SDK not served here): the device link, given by its user, that sends a request
// and returns the answer with its fields filled in.
package com.newland.mtypex;

import com.newland.mtypex.command.CommandResponse;
import com.newland.mtypex.request.AbstractRequest;

public interface DeviceDispatcher {
    CommandResponse execute(AbstractRequest request);
}
