// Stand-in for the dorsaza UPOS SDK's PacketPacker (device SDK not served here): packs a message to bytes and back.
package com.dorsaza.upos.sdk.packet;

import com.dorsaza.upos.sdk.core.base.exception.CoreException;

public interface PacketPacker {
	Object pack(Object message) throws CoreException;

	Object unpack(Object raw) throws CoreException;
}
