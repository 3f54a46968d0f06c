/*
 * Drives a barcode scanner over a serial port. initVG opens the port through getSerialPort, which
 * reads the device path and baud rate from SharedPreferences and caches the port. It then starts a
 * ReadThread that hands each chunk it reads to the subclass's onDataReceived, writes setup
 * commands, and reports the outcome through OnScanDevConnectListener. closeSerialPort stops the
 * reader and drops the cached port. The remaining helpers convert between bytes, hex text and GBK
 * strings for the subclass.
 */
package ElbeRo.scan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import android_serialport_api.SerialPort;
import android_serialport_api.SerialPortFinder;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;

public abstract class VGApi {

    public SerialPortFinder mSerialPortFinder = new SerialPortFinder();

    /**
     * Set by initVG and left protected so subclasses can write further commands; it is null until
     * initVG has opened the port.
     */
    protected OutputStream mOutputStream;
    private InputStream mInputStream;
    private ReadThread mReadThread;
    private SerialPort mSerialPort = null;

    /**
     * Called on the ReadThread, not the UI thread; only the first size bytes of buffer are valid,
     * and each call gets its own array.
     */
    protected abstract void onDataReceived(byte[] buffer, int size);

    public interface OnScanDevConnectListener {
        /**
         * 成功
         */
        void onScanDesConnectionSuccess();

