// Stand-in for the Newland mtypex SDK's AbstractRequest (SDK not served here): a request sent to the device through a dispatcher.
package com.newland.mtypex.request;

import com.newland.me.core.DefaultCommandHandler;
import com.newland.mtypex.command.CommandHandler;

public abstract class AbstractRequest {
    public CommandHandler createHandler() {
        return new DefaultCommandHandler();
    }
}
