// Stand-in for the Newland mtype SDK's AuthenticationType (SDK not served here): the kind of mutual authentication.
package com.newland.mtype.module.common.security;

public enum AuthenticationType {
}
