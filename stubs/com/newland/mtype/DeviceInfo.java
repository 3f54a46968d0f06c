// Stand-in for the Newland mtype SDK's DeviceInfo (SDK not served here): the device information a security module answers.
package com.newland.mtype;

public class DeviceInfo {
}
