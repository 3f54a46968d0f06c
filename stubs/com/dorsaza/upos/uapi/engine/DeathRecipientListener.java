// Stand-in for the dorsaza UPOS SDK's DeathRecipientListener (device SDK not served here): told when the device
// service dies, which the in-process stand-in service never does.
package com.dorsaza.upos.uapi.engine;

public interface DeathRecipientListener {
}
