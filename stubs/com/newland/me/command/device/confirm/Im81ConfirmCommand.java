// Stand-in for the Newland me SDK's IM81 confirm command (SDK not served here): a request with no data.
package com.newland.me.command.device.confirm;

import com.newland.mtypex.request.AbstractRequest;

public class Im81ConfirmCommand extends AbstractRequest {
}
