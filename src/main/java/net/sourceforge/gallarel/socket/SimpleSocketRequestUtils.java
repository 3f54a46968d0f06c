/*
 * Sends one request over a socket the caller supplies, reads back one length-framed reply, and
 * uses the static helpers below to convert between hex strings and bytes. sendTCPRequest
 * hex-decodes its payload, expects a start marker, then two length bytes with the high byte first,
 * then that many body bytes, and returns the body as uppercase hex. sendTCPRequest_byte sends raw
 * bytes, expects the two length bytes straight away, and returns them followed by the body. Both
 * configure, connect, write, read and then close the socket in finally, so a fresh Socket must be
 * passed to each call. Any failure is logged and yields null.
 */
package net.sourceforge.gallarel.socket;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.tools.AppUtils;

/**
 * 用Socket向指定的IP和端口发送数据内容并返回响应结果，每次请求后关闭连接
 */
public class SimpleSocketRequestUtils {
	/**
	 * Read timeouts in seconds; the send methods multiply the value by 1000 for setSoTimeout, so
	 * 30 means each blocking read waits up to 30000 ms.
	 */
	public static final int READTIMEOUT_30 = 30;
	public static final int READTIMEOUT_90 = 90;
	
	/**
	 * 用TCP协议发送一个请求
	 * 
	 * @param ip
	 *            IP地址
	 * @param port
	 *            端口
	 * @param xmlString
	 *            发送的数据内容（十六进制字符串）
	 * @return 返回服务器响应的结果
	 */
	@SuppressWarnings("static-access")
	public static String sendTCPRequest(Socket socket,String ip, String port, String xmlString,int timeout) {
		// Stays null unless the whole reply is read, so every early return and every caught
		// exception gives the caller null.
		String responseString = null;
		// 客户机Socket接收服务器端的响应信息的字节流
		InputStream inputStream = null;
		// 客户机Socket向服务器端发送信息的字节流
		OutputStream outputStream = null;
		try {
			socket.setTcpNoDelay(true);
			socket.setReuseAddress(true);
			socket.setSoTimeout(timeout*1000);
			// Connecting has its own fixed 60000 ms limit, separate from the read timeout; a
			// non-numeric port throws NumberFormatException before any traffic.
			socket.connect(new InetSocketAddress(ip, Integer.parseInt(port)), 60000);
			Log.i(AppUtils.getPackageName(MyApplication.mContext), "uuuu0000===" + ip + "===" + port);
			// 获取客户机Socket发送信息的字节流
			outputStream = socket.getOutputStream();
			Log.i(AppUtils.getPackageName(MyApplication.mContext), "uuuu11111===" + xmlString);

			// The payload is hex text decoded to raw bytes, e.g. "0aff" becomes 0x0A 0xFF; a null
			// or empty string decodes to null, write then throws, and the NullPointerException
			// branch handles it.
			outputStream.write(hexStringToBytes(xmlString));// 向服务器端发送信息
			outputStream.flush();// 输出所有缓存数据
			// 获取客户机Socket接收服务器端的响应信息的字节流
			inputStream = socket.getInputStream();
			byte[] tmpByte = new byte[2];
			ByteArrayOutputStream temp = new ByteArrayOutputStream();
			// Reads at most two bytes for the start marker; -1 means the server closed the stream
			// without replying.
			int size = inputStream.read(tmpByte);
			if (size == -1)
				return null;
			temp.write(tmpByte, 0, size);
			Log.i(AppUtils.getPackageName(MyApplication.mContext), "uuuuaaaaaaaaaa===starttag11===" + temp.toByteArray()[0] + "==" + temp.toByteArray()[1]);
			String start = bytes2hex03(temp.toByteArray());
			Log.i(AppUtils.getPackageName(MyApplication.mContext), "uuuuaaaaaaaaaa===starttag===" + bytes2hex03(temp.toByteArray()));
			// 响应必须以起始标记 1B42 开头
			if (!start.toUpperCase().equals("1B42")) {
				return null;
			}

			// 接下来两个字节为报文长度
			byte[] tmpByteLength = new byte[2];
			ByteArrayOutputStream lengthBuffer = new ByteArrayOutputStream();
			int size3 = inputStream.read(tmpByteLength);
			if (size3 == -1)
				return null;
			lengthBuffer.write(tmpByteLength, 0, size3);
			Log.i(AppUtils.getPackageName(MyApplication.mContext), "uuuubbbbbb===length===" + bytes2hex03(lengthBuffer.toByteArray()));
			// The length bytes are turned into hex and parsed base 16, so the first byte is the
			// high one: 0x01 0x2C gives "012c", i.e. 300 body bytes.
			int length = Integer.parseInt(bytes2hex03(lengthBuffer.toByteArray()), 16);
			byte[] tmpByte2 = new byte[length];
			ByteArrayOutputStream bodyBuffer = new ByteArrayOutputStream();
			int size2;
			// A read may return fewer bytes than asked for, so the loop appends until exactly
			// length bytes are collected; each read is capped at the remaining count so nothing
			// past the body is consumed. A length of 0 skips the loop and yields an empty string.
			while (bodyBuffer.size() < length) {
				size2 = inputStream.read(tmpByte2, 0, length - bodyBuffer.size());
				if (size2 == -1)
					return null;
				bodyBuffer.write(tmpByte2, 0, size2);
			}

			// Only the body is returned; the start marker and length bytes are not part of the
			// result.
			responseString = bytes2hex03(bodyBuffer.toByteArray()).toUpperCase();
			Log.i(AppUtils.getPackageName(MyApplication.mContext), "uuu22222==" + responseString);

		} catch (NullPointerException e1) {
			System.out.println("与[" + ip + ":" + port + "]通信遇到异常," + "堆栈信息如下:" + e1.getMessage());
			e1.printStackTrace();
		} catch (SocketException e) {
			Log.i(AppUtils.getPackageName(MyApplication.mContext), "uuuuuuuu----55555");
			e.printStackTrace();
		} catch (NumberFormatException e) {
			Log.i(AppUtils.getPackageName(MyApplication.mContext), "uuuuuuuu----6666");
			e.printStackTrace();
		} catch (SocketTimeoutException e2) {
			// Reached when a read exceeds the timeout; this branch has to come before the
			// IOException one because SocketTimeoutException is one of its subclasses.
			Log.i(AppUtils.getPackageName(MyApplication.mContext), "uuuuuuuu----77777");
			e2.printStackTrace();
		} catch (IOException e1) {
			Log.i(AppUtils.getPackageName(MyApplication.mContext), "uuuuuuuu----88888");
			e1.printStackTrace();
		} catch (Exception e) {
			Log.i(AppUtils.getPackageName(MyApplication.mContext), "uuuuuuuu----999999");
			e.printStackTrace();
		} finally {
			Log.i(AppUtils.getPackageName(MyApplication.mContext), "uuuuuuuu----101010101");

			// The socket is closed here whatever happened, so it cannot serve a second request; a
			// socket that never connected is not closed here.
			if (null != socket) {
				if (socket.isConnected() && !socket.isClosed()) {
					try {
						socket.close();
					} catch (IOException e) {
						System.out.println("关闭客户机Socket时发生异常," + "堆栈信息如下");
						e.printStackTrace();
					}
				}
			}
		}
		return responseString;
	}

