/*
 * Base for indoor-mode request handlers: a subclass parses the request bytes, runs its business
 * logic, and after finish the caller frames the reply with responseDataAll. Subclasses set their
 * result code during businessLogic, so responseData depends on finish having been reached first.
 */
package com.quadevex.gallarel_mobile.module.InnerRoomMode;

import android.content.Context;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.socket.connect2EDC.OilCardUtils;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;

/**
 * 室内模式的一类请求：解析请求包，处理业务，处理完后回调 BusinessLogicListener.finish，
 * 由 LocalServer 取 responseDataAll 回给客户端。
 */
public abstract class ActionType {

    /**
     * Taken from the static MyApplication.mContext when the object is created, not passed in.
     */
    protected Context context = MyApplication.mContext;

    public abstract ActionType praseData(byte[] data);

    /**
     * 包体：包类型(2字节) + 内容 + 包尾 1B45
     */
    public abstract byte[] responseData();

    public abstract void businessLogic(BusinessLogicListener listener);

    /**
     * 整包：包头 1B42 + 长度(2字节，含校验位) + 包体 + 包体的异或校验位，与请求包同一格式；包体为空时不回包
     */
    public byte[] responseDataAll() {
        byte[] content = responseData();
        if (content.length == 0) {
            return content;
        }
        // Example: a 5-byte body gives a length field of 6 (the body plus the checksum byte) and a
        // 10-byte packet in all, after the 2-byte header and 2-byte length.
        return StringUtils.concatAll(OilCardUtils.startFlag(), StringUtils.intToByte2(content.length + 1),
                content, new byte[]{StringUtils.byteXOR(content)});
    }

    public interface BusinessLogicListener {
        void success();

        void failed();

        void finish();
    }
}
