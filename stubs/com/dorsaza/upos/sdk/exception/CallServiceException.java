// Stand-in for the dorsaza UPOS SDK's CallServiceException (device SDK not served here): the device service failed.
package com.dorsaza.upos.sdk.exception;

public class CallServiceException extends Exception {
}
