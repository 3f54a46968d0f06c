// Stand-in for the Newland mtypex SDK's CommandResponse (SDK not served here): the decoded answer to a command.
package com.newland.mtypex.command;

import java.io.Serializable;

public abstract class CommandResponse implements Serializable {
}
