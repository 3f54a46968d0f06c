// Stand-in for the Newland mtype SDK's K21SecurityModule (SDK not served here): the K21 security module's extra operations.
package com.newland.mtype.module.common.security;

public interface K21SecurityModule extends SecurityModule {
    void confirmForIM81();

    void turnOnKeySound();

    void turnoffKeySound();

    String getPosTusn();
}
