/*
 * Runs one card transaction over a TCP socket to the host and port supplied by NetHelp. execute
 * picks a card handler by card type and starts a worker thread. connectEDC opens the socket, and
 * OperateStream sends the handler's request, reads a four-byte length and the body, then posts the
 * handler's parsing to the UI thread. Errors while opening the connection report onConnectError,
 * and errors during the exchange report onConnectFailed. The socket is kept in a field so that
 * closeSocket can end the exchange from another thread.
 */
package net.sourceforge.gallarel.socket.connect2EDC;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import net.sourceforge.gallarel.socket.NetHelp;
import net.sourceforge.gallarel.tools.ThirdUtils;

public class PaymentGatewayOilCard {

    /**
     * Both timeouts are in milliseconds: 40 seconds to connect and 40 seconds for each blocking
     * read.
     */
    private int outtime = 40000; // 接收超时时间
    private int connecttime = 40000; // 连接超时时间
    private ConnectEDC connectEDC;
    IPaymentCard paymentCard = null;
    /**
     * Each connection overwrites this field, so closeSocket affects only the most recently opened
     * socket.
     */
    Socket localSocket = null;

    public PaymentGatewayOilCard(ConnectEDC connectEDC) {
        this.connectEDC = connectEDC;
    }

    /**
     * Callbacks raised from this class run on the UI thread through ThirdUtils.runUiThread,
     * including those the handlers fire from ResponseParams.
     */
    public interface ConnectEDC {

        void onConnectFailed();

        void onConnectError();

        void onConnectSuccess(PaymentInfoMagcard payMagcard);
    }

    /**
     * Only IntegralCard and ValueCard choose a handler. For other types the field is cleared and
     * nothing runs. Nothing runs when
     * cardType is null.
     */
    public void execute(final PaymentInfoMagcard paymentInfoMagcard) {
        /* 拆分卡类型  */
        if (paymentInfoMagcard.cardType != null) {
            paymentCard = null;
            switch (paymentInfoMagcard.cardType) {
                case E_Card:
                    break;
                case IntegralCard:
                    paymentCard = new GifitCardPayment();
                    break;
                case TruckCard:
                    break;
                case ValueCard:
                    paymentCard = new ValueCardPayment();
                    break;
                case WxCard:
                    break;
                case YlCard:
                    break;
            }
            // Copied to a final local so the worker thread keeps this handler even if another
            // execute call replaces the field before the thread runs.
            final IPaymentCard card = paymentCard;
            if (card != null) {
                new Thread() {
                    public void run() {
                        connectEDC(paymentInfoMagcard, card);
                    }
                }.start();
            }
        }
    }

    private void connectEDC(final PaymentInfoMagcard paymentInfoMagcard, final IPaymentCard card) {
        try {
            localSocket = new Socket();
            localSocket.setTcpNoDelay(true);
            localSocket.setReuseAddress(true);
            // A read that waits longer than outtime throws SocketTimeoutException, which
            // OperateStream reports as onConnectFailed.
            localSocket.setSoTimeout(outtime);
            localSocket.connect(new InetSocketAddress(NetHelp.Host_1(), Integer.parseInt(NetHelp.Port_1())), connecttime);
            OperateStream(localSocket.getOutputStream(), localSocket.getInputStream(), paymentInfoMagcard, card, localSocket);
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("TAG", "socket exception " + e.getMessage());
            ThirdUtils.runUiThread(new Runnable() {
                @Override
                public void run() {
                    if (connectEDC != null) {
                        connectEDC.onConnectError();
                    }
                }
            });
        }
    }

    private void OperateStream(OutputStream output, InputStream input,
                               final PaymentInfoMagcard paymentInfoMagcard, final IPaymentCard card, Socket socket) {
        try {
            output.write(card.RequestParams(paymentInfoMagcard));
            output.flush();
            byte[] lengthbytes = new byte[4];
            //read length data
            input.read(lengthbytes);
            // The four length bytes give the body size. A negative value is turned into an
            // IOException so it follows the same failure path.
            int length = StringUtils.byte2Int(lengthbytes, 0, 4);
            if (length < 0) {
                throw new IOException("invalid length " + length);
            }
            final byte[] inputs = readBody(input, length);

            // The handler receives the body exactly as read. A zero-length body makes the handlers
            // report operatecancel.
            ThirdUtils.runUiThread(new Runnable() {
                @Override
                public void run() {
                    card.ResponseParams(paymentInfoMagcard, inputs, connectEDC);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("=edc===socket=====" + e.getMessage());
            ThirdUtils.runUiThread(new Runnable() {
                @Override
                public void run() {
                    if (connectEDC != null) {
                        connectEDC.onConnectFailed();
                    }
                }
            });
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads up to length bytes in chunks of at most 8192 and stops early at end of stream, so the
     * result can be shorter than length. For length 20000 it takes at least three reads: 8192,
     * 8192 and 3616.
     */
    private static byte[] readBody(InputStream input, int length) throws IOException {
        int chunk = Math.min(length, 8192);
        ByteArrayOutputStream body = new ByteArrayOutputStream(chunk);
        byte[] buffer = new byte[chunk];
        int remaining = length;
        while (remaining > 0) {
            int read = input.read(buffer, 0, Math.min(remaining, buffer.length));
            if (read < 0) {
                break;
            }
            body.write(buffer, 0, read);
            remaining -= read;
        }
        return body.toByteArray();
    }

    /**
     * Closing from another thread makes a blocked connect or read throw, which then comes back
     * through onConnectError or onConnectFailed.
     */
    public void closeSocket() {
        if (localSocket != null) {
            try {
                localSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
