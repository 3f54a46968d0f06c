// Stand-in for the dorsaza UPOS SDK's BeeperModeEnum (device SDK not served here).
package com.dorsaza.upos.sdk.system;

public enum BeeperModeEnum {
	NORMAL
}
