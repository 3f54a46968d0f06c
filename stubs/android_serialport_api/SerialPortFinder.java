// Stand-in for android_serialport_api's SerialPortFinder (library not served here): only constructed by its caller.
package android_serialport_api;

/**
 * Unlike the library's SerialPortFinder, this class has no device-listing methods.
 */
public class SerialPortFinder {
}
