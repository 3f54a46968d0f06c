/*
 * Supplies the MINA codec pair for the server, returning the same encoder and decoder instances
 * for every session, so per-connection state cannot be kept in their fields.
 */
package com.quadevex.gallarel_mobile.module.server;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
 * MinaServer 的编解码：收到的字节转成十六进制字符串，发送的 byte[] 原样写出
 */
public class MyTextLineFactory implements ProtocolCodecFactory {

    private final MyTextLineEncoder encoder = new MyTextLineEncoder();
    private final MyCumulativeProtocolDecoder decoder = new MyCumulativeProtocolDecoder();

    @Override
    public ProtocolEncoder getEncoder(IoSession session) throws Exception {
        return encoder;
    }

    @Override
    public ProtocolDecoder getDecoder(IoSession session) throws Exception {
        return decoder;
    }
}
