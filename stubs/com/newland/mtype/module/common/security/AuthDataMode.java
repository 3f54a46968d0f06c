// Stand-in for the Newland mtype SDK's AuthDataMode (SDK not served here): how the data of a mutual authentication is given.
package com.newland.mtype.module.common.security;

public enum AuthDataMode {
}
