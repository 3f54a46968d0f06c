package com.elvodex.reader;

import android.content.Context;

/**
 * 磁条卡读卡器:<br> 读刷卡器(编码器)方法(解码会回调解码状态)
 */
public final class SwipeReader extends com.newland.d.a_2 {

    /**
     * Per instance, so each SwipeReader keeps its own delegate and constructing another reader
     * leaves earlier readers untouched.
     */
    private com.newland.d.a_2 delegate = null;

    /**
     * 构造方法
     * @param context 上下文
     * @param listener 监听器
     */
    public SwipeReader( Context context,  SwipeListener listener) {
        // The superclass's static factory builds the real reader and the listener is handed
        // straight to it, so callbacks come from the delegate, not from this class.
        delegate = com.newland.d.a_2.a(context, listener);
    }

    // 释放底层读卡器
    @Override
    public void a() {
        // Releases the delegate and clears the field, which turns every later call on this
        // instance into a no-op or a false result.
        if (delegate != null)
            delegate.a();
        delegate = null;
    }

    /**
     * Each override forwards to the delegate and does nothing once it has been released.
     */
    @Override
    public void a( int int1) {
        if (delegate != null)
            delegate.a(int1);
    }

    @Override
    public void a( boolean bool) {
        if (delegate != null)
            delegate.a(bool);
    }

    /**
     * Returns false when no delegate is present, so false also covers the released state.
     */
    @Override
    public  boolean a( byte[] byteArr) {
        if (delegate != null)
            return delegate.a(byteArr);
        return false;
    }

    @Override
    public  boolean b() {
        if (delegate != null)
            return delegate.b();
        return false;
    }

    /**
     * Returns STATE_IDLE once a() has released the delegate.
     */
    @Override
    public   ReaderState c() {
        if (delegate != null)
            return delegate.c();
        return ReaderState.STATE_IDLE;
    }

    @Override
    public void d() {
        if (delegate != null)
            delegate.d();
    }

    @Override
    public void e() {
        if (delegate != null)
            delegate.e();
    }

    @Override
    public boolean f() {
        if (delegate != null)
            return delegate.f();
        return false;
    }

    /**
     * 解码错误
     */
    public enum DecodeError {
        /** 解码错误(从开始刷卡操作到解码结束至出现错误  uniform description: Can not decode(from operat of swiping card to happening error of end of decoding ) **/
        DECODE_SWIPE_FAIL(1),
        /** CRC检验错误 uniform description: CRC Check error  **/
        DECODE_CRC_ERROR(2),
        /** 通信错误  uniform description: communication error **/
        DECODE_COMM_ERROR(3),
        /** 其他未知错误  uniform description: Unknow error **/
        DECODE_UNKNOWN_ERROR(4);

        /**
         * The numeric codes run from 1 to 4 and are what getDecode reports.
         */
        private int decode;

        /**
         * 构造方法 Construction method
         * @param decode 解码错误码 decode error code
         */
        DecodeError(int decode) {
            this.decode = decode;
        }

        /**
         * 获取解码错误码 Get the decoding error code
         * @return 返回错误码 return error code
         */
        public int getDecode() {
            return decode;
        }
    }


    /**
     * 读刷卡器(编码器)状态
     */
    public enum ReaderState {
        /** 设备空闲状态(未执行其他操作时) uniform description: Idle state,The default state for the reader  **/
        STATE_IDLE(1),
        /** 设备连接中状态(连接设备过程中) uniform description: The state which is waiting for the swipe reader to connect with device (It is starting)  **/
        STATE_WAITING_FOR_DEVICE(2),
        /** 刷卡状态(开始读刷卡事件监听开始感应刷卡 )  uniform description: The state which is ready for swiping card(Start reading card swipe event listening to start sensing swipe card)**/
        STATE_RECORDING(3),
        /** 解码状态(磁条卡解码 ) uniform description: The state which is performing magnetic strip analysis process**/
        STATE_DECODING(4);

        /**
         * The numeric codes run from 1 to 4 in the order the reader moves through its states.
         */
        private int state;

        /**
         * 构造方法 Construction method
         * @param state 状态码
         */
        ReaderState(int state) {
            this.state = state;
        }

        /** 获取读刷卡器(编码器)状态  Get the reader status**/
        public int getState() {
            return state;
        }
    }

    /**
     * 磁条卡读卡器(编码器)读卡事件监听 magnetic reader listening event
     * <p>
     * 该接口必须实现，并且传入SwipeReader的构造方法中 This interface must be implemented(passed to constructor of SwipeReader)
     */
    public interface SwipeListener {

        /**
         * 连接设备失败 Connection device failed
         *
         * @param errno 错误码  errorCode
         * @param msg 错误信息  message
         */
        void onFailed(int errno, String msg);

        /**
         * 进度提示回调 Progress tips callback
         *
         * @param progress 连接设备的进度百分比  Percentage of the connected devices
         */
        void onProgress(int progress);

        /**
         * 设备引对齐成功 Head alignment success
         */
        void onDeviceReady();

        /**
         * 刷卡开始 Swipe start
         */
        void onSwipeStart();

        /**
         * 刷卡结束 Swipe end
         */
        void onSwipeEnd();

        /**
         * 收到数据回调 Receive data callback
         *
         * @param data 数据 data
         * @param key  秘钥key
         */
        void onDataReceived(byte[] data, int key);

        /**
         * 解码开始 Beginning of decoding data
         */
        void onDecodeStart();

        /**
         * 解码完成 Decoding completion
         */
        void onDecodeEnd();

        /**
         * 取消连接设备 Cancel connection device
         */
        void onCancelled();

        /**
         * 解码错误 Decoding error
         *
         * @param state 错误状态   Error state
         */
        void onDecodeError(SwipeReader.DecodeError state);
    }
}