        /**
         * 失败
         *
         * @param Msg
         */
        void onScanDesConnectionFailed(String Msg);
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void initVG(Context context, OnScanDevConnectListener onScanDevConnectListener) {
        try {
            SerialPort mSerialPort = getSerialPort(context);
            mOutputStream = mSerialPort.getOutputStream();
            mInputStream = mSerialPort.getInputStream();

            // Started only after mInputStream is assigned, because the thread returns at once if
            // it finds a null stream.
            mReadThread = new ReadThread();
            mReadThread.start();

            try {
                // A write failure is only printed, so neither callback fires; the success callback
                // runs only after all three writes succeed.
                mOutputStream.write(hexStringToBytes("7E0000053348303330B2;"));
                // 设置扫码结果前缀 start-
                mOutputStream.write("nls0006010;0305010;0300000=\"start-\";".getBytes());
                mOutputStream.write("nls0006010;0309010;0310010;".getBytes());
                //连接成功之后则掉用，成功回调接口
                onScanDevConnectListener.onScanDesConnectionSuccess();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            onScanDevConnectListener.onScanDesConnectionFailed("You do not have read/write permission to the serial port.");
        } catch (IOException e) {
            // Write errors are caught by the inner try, so an IOException here comes from opening
            // the port; an InvalidParameterException ends the call with no callback at all.
            onScanDevConnectListener.onScanDesConnectionFailed("The serial port can not be opened for an unknown reason.");
        } catch (InvalidParameterException e) {
        }
    }

    /**
     * Shows a modal alert whose message comes from a string resource; the OK button just dismisses
     * it.
     */
    private void DisplayError(Activity ctx, int resourceId) {
        AlertDialog.Builder b = new AlertDialog.Builder(ctx);
        b.setTitle("Error");
        b.setMessage(resourceId);
        b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        b.show();
    }

    /**
     * 更改文件访问权限
     */
    public void modPermission() {
        try {
            // Runs chmod through su on /dev/ttyACM0 and logs every output line; the loop blocks
            // until the process closes its stdout, and any Throwable is only printed.
            String[] args = {"/system/xbin/su", "-c", "chmod 777 /dev/ttyACM0"};
            Process proc = Runtime.getRuntime().exec(args);
            // 获得指令执行后的返回值
            BufferedReader stdin = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            String line;
            while ((line = stdin.readLine()) != null) {
                Log.i("exeShell", line);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    // Getters and setters
    public SerialPort getSerialPort(Context ctx) throws SecurityException, IOException, InvalidParameterException {
        // The port is opened once and reused, so the preferences are read only on the first call
        // after construction or after closeSerialPort; for example, a stored BAUDRATE of "115200"
        // decodes to 115200.
        if (mSerialPort == null) {
      /* Read serial port parameters */
            SharedPreferences sp = ctx.getSharedPreferences("android_serialport_api.sample_preferences", ctx.MODE_PRIVATE);
            String path = sp.getString("DEVICE", "/dev/ttyUSB0");
            int baudRate = Integer.decode(sp.getString("BAUDRATE", "115200"));
      /* Check parameters */
            if ((path.length() == 0) || (baudRate == -1)) {
                throw new InvalidParameterException();
            }
      /* Open the serial port */
            mSerialPort = new SerialPort(new File(path), baudRate, 0,ctx);
        }
        return mSerialPort;
    }

    public void closeSerialPort() {
        // interrupt only sets the flag that ReadThread checks between reads; it does not unblock a
        // read already in progress.
        if (mReadThread != null)
            mReadThread.interrupt();
        if (mSerialPort != null) {
            mSerialPort.close();
            // Clearing the field makes the next getSerialPort reopen the port with freshly read
            // preferences.
            mSerialPort = null;
        }
    }

    private class ReadThread extends Thread {

        @Override
        public void run() {
            super.run();
            while (!isInterrupted()) {
                int size;
                try {
                    // A new array on every pass keeps the next read from overwriting data that
                    // onDataReceived may still be holding or posting elsewhere.
                    byte[] buffer = new byte[64];
                    if (mInputStream == null) return;
                    size = mInputStream.read(buffer);
                    // A read result of 0 or -1 is not passed on, and the loop continues.
                    if (size > 0) {
                        onDataReceived(buffer, size);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Any read error ends the thread for good; only a new initVG starts another.
                    return;
                }
            }
        }
    }

    /**
     * Convert hex string to byte[]
     *
     * @param hexString the hex string
     * @return byte[]
     */
    public byte[] hexStringToBytes(String hexString) {
        // Null or empty input returns null; an odd trailing character is dropped, since length is
        // half the string length rounded down.
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // For example, the pair "7E" gives 7 << 4 | 14 = 0x7E.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * Convert char to byte
     *
     * @param c char
     * @return byte
     */
    public byte charToByte(char c) {
        // Gives the digit's index; lowercase letters are not in the table, which is why
        // hexStringToBytes uppercases first.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Convert bytes to a hex string
     *
     * @param arrB  needs to be converted to a byte array
     * @param iLen  the number of bytes that need to be converted
     * @return hex string
     */
    public String bytesToHexString(byte[] arrB, int iLen) {
        StringBuilder sb = new StringBuilder("");
        // Null or empty arrays return null; at most iLen bytes are converted, and the output is
        // lowercase.
        if (arrB == null || arrB.length <= 0) {
            return null;
        }
        for (int i = 0; i < arrB.length && i < iLen; i++) {

            int intTmp = arrB[i];
            // Bytes are signed, so -86 becomes 170 and prints as "aa"; a single digit is padded,
            // so 13 gives "0d".
            if (intTmp < 0) {
                intTmp = 256 + intTmp;
            }

            String strTmp = Integer.toHexString(intTmp);
            if (strTmp.length() < 2) {
                sb.append(0);
            }
            sb.append(strTmp);
        }
        return sb.toString();
    }


    /**
     * Uppercase lookup table, so _16ToString only decodes uppercase hex digits.
     */
    static String hexString = "0123456789ABCDEF";
    // Hex字符串转GBK字符串
    public static String _16ToString(String bytes) {
        // Expects an even-length uppercase string and packs each pair into one byte, so "41"
        // becomes 0x41 and decodes as "A"; if GBK is unsupported the result is "".
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bytes.length() / 2);
        // 将每2位16进制整数组装成一个字节
        for (int i = 0; i < bytes.length(); i += 2)
            baos.write((hexString.indexOf(bytes.charAt(i)) << 4 | hexString.indexOf(bytes.charAt(i + 1))));
        String msg="";
        try {
            msg = new String(baos.toByteArray(), "GBK");
        } catch (UnsupportedEncodingException e) {
        }
        return msg;
    }

}
