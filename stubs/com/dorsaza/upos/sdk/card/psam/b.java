// Stand-in for the dorsaza UPOS SDK's PSAM slot enum `b` (device SDK not served here).
package com.dorsaza.upos.sdk.card.psam;

public enum b {
	PSAM1
}
