// Stand-in for the Newland SDK's ISO MessageException (SDK not served here): a message could not be packed or unpacked.
package com.newland.iso.message;

public class MessageException extends Exception {
    public MessageException(String message) {
        super(message);
    }
}
