// Stand-in for the Newland me SDK's set-CSN command (SDK not served here): the request's data.
package com.newland.me.command.security;

import com.newland.mtypex.request.AbstractRequest;

public class SetCsnCommand extends AbstractRequest {
    private final byte type;
    private final String csn;

    public SetCsnCommand(byte type, String csn) {
        this.type = type;
        this.csn = csn;
    }
}
