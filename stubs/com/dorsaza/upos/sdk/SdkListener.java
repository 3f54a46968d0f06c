// Stand-in for the dorsaza UPOS SDK's SdkListener (device SDK not served here): marks the SDK's listeners.
package com.dorsaza.upos.sdk;

public interface SdkListener {
}