	/**
	 * 用TCP协议发送一个请求
	 * 
	 * @param ip
	 *            IP地址
	 * @param port
	 *            端口
	 * @param xmlString
	 *            发送的数据内容（字节数组）
	 * @return 返回服务器响应的结果
	 */
	@SuppressWarnings("static-access")
	public static String sendTCPRequest_byte(Socket socket,String ip, String port, byte[] xmlString,int timeout) {
		String responseString = null;
		// 客户机Socket接收服务器端的响应信息的字节流
		InputStream inputStream = null;
		// 客户机Socket向服务器端发送信息的字节流
		OutputStream outputStream = null;
		try {
			socket.setTcpNoDelay(true);
			socket.setReuseAddress(true);
			socket.setSoTimeout(timeout*1000);
			socket.connect(new InetSocketAddress(ip, Integer.parseInt(port)), 60000);
			// 获取客户机Socket发送信息的字节流
			outputStream = socket.getOutputStream();

			// Unlike sendTCPRequest, the bytes go out unchanged and no start marker is expected;
			// the first two bytes read are already the length.
			outputStream.write(xmlString);// 向服务器端发送信息
			outputStream.flush();// 输出所有缓存数据
			// 获取客户机Socket接收服务器端的响应信息的字节流
			inputStream = socket.getInputStream();
			// 前两个字节为报文长度
			byte[] tmpByteLength = new byte[2];
			ByteArrayOutputStream lengthBuffer = new ByteArrayOutputStream();
			int size3 = inputStream.read(tmpByteLength);
			if (size3 == -1)
				return null;
			lengthBuffer.write(tmpByteLength, 0, size3);
			Log.i(AppUtils.getPackageName(MyApplication.mContext), "uuuubbbbbb===length===" + bytes2hex03(lengthBuffer.toByteArray()));
			// Decoding the two length bytes is left to StringUtils.byte2Int; a negative result
			// aborts with null before the body buffer is allocated.
			int length = StringUtils.byte2Int(lengthBuffer.toByteArray(), 0, 2);
			if (length < 0)
				return null;
			byte[] tmpByte2 = new byte[length+2];
			ByteArrayOutputStream bodyBuffer = new ByteArrayOutputStream();
			int size2;
			// Same accumulate-until-length loop as in sendTCPRequest, so partial reads are joined
			// and a zero length yields just the prefix.
			while (bodyBuffer.size() < length) {
				size2 = inputStream.read(tmpByte2, 0, length - bodyBuffer.size());
				if (size2 == -1)
					return null;
				bodyBuffer.write(tmpByte2, 0, size2);
			}

			// The result starts with the hex of the two length bytes followed by the uppercase
			// body, so callers get the frame without the need to re-add the length.
			responseString = StringUtils.byte2hex(tmpByteLength)+bytes2hex03(bodyBuffer.toByteArray()).toUpperCase();
			Log.i(AppUtils.getPackageName(MyApplication.mContext), "uuu22222==" + responseString);

		} catch (NullPointerException e1) {
			System.out.println("与[" + ip + ":" + port + "]通信遇到异常," + "堆栈信息如下:" + e1.getMessage());
			e1.printStackTrace();
		} catch (SocketException e) {
			Log.i(AppUtils.getPackageName(MyApplication.mContext), "uuuuuuuu----55555");
			e.printStackTrace();
		} catch (NumberFormatException e) {
			Log.i(AppUtils.getPackageName(MyApplication.mContext), "uuuuuuuu----6666");
			e.printStackTrace();
		} catch (SocketTimeoutException e2) {
			Log.i(AppUtils.getPackageName(MyApplication.mContext), "uuuuuuuu----77777");
			e2.printStackTrace();
		} catch (IOException e1) {
			Log.i(AppUtils.getPackageName(MyApplication.mContext), "uuuuuuuu----88888");
			e1.printStackTrace();
		} catch (Exception e) {
			Log.i(AppUtils.getPackageName(MyApplication.mContext), "uuuuuuuu----999999");
			e.printStackTrace();
		} finally {
			Log.i(AppUtils.getPackageName(MyApplication.mContext), "uuuuuuuu----101010101");

			if (null != socket) {
				if (socket.isConnected() && !socket.isClosed()) {
					try {
						socket.close();
					} catch (IOException e) {
						System.out.println("关闭客户机Socket时发生异常," + "堆栈信息如下");
						e.printStackTrace();
					}
				}
			}
		}
		return responseString;
	}

