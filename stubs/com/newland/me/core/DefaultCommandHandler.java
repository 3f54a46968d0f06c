// Stand-in for the Newland me SDK's DefaultCommandHandler (SDK not served here): the default handling of a request.
package com.newland.me.core;

import com.newland.mtypex.command.CommandHandler;

public class DefaultCommandHandler implements CommandHandler {
}
