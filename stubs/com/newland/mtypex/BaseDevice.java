// Stand-in for the Newland mtypex SDK's BaseDevice (SDK not served here): the device that modules belong to.
package com.newland.mtypex;

public abstract class BaseDevice {
}
