// Stand-in for the dorsaza UPOS SDK's SdkException (device SDK not served here): a call made in the wrong state.
package com.dorsaza.upos.sdk.exception;

public class SdkException extends Exception {
}
