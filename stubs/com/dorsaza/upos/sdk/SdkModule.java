// Stand-in for the dorsaza UPOS SDK's SdkModule (device SDK not served here): marks the SDK's modules.
package com.dorsaza.upos.sdk;

public interface SdkModule {
}
