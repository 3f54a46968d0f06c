// Stand-in for the Newland mtype SDK's CertifiedModel (SDK not served here): an RSA certificate handed to the security module.
package com.newland.mtype.module.common.security;

public class CertifiedModel {
}
