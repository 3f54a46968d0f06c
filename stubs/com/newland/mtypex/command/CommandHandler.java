// Stand-in for the Newland mtypex SDK's CommandHandler (SDK not served here): handles a request's exchange with the device.
package com.newland.mtypex.command;

public interface CommandHandler {
}
