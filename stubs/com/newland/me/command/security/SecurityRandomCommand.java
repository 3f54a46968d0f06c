// Stand-in for the Newland me SDK's security random command (SDK not served here): asks for a random number.
package com.newland.me.command.security;

import com.newland.mtypex.command.CommandResponse;
import com.newland.mtypex.request.AbstractRequest;

public class SecurityRandomCommand extends AbstractRequest {
    public static class SecurityRandomResponse extends CommandResponse {
        /**
         * Never set here, so getRandom always returns null.
         */
        private byte[] random;

        public byte[] getRandom() {
            return random;
        }
    }
}