	/**
	 * Fills the array low byte first: param 0x1234 with length 2 gives {0x34, 0x12}. At most four
	 * bytes are written; a length above 4 leaves the extra bytes zero, and a length below 4 drops
	 * the high bytes.
	 */
	public static byte[] toByteArray(int param, int length) { // 此方法参数为需要转换字节的整数
		byte[] tmp = new byte[length]; // 建立一个数组
		for (int m = 0; m < 4; m++) { // 使用循环依次将整型数据的低字节位存放到数组中
			if (m < length) {
				tmp[m] = (byte) (param >> (m * 8) & 0xff);
			}
		}
		return tmp; // 返回字节数组
	}

	/**
	 * Lowercase, zero-padded hex per byte, e.g. {0x0A, 0xFF} gives "0aff"; null or an empty array
	 * returns null, not an empty string.
	 */
	public static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}

	/**
	 * Same lowercase hex as bytesToHexString but by nibble lookup; the 0x0f masks keep negative
	 * bytes in range, so 0xF0 gives "f0". An empty array gives "" and null throws.
	 */
	public static String bytes2hex03(byte[] bytes) {
		final String HEX = "0123456789abcdef";
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));

		}
		return sb.toString();
	}
	
	/**
	 * Inverse of the hex encoders: each character pair becomes one byte, high nibble first, e.g.
	 * "0aff" gives {0x0A, 0xFF}. Input is uppercased because charToByte only knows uppercase
	 * digits; an odd trailing character is ignored since l is length/2, and null or empty returns
	 * null.
	 */
	public static byte[] hexStringToBytes(String hex){        
		if(hex==null||hex.equals("")){   
			return null;  
		}  
		hex = hex.toUpperCase();   
		int l = hex.length()/2;   
		char[] hc = hex.toCharArray();   
		byte[] bt = new byte[l];   
		for(int i=0;i<l;i++){  
			bt[i] = (byte)(charToByte(hc[2*i])<<4 |  (charToByte(hc[2*i+1])));  
		}   
		return bt; 
	}

	/**
	 * Returns the character's position in the uppercase hex alphabet, 0 to 15.
	 */
	private static byte charToByte(char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}
	
}
